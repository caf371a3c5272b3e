/*
 * Builds one Room database named music_database, lazily, and keeps it for the whole process.
 * Callers get it through getDatabase and then ask it for playlistDao or playlistDetailDao.
 */
package obrotro.musicdownloader.data.db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import obrotro.musicdownloader.data.db.model.PlaylistDb;
import obrotro.musicdownloader.data.db.model.PlaylistDetailDb;

/**
 * The app's one database, shared by every screen. The screens query it on the main thread.
 */
@Database(entities = {PlaylistDb.class, PlaylistDetailDb.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {

    // volatile, so a thread that reads a non-null value also sees the fully built database.
    private static volatile AppDatabase INSTANCE;

    public abstract PlaylistDao playlistDao();

    public abstract PlaylistDetailDao playlistDetailDao();

    public static AppDatabase getDatabase(Context context) {
        // Double-checked locking. The unlocked test skips the lock once the database is built. The
        // second test inside the lock stops two threads that both saw null from each building an
        // instance.
        if (INSTANCE == null) {
            synchronized (AppDatabase.class) {
                if (INSTANCE == null) {
                    // The application context is passed, so the singleton never holds on to the
                    // calling activity.
                    INSTANCE = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "music_database")
                            .allowMainThreadQueries()
                            .build();
                }
            }
        }
        return INSTANCE;
    }
}
