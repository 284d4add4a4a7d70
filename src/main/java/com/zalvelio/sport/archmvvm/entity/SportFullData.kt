package com.zalvelio.sport.archmvvm.entity

import cn.zalvelio.www.database.entity.SportMovementEntity

import com.zalvelio.protocbuf.entity.Movement

/**
 * describe：运动本地存储的信息以及对应的运动详细数据
 */
class SportFullData(val sportMovementEntity: SportMovementEntity,var movmentData: Movement.MovementData? = null) {

}
