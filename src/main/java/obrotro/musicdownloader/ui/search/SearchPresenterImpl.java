/*
 * Drives the search screen through two asynchronous Retrofit calls whose callbacks report back to
 * the SearchView. getSearchList fetches a results page as text, finds the script that carries
 * ytInitialData, turns it into JSON with convertJSON and maps each video entry to a Search.
 * getMusicStreamUrl asks a media API for the formats of one video and picks an m4a stream URL. It
 * then either queues a DownloadManager request or hands the URL to a new player fragment. Each
 * call shows progress first and hides it on every path through its callback, including failures.
 */
package obrotro.musicdownloader.ui.search;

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
import obrotro.musicdownloader.ui.search.model.Search;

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

public class SearchPresenterImpl implements SearchPresenter {

  private SearchView view;
  private Context context;

  public SearchPresenterImpl(SearchView view, Context context) {
    this.view = view;
    this.context = context;
  }

  @Override
  public void getSearchList(String criteria) {
    view.showProgress();
    // A new client and Retrofit instance are built for every search. The BODY logging level logs
    // each full response page.
    OkHttpClient okClient = new OkHttpClient().newBuilder()
            .addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY))
            .build();
    // The scalars converter delivers the page as a raw String for Jsoup. The musicdownloader.site
    // system property can replace the base URL.
    Retrofit retrofit = new Retrofit.Builder()
            .addConverterFactory(ScalarsConverterFactory.create())
            .baseUrl(System.getProperty("musicdownloader.site", "https://www.youtube.com/"))
            .client(okClient)
            .build();
    ApiService apiService = retrofit.create(ApiService.class);
    Call<String> call = apiService.getSearchStringResponse(criteria);
    // By default, Retrofit on Android runs these callbacks on the main thread, so the view calls
    // inside touch the UI directly.
    call.enqueue(new Callback<String>() {
      @Override
      public void onResponse(Call<String> call, Response<String> response) {
        if (response.isSuccessful()) {
          List<Search> results = new ArrayList<>();
          try {
            // The search results are embedded as JSON in one of the page's script tags
            Document doc = Jsoup.parse(response.body());
            Elements elements = doc.getElementsByTag("script");
            // Every script mentioning ytInitialData is parsed, and matches from each are appended
            // to the same result list.
            for (Element element : elements) {
              if (element.html().contains("ytInitialData")) {
                JSONObject jsonObject = convertJSON(element.html());
                // getJSONObject and getJSONArray throw JSONException on any missing key, which
                // lands in the catch below.
                JSONArray contents = jsonObject.getJSONObject("contents")
                        .getJSONObject("twoColumnSearchResultsRenderer")
                        .getJSONObject("primaryContents")
                        .getJSONObject("sectionListRenderer")
                        .getJSONArray("contents");
                if (contents.length() > 0) {
                  // Only the first section's items are read.
                  JSONArray primaryContents = contents.getJSONObject(0).getJSONObject("itemSectionRenderer").getJSONArray("contents");
                  for (int i = 0; i < primaryContents.length(); i++) {
                    // Items without a videoRenderer, such as other result kinds, are skipped.
                    if (primaryContents.getJSONObject(i).has("videoRenderer")) {
                      JSONObject video = primaryContents.getJSONObject(i).getJSONObject("videoRenderer");
                      String title = video.getJSONObject("title").getJSONArray("runs").getJSONObject(0).getString("text");
                      String videoId = video.getString("videoId");
                      // Example: videoId abc gives the thumbnail prefix followed by
                      // vi/abc/hqdefault.jpg. The prefix comes from the musicdownloader.thumbnails
                      // property or its default.
                      String thumbnailUrl = System.getProperty("musicdownloader.thumbnails", "https://i.ytimg.com/") + "vi/" + videoId + "/hqdefault.jpg";
                      // Channel title and stream URL stay empty here. getMusicStreamUrl fills the
                      // stream URL for the PLAY case.
                      results.add(new Search(title, "", thumbnailUrl, videoId, ""));
                    }
                  }
                }
              }
            }
          } catch (Exception e) {
            view.showMessage(context.getString(R.string.error_message));
          }
          // Also reached after a parse error, which shows the error message. Results found before
          // the error are still shown, and there may be none.
          view.hideProgress();
          view.setAdapter(results);
        } else {
          view.hideProgress();
          view.showMessage(context.getString(R.string.error_message));
        }
      }

      @Override
      public void onFailure(Call<String> call, Throwable t) {
        view.hideProgress();
        view.showMessage(context.getString(R.string.error_message));
      }
    });
  }

  /**
   * Example: the script text window["ytInitialData"] = {"a":1}; loses its prefix and trailing
   * semicolon, and trim leaves {"a":1}.
   */
  private JSONObject convertJSON(String html) throws JSONException {
    // Strips the statements around the object literal and its closing semicolon; semicolons in
    // its strings stay. Any text left over makes the JSONObject constructor throw.
    html = html.replace("window[\"ytInitialData\"] =", "")
            .replace("window[\"ytInitialPlayerResponse\"] = null;", "")
            .replace("if (window.ytcsi) {window.ytcsi.tick(\"pdr\", null, '');}", "")
            .replaceAll(";\\s*$", "")
            .trim();

    return new JSONObject(html);
  }

  @Override
  public void getMusicStreamUrl(final Search search, final SearchRequestType requestType) {
    view.showProgress();
    // No logging client is used here. Gson maps the response to Youtube, and the
    // musicdownloader.api property can replace the base URL.
    Retrofit retrofit = new Retrofit.Builder()
            .baseUrl(System.getProperty("musicdownloader.api", "https://media-api.example/"))
            .addConverterFactory(GsonConverterFactory.create())
            .build();
    ApiService apiService = retrofit.create(ApiService.class);
    // The full watch page URL for the video id is what the media API is asked to resolve.
    Call<Youtube> call = apiService.getMusicUrl("https://www.youtube.com/watch?v=" + search.getMusicId());
    call.enqueue(new Callback<Youtube>() {
      @Override
      public void onResponse(Call<Youtube> call, Response<Youtube> response) {
        if (response.isSuccessful()) {
          try {
            // A null body or null info throws here and, like any other exception in this block,
            // ends in the error message.
            List<Format> formats = response.body().getInfo().getFormats();
            // Stays empty when no format's extension contains m4a. Example: formats webm, m4a A,
            // m4a B give B's URL.
            String streamUrl = "";
            // The last m4a format in the list wins
            for (Format format: formats) {
              if (format.getExt().contains("m4a")) {
                streamUrl = format.getUrl();
              }
            }

            if (requestType == SearchRequestType.DOWNLOAD) {
              // Saved in the obrotroMusic folder under the app's own downloads directory. For
              // example, a title "a/b" becomes "ab.mp3".
              File musicDownloadPath = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
                      + "/obrotroMusic",  search.getMusicTitle().replace("/", "") + ".mp3");
              DownloadManager.Request downloadRequest = new DownloadManager.Request(Uri.parse(streamUrl))
                      .setTitle(search.getMusicTitle().replace("//", ""))
                      .setDescription("downloading")
                      .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                      .setDestinationUri(Uri.fromFile(musicDownloadPath))
                      .setAllowedOverMetered(true)
                      .setAllowedOverRoaming(true);

              // The system service performs the download in the background and posts a
              // notification on completion. The returned id is not kept.
              DownloadManager downloadManager = (DownloadManager)context.getSystemService(Context.DOWNLOAD_SERVICE);
              downloadManager.enqueue(downloadRequest);

              // Shown as soon as the request is queued, not when the download finishes.
              view.showMessage(context.getString(R.string.downloading_message));


            } else if (requestType == SearchRequestType.PLAY) {
              // Stored on the passed-in Search itself, so the caller's object keeps the URL too.
              search.setMusicStreamUrl(streamUrl);
              PlayerViewImpl playerView = new PlayerViewImpl(
                      search.getMusicId(),
                      search.getMusicTitle(),
                      search.getThumbnail(),
                      search.getChannelTitle(),
                      search.getMusicStreamUrl(),
                      PlayerRequestType.ONLINE);
              view.showMediaPlayer(playerView, search.getMusicId());
            }
          } catch (Exception ignore) {
            view.showMessage(context.getString(R.string.error_message));
          }
        } else {
          view.showMessage(context.getString(R.string.error_message));
        }
        // Runs after the success branches, the catch and the unsuccessful response alike.
        view.hideProgress();
      }

      @Override
      public void onFailure(Call<Youtube> call, Throwable t) {
        view.hideProgress();
        view.showMessage(context.getString(R.string.error_message));
      }
    });
  }
}
