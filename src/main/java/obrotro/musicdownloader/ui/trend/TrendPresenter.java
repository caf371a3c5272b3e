/*
 * Contract for loading a trend category and resolving a trend's stream URL.
 */
package obrotro.musicdownloader.ui.trend;

import obrotro.musicdownloader.ui.trend.model.Trend;

public interface TrendPresenter {

    void getTrendList( String category);
    void getMusicStreamUrl(Trend trend, TrendRequestType requestType);
}
