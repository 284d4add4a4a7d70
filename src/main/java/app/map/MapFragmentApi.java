/*
 * Adds to the movement map contract a map type name, SDK setup, access to the backing fragment,
 * movement display and release.
 */
package app.map;

import cn.zalvelio.www.database.entity.SportMovementEntity;

import com.zalvelio.protocbuf.entity.Movement;
import com.cyrorio.lib.base.ui.base.BaseFragment;

public interface MapFragmentApi extends MovementMapView {
    String getMapType();
    void initSDK();
    BaseFragment asFragment();
    void showMovement(SportMovementEntity movementEntity, Movement.MovementData movementData);
    void release();
}
