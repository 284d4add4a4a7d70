package com.zalvelio.sport.archmvvm.entity

/**
 * Plain Int codes, not an enum, so nothing blocks values outside 0 to 14; DEFAULT takes 0.
 */
object ScaleDataType {
    const val DEFAULT = 0
    //体扫评分
    const val BODY_SCORE = 1
    //身体质量指数(BMI)
    const val BMI = 2
    //年龄
    const val AGE = 3
    //脂肪重量
    const val FAT_WEIGHT = 4
    //脂肪比例
    const val FAT_RATE = 5
    //水分含量
    const val WATER_CONTENT = 6
    //水分比例
    const val WATER_RATE = 7
    //骨骼含量
    const val BONE_CONTENT = 8
    //肌肉含量
    const val MUSCLE_CONTENT = 9
    //去脂体重
    const val BONE_MUSCLE_CONTENT = 10
    //蛋白质含量
    const val PROTEIN_CONTENT = 11
    //蛋白质比例
    const val PROTEIN_RATE = 12
    // 内脏脂肪等级
    const val HASLET_LEVEL = 13
    // 基础代谢率
    const val BASE_RATE = 14

}
