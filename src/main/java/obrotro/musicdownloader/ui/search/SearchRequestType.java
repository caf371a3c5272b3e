/*
 * Chooses whether getMusicStreamUrl plays a result or downloads it.
 */
package obrotro.musicdownloader.ui.search;

public enum SearchRequestType {
  PLAY,
  DOWNLOAD
}
