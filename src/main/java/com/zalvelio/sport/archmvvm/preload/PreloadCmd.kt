/*
 * Integer command ids passed to PreloadFactoryImpl.onCreate to pick which data to preload; each id
 * must stay unique because the factory dispatches on them in a single when.
 */
package com.zalvelio.sport.archmvvm.preload

object PreloadCmd {
    //提前加载的数据
    const val PRE_LOADER_GROWTH_SUMMARY = 0x01       //成长值汇总
    const val PRE_LOADER_GROWTH_DETAILS = 0x02        //成长值详情
    const val PRE_LOADER_USER_TRAINING_PLAN_CURRENT = 0x03   //当前的训练计划
    const val PRE_LOADER_RECOMMEND_CUSTOM = 0x04             //推荐的自定义计划
    const val PRE_LOADER_POST_DETAIL = 0x05            //帖子信息

    //训练营相关
    const val PRE_LOADER_TRAINING_CAMP_LIST = 0x06
    const val PRE_LOADER_TRAINING_CAMP_DETAIL = 0x07
    const val PRE_LOADER_TRAINING_CAMP_MEMBER = 0x08
    const val PRE_LOADER_RECOMMEND_TRAINING_CAMP_LIST = 0x09
}
