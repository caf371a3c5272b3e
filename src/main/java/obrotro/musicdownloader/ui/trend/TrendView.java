/*
 * Screen operations for trends; TrendPresenterImpl calls the progress, list, message and player
 * operations from its network callbacks.
 */
package obrotro.musicdownloader.ui.trend;

import androidx.fragment.app.Fragment;

import java.util.List;

import obrotro.musicdownloader.ui.trend.model.Trend;

public interface TrendView {

    void showProgress();
    void hideProgress();
    void setAdapter(List<Trend> result);
    void showBottomSheetDialog(Trend trend);
    void hideBottomSheetDialog();
    void setSpinnerAdapter();
    void addToPlaylist();
    void showMediaPlayer(Fragment fragment, String musicId);
    void showMessage(String message);
}
