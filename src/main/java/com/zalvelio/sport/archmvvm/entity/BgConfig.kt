package com.zalvelio.sport.archmvvm.entity

/**
 * 背景配置
 */
class BgConfig
