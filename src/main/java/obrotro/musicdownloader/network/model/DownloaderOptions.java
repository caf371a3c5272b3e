/*
 * Gson model of the downloader_options object holding only http_chunk_size; an absent key or JSON
 * null leaves it null.
 */
package obrotro.musicdownloader.network.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DownloaderOptions {

    @SerializedName("http_chunk_size")
    @Expose
    private Integer httpChunkSize;

    public Integer getHttpChunkSize() {
        return httpChunkSize;
    }

    public void setHttpChunkSize(Integer httpChunkSize) {
        this.httpChunkSize = httpChunkSize;
    }

}
