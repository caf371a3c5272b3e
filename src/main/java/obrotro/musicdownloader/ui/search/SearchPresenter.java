/*
 * Search actions: loading results for a query, and getting a result's stream to play or download.
 */
package obrotro.musicdownloader.ui.search;

import obrotro.musicdownloader.ui.search.model.Search;

public interface SearchPresenter {
  void getSearchList(String criteria);

  void getMusicStreamUrl(Search search, SearchRequestType searchRequestType);

}
