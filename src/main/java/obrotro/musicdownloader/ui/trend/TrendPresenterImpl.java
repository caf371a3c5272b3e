/*
 * Loads trending videos for a category and turns one chosen trend into playback or a download.
 * getTrendList fetches a page as raw text, finds the script holding ytInitialData, strips it to
 * JSON with convertJSON, and walks a fixed key path to build Trend items for the view.
 * getMusicStreamUrl asks a stream service for the video's formats, picks an m4a URL, and either
 * hands it to the download manager or opens a player fragment. Each call builds its own Retrofit
 * client; the only shared state is the view and the context, and the callbacks hide the progress
 * shown at the start.
 */
package obrotro.musicdownloader.ui.trend;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import obrotro.musicdownloader.R;
import obrotro.musicdownloader.network.ApiService;
import obrotro.musicdownloader.network.model.Format;
import obrotro.musicdownloader.network.model.Youtube;
import obrotro.musicdownloader.ui.player.PlayerRequestType;
import obrotro.musicdownloader.ui.player.PlayerViewImpl;
import obrotro.musicdownloader.ui.trend.model.Trend;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class TrendPresenterImpl implements TrendPresenter {

    /**
     * Used for string resources and, in downloads, for the external files directory and the
     * download service.
     */
    private Context context;
    private TrendView view;

    public TrendPresenterImpl(TrendView view, Context context) {
        this.view = view;
        this.context = context;
    }

    @Override
    public void getTrendList(String category) {

        view.showProgress();

        // OkHTTP logging
        HttpLoggingInterceptor loggingInterceptor =
                new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY);
        // Level BODY logs full response bodies, here whole HTML pages, for every request made on
        // this client.
        OkHttpClient.Builder httpClientBuilder = new OkHttpClient().newBuilder();
        OkHttpClient okHttpClient = httpClientBuilder
                .addInterceptor(loggingInterceptor)
                .build();

        // Retrofit with ScalarsConverterFactory
        Retrofit retrofit = new Retrofit.Builder()
                .addConverterFactory(ScalarsConverterFactory.create())
                .baseUrl(System.getProperty("musicdownloader.site", "https://www.youtube.com/"))
                .client(okHttpClient)
                .build();

        // The scalars converter delivers the response as the raw page String rather than parsed
        // JSON. The base URL is read from the musicdownloader.site system property, with a default
        // when that property is unset.
        ApiService apiService = retrofit.create(ApiService.class);

        // call for YouTube trend list
        Call<String> call = apiService.getTrendStringResponse(category);

        // enqueue runs the request off the calling thread; on Android, Retrofit delivers these
        // callbacks on the main thread, so they may touch the view directly.
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                if (response.isSuccessful()) {

                    List<Trend> trendList = new ArrayList<Trend>();

                    try {

                        Document doc = Jsoup.parse(response.body());
                        Elements e = doc.getElementsByTag("script");
                        
                        // Every script whose text contains ytInitialData is parsed in turn, so
                        // several matches would append their items into one list, and the first
                        // failure ends the loop.
                        for (Element scriptElement : e) {

                            if (scriptElement.html().contains("ytInitialData")) {

                                JSONObject result = convertJSON(scriptElement.html());

                                // A missing key anywhere along this path throws JSONException,
                                // which the catch below reports. The adapter then gets whatever
                                // was collected before the throw, possibly an empty list.
                                JSONArray tabsArray = result.getJSONObject("contents")
                                        .getJSONObject("twoColumnBrowseResultsRenderer")
                                        .getJSONArray("tabs");

                                // Only the first tab and the first section entry are read; empty
                                // arrays skip the rest and leave the list empty without an error.
                                if (tabsArray.length() > 0) {

                                    JSONArray arr = tabsArray.getJSONObject(0)
                                            .getJSONObject("tabRenderer")
                                            .getJSONObject("content")
                                            .getJSONObject("sectionListRenderer")
                                            .getJSONArray("contents");

                                    if (arr.length() > 0) {

                                        JSONArray arr1 = arr.getJSONObject(0)
                                                .getJSONObject("itemSectionRenderer")
                                                .getJSONArray("contents");

                                        if (arr1.length() > 0){

                                            JSONArray arr2 = arr1.getJSONObject(0)
                                                    .getJSONObject("playlistVideoListRenderer")
                                                    .getJSONArray("contents");

                                            // Each entry must be a playlistVideoRenderer with
                                            // videoId and title.simpleText; an entry of any other
                                            // kind in this array throws rather than being skipped.
                                            for (int i = 0; i < arr2.length(); i++) {

                                                String musicId = arr2.getJSONObject(i)
                                                        .getJSONObject("playlistVideoRenderer")
                                                        .getString("videoId");

                                                String musicTitle = arr2.getJSONObject(i)
                                                        .getJSONObject("playlistVideoRenderer")
                                                        .getJSONObject("title")
                                                        .getString("simpleText");

                                                // The thumbnail is built from the id instead of
                                                // being read from the JSON: the base comes from
                                                // musicdownloader.thumbnails, then
                                                // vi/ID/hqdefault.jpg follows, so id abc gives the
                                                // default base followed by vi/abc/hqdefault.jpg.
                                                String thumbnail = System.getProperty("musicdownloader.thumbnails", "https://i.ytimg.com/") + "vi/" + musicId + "/hqdefault.jpg";
                                                String artistName = "";

                                                // Artist and stream URL start empty;
                                                // getMusicStreamUrl fills in the stream URL on PLAY.
                                                trendList.add(new Trend(musicTitle, artistName, thumbnail, musicId, ""));
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Any exception type is caught here, Jsoup parsing faults included, and
                        // execution then continues to the lines below.
                        view.showMessage(context.getString(R.string.error_message));
                    }

                    view.hideProgress();
                    view.setAdapter(trendList);

                } else {
                    view.hideProgress();
                    view.showMessage(context.getString(R.string.error_message));
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {

                // Connection errors and replies that can't be read arrive here; setAdapter is not
                // called on this path.
                view.hideProgress();
                view.showMessage(context.getString(R.string.error_message));

            }
        });
    }

    /**
     * Strips the assignment prefix, the surrounding statements and the closing semicolon so that
     * the rest parses as one JSON object. Semicolons inside string values stay.
     */
    private JSONObject convertJSON(String script) throws JSONException {

        // Replace the other text and leave the JSON format only.
        String result = script.replace("window[\"ytInitialData\"] =", "")
                .replace("window[\"ytInitialPlayerResponse\"] = null;", "")
                .replace("if (window.ytcsi) {window.ytcsi.tick(\"pdr\", null, '');}", "")
                .replaceAll(";\\s*$", "")
                .trim();

        // For a script reading window["ytInitialData"] = {"a":1}; the prefix is removed, then the
        // trailing semicolon, and trim leaves {"a":1}. If the remainder does not begin with an
        // object, JSONObject throws JSONException, which the catch in getTrendList reports.
        return new JSONObject(result);

    }

    @Override
    public void getMusicStreamUrl(final Trend trend, final TrendRequestType requestType) {

        view.showProgress();

        // This client uses Gson, so the reply is mapped onto the Youtube model. The base URL comes
        // from the musicdownloader.api system property, with a default when that property is
        // unset.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("musicdownloader.api", "https://stream-api.example/"))
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        ApiService musicStreamApiService = retrofit.create(ApiService.class);

        // The service receives a full watch-page URL built from the trend's video id, not the bare
        // id.
        Call<Youtube> call = musicStreamApiService.getMusicUrl("https://www.youtube.com/watch?v=" + trend.getMusicId());

        call.enqueue(new Callback<Youtube>() {
            @Override
            public void onResponse(Call<Youtube> call, Response<Youtube> response) {

                if (response.isSuccessful()) {

                    String musicAudioFileUrl  = "";
                    // The last format whose extension contains m4a wins. If none matches, the URL
                    // stays empty, and a download of it gives the error message.
                    for (Format f: response.body().getInfo().getFormats()){
                        if (f.getExt().contains("m4a")){
                            musicAudioFileUrl = f.getUrl();
                        }
                    }


                    // The file goes to app-specific Downloads/obrotroMusic, which the library lists. A
                    // title "A/B" is saved as "AB.mp3".
                    if (requestType == TrendRequestType.DOWNLOAD && musicAudioFileUrl.isEmpty()) {

                        view.showMessage(context.getString(R.string.error_message));

                    } else if (requestType == TrendRequestType.DOWNLOAD) {

                        // slashes in the title would otherwise be taken as subdirectories
                        File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
                                + "/obrotroMusic", trend.getMusicTitle().replace("/","") + ".mp3");

                        Uri uri = Uri.parse(musicAudioFileUrl);
                        // The title here removes only doubled slashes, so a single slash still
                        // shows.
                        DownloadManager.Request request = new DownloadManager.Request(uri)
                                .setTitle(trend.getMusicTitle().replace("//",""))
                                .setDescription("downloading")
                                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                                .setDestinationUri(Uri.fromFile(file))
                                .setAllowedOverMetered(true)
                                .setAllowedOverRoaming(true);

                        // The system download service performs the transfer and shows a
                        // notification that stays after completion. The returned download id is
                        // discarded, so this class cannot query or cancel the download later.
                        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                        downloadManager.enqueue(request);

                        // This message appears once the request is queued, before any data has
                        // arrived.
                        view.showMessage(context.getString(R.string.downloading_message));

                    } else if (requestType == TrendRequestType.PLAY) {

                        // No empty check guards PLAY: the player receives whatever the loop left,
                        // possibly an empty string, and the URL is stored on the trend object that
                        // was passed in.
                        trend.setMusicStreamUrl(musicAudioFileUrl);

                        PlayerViewImpl playerViewImpl =
                                new PlayerViewImpl(trend.getMusicId(),
                                        trend.getMusicTitle(), trend.getThumbnail(),
                                        trend.getChannelTitle(), trend.getMusicStreamUrl(),
                                        PlayerRequestType.ONLINE);

                        view.showMediaPlayer(playerViewImpl, trend.getMusicId());

                    }

                } else {
                    view.showMessage(context.getString(R.string.error_message));
                }

                // Runs after every onResponse branch, the error branch included, so progress is
                // hidden once per call.
                view.hideProgress();
            }

            @Override
            public void onFailure(Call<Youtube> call, Throwable t) {

                // Called for connection failures and for replies that Gson cannot convert.
                view.hideProgress();
                view.showMessage(context.getString(R.string.error_message));
            }
        });

    }

}
