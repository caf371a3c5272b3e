/*
 * Gson model of one element of the formats list in Info. Each snake_case JSON key maps through
 * @SerializedName to a boxed or reference field, so an absent key or JSON null leaves null instead
 * of zero. Nested downloader_options and http_headers objects parse into DownloaderOptions and
 * HttpHeaders. Accessors just read or replace a field: nothing is checked, derived or kept in
 * step, and calls may come in any order.
 */
package obrotro.musicdownloader.network.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Format {

    /**
     * Double, as tbr is, so a fractional bitrate such as 129.5 parses.
     */
    @SerializedName("abr")
    @Expose
    private Double abr;
    @SerializedName("acodec")
    @Expose
    private String acodec;
    /**
     * Parsed as a DownloaderOptions object; a JSON value here that is not an object makes Gson's
     * parse throw.
     */
    @SerializedName("downloader_options")
    @Expose
    private DownloaderOptions downloaderOptions;
    @SerializedName("container")
    @Expose
    private String container;
    @SerializedName("ext")
    @Expose
    private String ext;
    /**
     * Long, so sizes above 2,147,483,647 bytes (about 2 GiB) parse.
     */
    @SerializedName("filesize")
    @Expose
    private Long filesize;
    @SerializedName("format")
    @Expose
    private String format;
    @SerializedName("format_id")
    @Expose
    private String formatId;
    @SerializedName("format_note")
    @Expose
    private String formatNote;
    /**
     * Integer: a whole-valued number such as 30.0 reads as 30, but 29.97 makes Gson's parse of the
     * whole object throw.
     */
    @SerializedName("fps")
    @Expose
    private Integer fps;
    /**
     * Integer like fps, so only whole values parse; a missing height stays null.
     */
    @SerializedName("height")
    @Expose
    private Integer height;
    @SerializedName("http_headers")
    @Expose
    private HttpHeaders httpHeaders;
    @SerializedName("player_url")
    @Expose
    private String playerUrl;
    @SerializedName("protocol")
    @Expose
    private String protocol;
    /**
     * Integer, with the same whole-number limit as fps.
     */
    @SerializedName("quality")
    @Expose
    private Integer quality;
    /**
     * Double, so a value such as 1411.2 parses as given.
     */
    @SerializedName("tbr")
    @Expose
    private Double tbr;
    @SerializedName("url")
    @Expose
    private String url;
    @SerializedName("vcodec")
    @Expose
    private String vcodec;
    /**
     * Integer, so a whole value up to 2,147,483,647 parses; a larger one makes the parse throw.
     */
    @SerializedName("width")
    @Expose
    private Integer width;
    /**
     * Kept as the JSON text; nothing here builds it from width and height, so it may disagree with
     * them.
     */
    @SerializedName("resolution")
    @Expose
    private String resolution;

    /**
     * Returns the boxed field, so unboxing a missing abr to double throws NullPointerException.
     */
    public Double getAbr() {
        return abr;
    }

    /**
     * Stores the value as given, with no range check.
     */
    public void setAbr(Double abr) {
        this.abr = abr;
    }

    public String getAcodec() {
        return acodec;
    }

    public void setAcodec(String acodec) {
        this.acodec = acodec;
    }

    public DownloaderOptions getDownloaderOptions() {
        return downloaderOptions;
    }

    public void setDownloaderOptions(DownloaderOptions downloaderOptions) {
        this.downloaderOptions = downloaderOptions;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    /**
     * Null when filesize was absent; compare or unbox it only after a null check.
     */
    public Long getFilesize() {
        return filesize;
    }

    public void setFilesize(Long filesize) {
        this.filesize = filesize;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public String getFormatId() {
        return formatId;
    }

    public void setFormatId(String formatId) {
        this.formatId = formatId;
    }

    public String getFormatNote() {
        return formatNote;
    }

    public void setFormatNote(String formatNote) {
        this.formatNote = formatNote;
    }

    public HttpHeaders getHttpHeaders() {
        return httpHeaders;
    }

    public void setHttpHeaders(HttpHeaders httpHeaders) {
        this.httpHeaders = httpHeaders;
    }

    public String getPlayerUrl() {
        return playerUrl;
    }

    public void setPlayerUrl(String playerUrl) {
        this.playerUrl = playerUrl;
    }

    public String getProtocol() {
        return protocol;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public Integer getQuality() {
        return quality;
    }

    public void setQuality(Integer quality) {
        this.quality = quality;
    }

    public Double getTbr() {
        return tbr;
    }

    public void setTbr(Double tbr) {
        this.tbr = tbr;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getVcodec() {
        return vcodec;
    }

    public void setVcodec(String vcodec) {
        this.vcodec = vcodec;
    }

    public String getContainer() {
        return container;
    }

    public void setContainer(String container) {
        this.container = container;
    }

    public Integer getFps() {
        return fps;
    }

    public void setFps(Integer fps) {
        this.fps = fps;
    }

    public Integer getHeight() {
        return height;
    }

    public void setHeight(Integer height) {
        this.height = height;
    }

    public Integer getWidth() {
        return width;
    }

    public void setWidth(Integer width) {
        this.width = width;
    }

    public String getResolution() {
        return resolution;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }
}
