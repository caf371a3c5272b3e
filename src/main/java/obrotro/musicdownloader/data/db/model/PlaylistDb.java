package obrotro.musicdownloader.data.db.model;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One playlist. A rowId of 0 lets the database pick the key on insert.
 */
@Entity
public class PlaylistDb {

    @PrimaryKey(autoGenerate = true)
    private int rowId;

    private String name;

    public int getRowId() {
        return rowId;
    }

    public void setRowId(int rowId) {
        this.rowId = rowId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
