/*
 * Decides which map SDK the app uses and creates map views and full-screen map screens for it.
 * readMapType fills a process-wide cache on first use, so createMap and showFullMap agree on one
 * type for the life of the process.
 */
package app.map

import android.content.Context
import android.text.TextUtils
import cn.zalvelio.www.database.entity.SportMovementEntity
import com.zalvelio.sport.ui.map.BaiduFullMapActivity
import com.zalvelio.sport.ui.map.FullAMapActivity
import com.zalvelio.sport.ui.map.GoogleMapFullActivity
import com.cyrorio.lib.base.app.LibApplication
import com.cyrorio.lib.base.utils.EZLog
import com.cyrorio.lib.base.utils.MetaDataUtils
import com.cyrorio.lib.base.utils.SPUtils

object MapProvider {
    /**
     * Empty means not yet read; nothing here clears it once it is set, so later changes to the
     * stored MapType preference are not picked up.
     */
    private var cachedMapType : String = "" //地图类型

    /**
     * @param clickToFullMap 地图点击是否进入大地图。
     * */
    @JvmOverloads
    @JvmStatic
    fun createMap(clickToFullMap :Boolean = true): MapFragmentApi {
        return MapFragmentDelegate(readMapType(),clickToFullMap)
    }

    @JvmStatic
    fun readMapType():String{
        //缓存为空时从配置读取
        if (TextUtils.isEmpty(cachedMapType)){
            // Example: a logged-in user outside the health variant defaults to Google, and so does
            // a logged-in health-variant user whose language is not Chinese; a logged-in
            // health-variant user in Chinese, or anyone not logged in, defaults to AMap.
            val defaultMap = if (LibApplication.isLoggedIn&&(!LibApplication.isHealthVariant||!MetaDataUtils.isZhLanguage())){
                "Map_Type_Google"
            } else{
                "Map_Type_AMap"
            }
            cachedMapType= SPUtils.readSP(
                "MapType",
                defaultMap
            )
        }
        EZLog.d ("dev 地图类型:$cachedMapType")
        return cachedMapType
    }

    /**
     * 显示大地图界面。
     * */
    @JvmStatic
    fun showFullMap(context: Context, entity : SportMovementEntity){
        // Unknown types open the Google full map, the same fallback MapFragmentDelegate uses.
        when(readMapType()){
            "Map_Type_AMap" ->{
                FullAMapActivity.show(context, entity)
            }
            "Map_Type_Baidu" ->{
                BaiduFullMapActivity.show(context, entity)
            }
            else ->{
                GoogleMapFullActivity.show(context, entity)
            }
        }
    }
}
