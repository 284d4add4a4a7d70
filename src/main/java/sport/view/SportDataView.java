/*
 * Contract for a workout screen: reset and show a live heart-rate value, show sport data, and feed
 * locations, camera targets and the marker angle to a map.
 */
package sport.view;

import cn.zalvelio.www.gpslib.entity.LocationHolder;

import com.zalvelio.sport.manager.entity.AppSportDataInfo;

public interface SportDataView {

    void reset();

    void pause();

    void clear();

    void toggleHrVisibility();

    void showValue(int value);

    void addLocation(LocationHolder holder);

    void viewCurrentLocation(LocationHolder holder);

    void showSportData(AppSportDataInfo info);

    void viewLastLocation(LocationHolder holder);

    void setMarkerRotation(float rotation);
}
