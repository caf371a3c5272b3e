/*
 * Adapts a list of stored playlists for a spinner and puts a "choose playlist" placeholder with
 * row id -1 first, so that id means no playlist was chosen. Item ids are playlist row ids, which
 * TrendViewImpl reads through getSelectedItemId.
 */
package obrotro.musicdownloader.ui.trend.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import obrotro.musicdownloader.R;
import obrotro.musicdownloader.data.db.model.PlaylistDb;

public class PlaylistSpinnerAdapter extends BaseAdapter {
    private List<PlaylistDb> playlistDbList;
    private Context context;
    private LayoutInflater layoutInflater;

    public PlaylistSpinnerAdapter(Context context, List<PlaylistDb> playlistDbList) {
        this.context = context;
        this.playlistDbList = playlistDbList;
        PlaylistDb db = new PlaylistDb();
        db.setName(context.getString(R.string.choose_playlist));
        db.setRowId(-1);
        // This inserts into the caller's own list, so the list must be mutable, and passing the
        // same list to a second adapter would add a second placeholder.
        playlistDbList.add(0, db);
        this.layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return playlistDbList.size();
    }

    @Override
    public Object getItem(int position) {
        return playlistDbList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // For position 0 this returns -1, the placeholder id that addToPlaylist checks for.
        return playlistDbList.get(position).getRowId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is not reused; BaseAdapter's
        // getDropDownView calls this method, so the open dropdown uses the same layout.
        convertView = layoutInflater.inflate(R.layout.playlist_spinner_item, null);
        TextView playlistNameTextView = convertView.findViewById(R.id.playlist_spinner_textview);
        playlistNameTextView.setText(playlistDbList.get(position).getName());
        return convertView;
    }
}
