/*
 * Glide app module, picked up through the @GlideModule annotation, that routes Glide's URL image
 * loads through the client from OKHttpManager and keeps the disk cache in external cache storage
 * when it is available.
 */
package com.zalvelio.sport.utils

import android.content.Context
import cn.zalvelio.www.http.basecoder.call.OKHttpManager
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Registry
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.engine.cache.ExternalPreferredCacheDiskCacheFactory
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.module.AppGlideModule
import java.io.InputStream

/**
 * @ClassName OkHttpHttpsGlideModule
 * @Description Glide配置：使用okhttp加载网络图片
 */
@GlideModule
class OkHttpHttpsGlideModule : AppGlideModule() {

    //注册ImageLoader
    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        //使用okhttp来加载网络图片，需要将Glide的UrlLoader替换，这个UrlLoader里面包含就有urlLoader.factory实体类，工厂模式
        registry.replace(
            GlideUrl::class.java,
            InputStream::class.java, OkHttpUrlLoader.Factory(OKHttpManager.getLazyInstance().getClient())
        )
        //原来默认的是HttpUrlConnection
    }

    override fun applyOptions(context: Context, builder: GlideBuilder) {
        //磁盘缓存优先使用外部缓存目录
        builder.setDiskCache(ExternalPreferredCacheDiskCacheFactory(context))
    }
}
