/*
 * Tells getMusicStreamUrl whether to start playback or save the audio file.
 */
package obrotro.musicdownloader.ui.trend;

public enum TrendRequestType {

    PLAY,
    DOWNLOAD
}
