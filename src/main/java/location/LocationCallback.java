package location;

import cn.zalvelio.www.gpslib.entity.LocationHolder;

/**
 * Hears each location fix a locator makes.
 */
public interface LocationCallback {

    void onLocation(LocationHolder locationHolder);
}
