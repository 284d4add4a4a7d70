/*
 * Gives sport views empty bodies for pause, clear, the heart-rate toggle, the three location
 * methods and marker rotation, so a subclass only has to implement reset, showValue and
 * showSportData.
 */
package sport.view;

import cn.zalvelio.www.gpslib.entity.LocationHolder;

public abstract  class BaseSportView implements SportDataView{

    @Override
    public void pause() {

    }

    @Override
    public void clear() {

    }

    @Override
    public void toggleHrVisibility() {

    }

    @Override
    public void addLocation(LocationHolder holder) {

    }

    @Override
    public void viewCurrentLocation(LocationHolder holder) {

    }

    @Override
    public void viewLastLocation(LocationHolder holder) {

    }

    @Override
    public void setMarkerRotation(float rotation) {

    }

}
