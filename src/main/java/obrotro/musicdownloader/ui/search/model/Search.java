/*
 * Holds one search result: its titles, a thumbnail address that is given to image loading, a video
 * id, and a stream URL that can be filled in after construction.
 */
package obrotro.musicdownloader.ui.search.model;

public class Search {

    private String musicTitle;
    private String channelTitle;
    private String thumbnail;
    private String musicId;
    private String musicStreamUrl;

    /**
     * Fields are stored as given; none is checked for null or empty.
     */
    public Search(String musicTitle, String channelTitle, String thumbnail,
                  String musicId, String musicStreamUrl){
        this.musicTitle = musicTitle;
        this.channelTitle = channelTitle;
        this.thumbnail = thumbnail;
        this.musicId = musicId;
        this.musicStreamUrl = musicStreamUrl;
    }

    public String getMusicTitle() {
        return musicTitle;
    }

    public void setMusicTitle(String musicTitle) {
        this.musicTitle = musicTitle;
    }

    public String getChannelTitle() {
        return channelTitle;
    }

    /**
     * Does the same as setChannelTitle below; both assign channelTitle.
     */
    public void setchannelTitle(String channelTitle) {
        this.channelTitle = channelTitle;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getMusicId() {
        return musicId;
    }

    public void setMusicId(String musicId) {
        this.musicId = musicId;
    }

    public void setChannelTitle(String channelTitle) {
        this.channelTitle = channelTitle;
    }

    public String getMusicStreamUrl() {
        return musicStreamUrl;
    }

    /**
     * The stream URL may be set after the object is built, replacing the value given to the
     * constructor.
     */
    public void setMusicStreamUrl(String musicStreamUrl) {
        this.musicStreamUrl = musicStreamUrl;
    }
}
