/*
 * Gson model of one metadata object. Each snake_case JSON key maps through @SerializedName to a
 * boxed or reference field, so an absent key or JSON null leaves null, never zero or an empty
 * list. Nested objects parse into Format, Thumbnail, Subtitles, AutomaticCaptions and
 * HttpHeaders_. Keys whose shape varies are typed Object and hold whatever Gson's default adapter
 * builds. The declared numeric types decide what parses: an Integer field given a value that is
 * too large or not whole makes the whole parse throw. Accessors only read or replace a field, with
 * no checks, no copies and no required call order.
 */
package obrotro.musicdownloader.network.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Info {

    /**
     * Double, as in Format, so a fractional bitrate parses. Integer fields reject fractional JSON
     * numbers: a duration of 129.5 makes Gson's parse of the whole object fail.
     */
    @SerializedName("abr")
    @Expose
    private Double abr;
    @SerializedName("acodec")
    @Expose
    private String acodec;
    /**
     * Integer: 18 parses, and so does 18.0, but a non-whole value such as 18.5 makes the parse
     * throw.
     */
    @SerializedName("age_limit")
    @Expose
    private Integer ageLimit;
    /**
     * Typed Object, so under Gson's default settings a JSON string arrives as String, a number as
     * Double, an object as LinkedTreeMap and an array as ArrayList; an album value of 7 reads back
     * as 7.0.
     */
    @SerializedName("album")
    @Expose
    private Object album;
    /**
     * Object, read the same way as album.
     */
    @SerializedName("alt_title")
    @Expose
    private Object altTitle;
    @SerializedName("annotations")
    @Expose
    private Object annotations;
    @SerializedName("artist")
    @Expose
    private Object artist;
    /**
     * AutomaticCaptions has no fields, so a JSON object here parses to an empty instance and only
     * its presence survives; a JSON array or string here makes the parse throw.
     */
    @SerializedName("automatic_captions")
    @Expose
    private AutomaticCaptions automaticCaptions;
    /**
     * Double, so a rating such as 4.87 keeps its fraction.
     */
    @SerializedName("average_rating")
    @Expose
    private Double averageRating;
    /**
     * The explicit null matches Java's default: an absent key leaves null, not an empty list, so
     * check for null before iterating.
     */
    @SerializedName("categories")
    @Expose
    private List<String> categories = null;
    @SerializedName("channel_id")
    @Expose
    private String channelId;
    @SerializedName("channel_url")
    @Expose
    private String channelUrl;
    /**
     * Object: a JSON array of objects arrives as an ArrayList of LinkedTreeMap entries.
     */
    @SerializedName("chapters")
    @Expose
    private Object chapters;
    @SerializedName("creator")
    @Expose
    private Object creator;
    @SerializedName("description")
    @Expose
    private String description;
    /**
     * Integer, so a count above 2,147,483,647 makes the parse throw rather than wrap.
     */
    @SerializedName("dislike_count")
    @Expose
    private Integer dislikeCount;
    @SerializedName("display_id")
    @Expose
    private String displayId;
    @SerializedName("duration")
    @Expose
    private Integer duration;
    /**
     * Object: a number arrives as Double, so 90 reads back as 90.0.
     */
    @SerializedName("end_time")
    @Expose
    private Object endTime;
    @SerializedName("episode_number")
    @Expose
    private Object episodeNumber;
    @SerializedName("ext")
    @Expose
    private String ext;
    @SerializedName("extractor")
    @Expose
    private String extractor;
    @SerializedName("extractor_key")
    @Expose
    private String extractorKey;
    /**
     * Long, as in Format, so sizes above 2,147,483,647 bytes parse.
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
     * Each element parses as a Format; an empty JSON array gives an empty list, and an absent key
     * gives null.
     */
    @SerializedName("formats")
    @Expose
    private List<Format> formats = null;
    /**
     * Integer, read under the same whole-number rule as ageLimit.
     */
    @SerializedName("height")
    @Expose
    private Integer height;
    /**
     * Typed HttpHeaders_, a different class from the HttpHeaders that Format uses, so the two
     * header objects map through separate models.
     */
    @SerializedName("http_headers")
    @Expose
    private HttpHeaders_ httpHeaders;
    @SerializedName("id")
    @Expose
    private String id;
    /**
     * Object: JSON true or false arrives as Boolean and JSON null as null, so a caller casts it or
     * compares it with Boolean.TRUE.equals.
     */
    @SerializedName("is_live")
    @Expose
    private Object isLive;
    @SerializedName("license")
    @Expose
    private Object license;
    /**
     * Integer, with the same upper limit of 2,147,483,647 as dislikeCount.
     */
    @SerializedName("like_count")
    @Expose
    private Integer likeCount;
    @SerializedName("player_url")
    @Expose
    private String playerUrl;
    @SerializedName("playlist")
    @Expose
    private Object playlist;
    @SerializedName("playlist_index")
    @Expose
    private Object playlistIndex;
    @SerializedName("protocol")
    @Expose
    private String protocol;
    /**
     * Integer: whole values only, so 1.0 reads as 1 but 1.5 makes the parse throw.
     */
    @SerializedName("quality")
    @Expose
    private Integer quality;
    @SerializedName("release_date")
    @Expose
    private Object releaseDate;
    /**
     * Object: a year given as 2019 comes back as the Double 2019.0, so read it through
     * Number.intValue() after an instanceof check.
     */
    @SerializedName("release_year")
    @Expose
    private Object releaseYear;
    /**
     * Object, so a JSON object here arrives as a LinkedTreeMap keyed by its JSON keys.
     */
    @SerializedName("requested_subtitles")
    @Expose
    private Object requestedSubtitles;
    @SerializedName("resolution")
    @Expose
    private String resolution;
    @SerializedName("season_number")
    @Expose
    private Object seasonNumber;
    @SerializedName("series")
    @Expose
    private Object series;
    @SerializedName("start_time")
    @Expose
    private Object startTime;
    /**
     * Subtitles has no fields, so, as with automaticCaptions, only whether a JSON object was
     * present survives.
     */
    @SerializedName("subtitles")
    @Expose
    private Subtitles subtitles;
    /**
     * Follows the same null-by-default rule as categories.
     */
    @SerializedName("tags")
    @Expose
    private List<String> tags = null;
    /**
     * A single string held apart from the thumbnails list; nothing here keeps the two consistent.
     */
    @SerializedName("thumbnail")
    @Expose
    private String thumbnail;
    /**
     * Each element parses as a Thumbnail; the list is null when the key is absent.
     */
    @SerializedName("thumbnails")
    @Expose
    private List<Thumbnail> thumbnails = null;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("track")
    @Expose
    private Object track;
    /**
     * Kept as the JSON text; nothing here parses it into a date, so any format check falls to the
     * caller.
     */
    @SerializedName("upload_date")
    @Expose
    private String uploadDate;
    @SerializedName("uploader")
    @Expose
    private String uploader;
    @SerializedName("uploader_id")
    @Expose
    private String uploaderId;
    @SerializedName("uploader_url")
    @Expose
    private String uploaderUrl;
    @SerializedName("url")
    @Expose
    private String url;
    @SerializedName("vcodec")
    @Expose
    private String vcodec;
    /**
     * Integer: a count of 3,000,000,000 exceeds Integer.MAX_VALUE (2,147,483,647), so Gson's parse
     * of the whole Info throws.
     */
    @SerializedName("view_count")
    @Expose
    private Integer viewCount;
    @SerializedName("webpage_url")
    @Expose
    private String webpageUrl;
    @SerializedName("webpage_url_basename")
    @Expose
    private String webpageUrlBasename;
    /**
     * Integer like height, so only whole values within int range parse.
     */
    @SerializedName("width")
    @Expose
    private Integer width;

    public Double getAbr() {
        return abr;
    }

    /**
     * Stores the value as given; no setter here checks ranges or keeps related fields in step.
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

    public Integer getAgeLimit() {
        return ageLimit;
    }

    public void setAgeLimit(Integer ageLimit) {
        this.ageLimit = ageLimit;
    }

    /**
     * Returns the raw Object; test its type with instanceof before casting, since a String, a
     * Double or a map may arrive.
     */
    public Object getAlbum() {
        return album;
    }

    public void setAlbum(Object album) {
        this.album = album;
    }

    public Object getAltTitle() {
        return altTitle;
    }

    public void setAltTitle(Object altTitle) {
        this.altTitle = altTitle;
    }

    public Object getAnnotations() {
        return annotations;
    }

    public void setAnnotations(Object annotations) {
        this.annotations = annotations;
    }

    public Object getArtist() {
        return artist;
    }

    public void setArtist(Object artist) {
        this.artist = artist;
    }

    /**
     * Returns an instance with no data; only its null or non-null state carries information.
     */
    public AutomaticCaptions getAutomaticCaptions() {
        return automaticCaptions;
    }

    public void setAutomaticCaptions(AutomaticCaptions automaticCaptions) {
        this.automaticCaptions = automaticCaptions;
    }

    public Double getAverageRating() {
        return averageRating;
    }

    public void setAverageRating(Double averageRating) {
        this.averageRating = averageRating;
    }

    /**
     * Returns the stored list itself, so a caller's changes to it show in this Info.
     */
    public List<String> getCategories() {
        return categories;
    }

    /**
     * Keeps the given list reference without copying; later changes by the caller show here.
     */
    public void setCategories(List<String> categories) {
        this.categories = categories;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getChannelUrl() {
        return channelUrl;
    }

    public void setChannelUrl(String channelUrl) {
        this.channelUrl = channelUrl;
    }

    public Object getChapters() {
        return chapters;
    }

    public void setChapters(Object chapters) {
        this.chapters = chapters;
    }

    public Object getCreator() {
        return creator;
    }

    public void setCreator(Object creator) {
        this.creator = creator;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Integer getDislikeCount() {
        return dislikeCount;
    }

    public void setDislikeCount(Integer dislikeCount) {
        this.dislikeCount = dislikeCount;
    }

    public String getDisplayId() {
        return displayId;
    }

    public void setDisplayId(String displayId) {
        this.displayId = displayId;
    }

    /**
     * Null when duration was absent; unboxing that to int throws NullPointerException.
     */
    public Integer getDuration() {
        return duration;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    public Object getEndTime() {
        return endTime;
    }

    public void setEndTime(Object endTime) {
        this.endTime = endTime;
    }

    public Object getEpisodeNumber() {
        return episodeNumber;
    }

    public void setEpisodeNumber(Object episodeNumber) {
        this.episodeNumber = episodeNumber;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public String getExtractor() {
        return extractor;
    }

    public void setExtractor(String extractor) {
        this.extractor = extractor;
    }

    public String getExtractorKey() {
        return extractorKey;
    }

    public void setExtractorKey(String extractorKey) {
        this.extractorKey = extractorKey;
    }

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

    /**
     * Returns the stored list or null; callers check for null before iterating.
     */
    public List<Format> getFormats() {
        return formats;
    }

    /**
     * Stores the reference as given; passing null makes getFormats return null.
     */
    public void setFormats(List<Format> formats) {
        this.formats = formats;
    }

    public Integer getHeight() {
        return height;
    }

    public void setHeight(Integer height) {
        this.height = height;
    }

    public HttpHeaders_ getHttpHeaders() {
        return httpHeaders;
    }

    public void setHttpHeaders(HttpHeaders_ httpHeaders) {
        this.httpHeaders = httpHeaders;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Returns a Boolean, null, or any other shape Gson built for is_live.
     */
    public Object getIsLive() {
        return isLive;
    }

    public void setIsLive(Object isLive) {
        this.isLive = isLive;
    }

    public Object getLicense() {
        return license;
    }

    public void setLicense(Object license) {
        this.license = license;
    }

    public Integer getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(Integer likeCount) {
        this.likeCount = likeCount;
    }

    public String getPlayerUrl() {
        return playerUrl;
    }

    public void setPlayerUrl(String playerUrl) {
        this.playerUrl = playerUrl;
    }

    public Object getPlaylist() {
        return playlist;
    }

    public void setPlaylist(Object playlist) {
        this.playlist = playlist;
    }

    public Object getPlaylistIndex() {
        return playlistIndex;
    }

    public void setPlaylistIndex(Object playlistIndex) {
        this.playlistIndex = playlistIndex;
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

    public Object getReleaseDate() {
        return releaseDate;
    }

    public void setReleaseDate(Object releaseDate) {
        this.releaseDate = releaseDate;
    }

    /**
     * Returns a Double for a numeric year under Gson's defaults, not an Integer.
     */
    public Object getReleaseYear() {
        return releaseYear;
    }

    public void setReleaseYear(Object releaseYear) {
        this.releaseYear = releaseYear;
    }

    public Object getRequestedSubtitles() {
        return requestedSubtitles;
    }

    public void setRequestedSubtitles(Object requestedSubtitles) {
        this.requestedSubtitles = requestedSubtitles;
    }

    public String getResolution() {
        return resolution;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public Object getSeasonNumber() {
        return seasonNumber;
    }

    public void setSeasonNumber(Object seasonNumber) {
        this.seasonNumber = seasonNumber;
    }

    public Object getSeries() {
        return series;
    }

    public void setSeries(Object series) {
        this.series = series;
    }

    public Object getStartTime() {
        return startTime;
    }

    public void setStartTime(Object startTime) {
        this.startTime = startTime;
    }

    /**
     * Like getAutomaticCaptions, only null or non-null carries information.
     */
    public Subtitles getSubtitles() {
        return subtitles;
    }

    public void setSubtitles(Subtitles subtitles) {
        this.subtitles = subtitles;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    /**
     * Returns the stored list itself, or null if thumbnails was absent.
     */
    public List<Thumbnail> getThumbnails() {
        return thumbnails;
    }

    public void setThumbnails(List<Thumbnail> thumbnails) {
        this.thumbnails = thumbnails;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Object getTrack() {
        return track;
    }

    public void setTrack(Object track) {
        this.track = track;
    }

    public String getUploadDate() {
        return uploadDate;
    }

    public void setUploadDate(String uploadDate) {
        this.uploadDate = uploadDate;
    }

    public String getUploader() {
        return uploader;
    }

    public void setUploader(String uploader) {
        this.uploader = uploader;
    }

    public String getUploaderId() {
        return uploaderId;
    }

    public void setUploaderId(String uploaderId) {
        this.uploaderId = uploaderId;
    }

    public String getUploaderUrl() {
        return uploaderUrl;
    }

    public void setUploaderUrl(String uploaderUrl) {
        this.uploaderUrl = uploaderUrl;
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

    /**
     * Null when view_count was absent; unboxing it to int throws NullPointerException.
     */
    public Integer getViewCount() {
        return viewCount;
    }

    public void setViewCount(Integer viewCount) {
        this.viewCount = viewCount;
    }

    public String getWebpageUrl() {
        return webpageUrl;
    }

    public void setWebpageUrl(String webpageUrl) {
        this.webpageUrl = webpageUrl;
    }

    public String getWebpageUrlBasename() {
        return webpageUrlBasename;
    }

    public void setWebpageUrlBasename(String webpageUrlBasename) {
        this.webpageUrlBasename = webpageUrlBasename;
    }

    public Integer getWidth() {
        return width;
    }

    public void setWidth(Integer width) {
        this.width = width;
    }

}
