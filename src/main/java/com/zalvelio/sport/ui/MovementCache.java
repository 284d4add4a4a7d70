/*
 * Process-wide static slots that screens read and write directly to pass movement records between
 * them; nothing here synchronizes or resets them, so readers must expect null.
 */
package com.zalvelio.sport.ui;

import cn.zalvelio.www.database.entity.SportMovementEntity;

import com.zalvelio.protocbuf.entity.Movement;

/**
 * Static holders for movement data shared between screens.
 */
public class MovementCache {
    /**
     * -1 means no current movement; the field is a boxed Long, so compare it with equals rather
     * than ==.
     */
    public static Long currentMovementId = -1L;

    public static SportMovementEntity currentMovement = null;

    public static SportMovementEntity pendingMovement = null;

    public static SportMovementEntity selectedMovement = null;

    public static Movement.MovementData movementData = null;

    public static SportMovementEntity sportMovement = null;
}
