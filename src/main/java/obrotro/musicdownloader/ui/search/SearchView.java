/*
 * Screen operations for search results: progress, result list, messages and an embedded player
 * fragment, plus bottom sheet, keyboard, playlist and spinner controls.
 */
package obrotro.musicdownloader.ui.search;

import androidx.fragment.app.Fragment;

import java.util.List;

import obrotro.musicdownloader.ui.search.model.Search;

public interface SearchView {
  void showProgress();
  void hideProgress();
  void setAdapter(List<Search> searchList);
  void showBottomSheetDialog(Search search);
  void hideBottomSheetDialog();
  void showMediaPlayer(Fragment fragment, String musicId);
  void showMessage(String message);
  void hideKeyboard();
  void addToPlaylist();
  void setSpinnerAdapter();
}
