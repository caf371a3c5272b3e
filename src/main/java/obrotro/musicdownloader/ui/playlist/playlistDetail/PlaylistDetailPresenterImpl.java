/*
 * Fetches a playable stream URL for one playlist track from a remote API, then either hands it to
 * the system download service or opens the player. getMusicStreamUrl shows the view's progress
 * indicator, builds a Retrofit client and enqueues the request. The asynchronous callback then
 * decides, by request type, what to do with the result. The view and context given to the
 * constructor are kept and used from those callbacks, and each callback hides the progress
 * indicator when it finishes.
 */
package obrotro.musicdownloader.ui.playlist.playlistDetail;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import java.io.File;

import obrotro.musicdownloader.R;
import obrotro.musicdownloader.data.db.model.PlaylistDetailDb;
import obrotro.musicdownloader.network.ApiService;
import obrotro.musicdownloader.network.model.Youtube;
import obrotro.musicdownloader.ui.player.PlayerRequestType;
import obrotro.musicdownloader.ui.player.PlayerViewImpl;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class PlaylistDetailPresenterImpl implements PlaylistDetailPresenter {

    private PlaylistDetailView view;
    private Context context;

    public PlaylistDetailPresenterImpl(PlaylistDetailView view, Context context) {
        this.view = view;
        this.context = context;
    }

    @Override
    public void getPlaylistDetailList() {

    }

    @Override
    public void getMusicStreamUrl(final PlaylistDetailDb playlistDetailDb, final PlaylistDetailRequestType requestType) {

        view.showProgress();

        // The base URL comes from the musicdownloader.api system property, with a built-in default
        // when it is unset; a new client is built on every call.
        Retrofit retrofit = new Retrofit.Builder()
            .baseUrl(System.getProperty("musicdownloader.api", "https://music-api.example/"))
            .addConverterFactory(GsonConverterFactory.create())
            .build();

        ApiService apiService = retrofit.create(ApiService.class);

        // The API takes a full watch-page address rather than a bare id, so the stored music id is
        // appended to the video URL prefix.
        Call<Youtube> output = apiService.getMusicUrl("https://www.youtube.com/watch?v=" + playlistDetailDb.getMusicId());

        // enqueue returns at once and the result arrives later through this callback, so the
        // progress indicator stays visible until one of its methods runs.
        output.enqueue(new Callback<Youtube>() {
            @Override
            public void onResponse(Call<Youtube> call, Response<Youtube> response) {

                if(response.isSuccessful()) {

                    // Only the first format listed in the response is used, and its URL serves
                    // both downloading and playing.
                    String musicStreamUrl = response.body().getInfo().getFormats().get(0).getUrl();

                    if(requestType == PlaylistDetailRequestType.DOWNLOAD) {

                        // Slashes are stripped so the title cannot add path segments. For example
                        // "AC/DC" becomes "ACDC.mp3" under obrotroMusic in the app's external
                        // downloads directory.
                        File outputFile = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/obrotroMusic", playlistDetailDb.getTitle().replace("/", "") + ".mp3");

                        // The request writes to outputFile, carries the track title, notifies on
                        // completion and may run over metered and roaming networks.
                        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(musicStreamUrl))
                            .setTitle(playlistDetailDb.getTitle().replace("//", ""))
                            .setDescription("downloading")
                            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                            .setDestinationUri(Uri.fromFile(outputFile))
                            .setAllowedOverMetered(true)
                            .setAllowedOverRoaming(true);

                        DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                        dm.enqueue(request);

                        view.showMessage(context.getString(R.string.downloading_message));
                    }
                    else if(requestType == PlaylistDetailRequestType.PLAY) {

                        // The URL is stored on the record first because the player fragment below
                        // is built from the record's getters.
                        playlistDetailDb.setMusicStreamUrl(musicStreamUrl);

                        // The player fragment gets the track's id, title, thumbnail, channel and
                        // stream URL as an ONLINE request; the view then decides whether to add it
                        // or reuse an existing player.
                        PlayerViewImpl playerView = new PlayerViewImpl(playlistDetailDb.getMusicId(), playlistDetailDb.getTitle(),
                                playlistDetailDb.getThumbnailUrl(), playlistDetailDb.getChannelTitle(), playlistDetailDb.getMusicStreamUrl(), PlayerRequestType.ONLINE);

                        view.showMediaPlayer(playerView, playlistDetailDb.getMusicId());
                    }
                }
                else {
                    // A non-success HTTP status shows the generic error message, and no format is
                    // read.
                    view.showMessage(context.getString(R.string.error_message));
                }

                // Runs after both the success and the error-status branch, so the indicator is
                // cleared once any reply is handled.
                view.hideProgress();
            }

            @Override
            public void onFailure(Call<Youtube> call, Throwable t) {

                // Network errors and bodies that cannot be converted end here: progress is hidden
                // and the generic error is shown.
                view.hideProgress();
                view.showMessage(context.getString(R.string.error_message));
            }
        });

    }
}
