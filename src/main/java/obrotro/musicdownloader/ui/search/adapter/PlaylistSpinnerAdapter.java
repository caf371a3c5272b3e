/*
 * Shows saved playlists in a spinner, with a prompt row put in front when the adapter is built;
 * each row displays a playlist name and reports that playlist's row id as its item id.
 */
package obrotro.musicdownloader.ui.search.adapter;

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

    private Context context;
    private List<PlaylistDb> playlistDbList;
    private LayoutInflater layoutInflater;

    public PlaylistSpinnerAdapter(Context context, List<PlaylistDb> playlistDbList){

        this.context = context;
        this.playlistDbList = playlistDbList;

        // The prompt entry carries row id -1, which getItemId returns for position 0. It goes into
        // the caller's own list, so a second adapter built on the same list adds a second prompt.
        PlaylistDb playlistDb = new PlaylistDb();
        playlistDb.setName(context.getString(R.string.choose_playlist));
        playlistDb.setRowId(-1);

        this.playlistDbList.add(0,playlistDb);


        this.layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return playlistDbList.size();
    }

    @Override
    public Object getItem(int i) {
        return playlistDbList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return playlistDbList.get(i).getRowId();
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        // A new row is inflated on every call; the recycled view passed in is replaced.
        view = layoutInflater.inflate(R.layout.playlist_spinner_item, null);

        TextView playlistSpinnerTextView = view.findViewById(R.id.playlist_spinner_textview);

        playlistSpinnerTextView.setText(playlistDbList.get(position).getName());

        return view;
    }
}
