/*
 * Retrofit endpoints, each a GET with one query parameter: api/info parses into Youtube, while
 * results and playlist return the response as String.
 */
package obrotro.musicdownloader.network;

import obrotro.musicdownloader.network.model.Youtube;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ApiService {
    @GET("api/info")
    Call<Youtube> getMusicUrl(@Query("url") String path);

    @GET("results")
    Call<String> getSearchStringResponse(@Query("search_query") String keyWord);

    @GET("playlist")
    Call<String> getTrendStringResponse(@Query("list") String playlistId);
}
