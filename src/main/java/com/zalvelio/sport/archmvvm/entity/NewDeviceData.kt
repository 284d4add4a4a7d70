/*
 * Pairs a database sport movement entity with its protobuf movement data.
 */
package com.zalvelio.sport.archmvvm.entity

import cn.zalvelio.www.database.entity.SportMovementEntity
import com.zalvelio.protocbuf.entity.Movement

data class NewDeviceData(val entity: SportMovementEntity, val movementData: Movement.MovementData)
