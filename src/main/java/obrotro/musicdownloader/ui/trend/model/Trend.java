/*
 * Plain holder for one trending track's title, channel, thumbnail, id and stream URL, all set by
 * the constructor.
 */
package obrotro.musicdownloader.ui.trend.model;

/**
 * Mutable holder for one trending track, shaped as Search is.
 */
public class Trend {

    private String musicTitle;
    private String channelTitle;
    private String thumbnail;
    private String musicId;
    private String musicStreamUrl;

    public Trend(String musicTitle, String channelTitle, String thumbnail,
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

    public String getChannelTitle() {
        return channelTitle;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getMusicId() {
        return musicId;
    }

    public String getMusicStreamUrl() {
        return musicStreamUrl;
    }

    /**
     * This is the only setter, so the stream URL is the only field that can change after
     * construction.
     */
    public void setMusicStreamUrl(String musicStreamUrl) {
        this.musicStreamUrl = musicStreamUrl;
    }
}
