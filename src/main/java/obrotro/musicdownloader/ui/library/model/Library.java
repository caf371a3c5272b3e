/*
 * Holds one track's title, channel title, thumbnail, id and stream url as strings, and each can be
 * read and replaced through getters and setters.
 */
package obrotro.musicdownloader.ui.library.model;

public class Library {
    private String musicTitle;
    private String thumbnail;
    private String musicId;
    private String channelTitle;
    private String musicStreamUrl;


    /**
     * The parameter order (title, channel, thumbnail, id, stream url) differs from the field
     * order, so callers must pass the values in this order and not in field order.
     */
    public Library(String musicTitle, String channelTitle, String thumbnail, String musicId, String musicStreamUrl) {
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
     * This setter does the same as setChannelTitle below, and both overwrite channelTitle.
     */
    public void setchannelTitle(String musicChannel) {this.channelTitle = musicChannel;}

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

    public void setChannelTitle(String channelTitle) {this.channelTitle = channelTitle; }

    public String getMusicStreamUrl() {
        return musicStreamUrl;
    }

    public void setMusicStreamUrl(String musicStreamUrl) {
        this.musicStreamUrl = musicStreamUrl;
    }
}
