/*
 * Handles share requests from the web page screen by showing a ShareDialog. When the dialog's
 * listener fires with a string, that string goes to the third-party share call as the image URL,
 * along with the page title, the description and the link.
 */
package com.zalvelio.sport.utils

import android.content.Context
import cn.zalvelio.www.http.UserCacheManager
import com.zalvelio.sport.dialog.ShareDialog
import com.zalvelio.sport.ui.WebActivity
import share.ThirdPlatManager

class WebShareHandler : WebActivity.ShareListener {

    override fun onShare(context: Context, url: String, titleName: String, description: String) {
        ShareDialog(context).apply {
            this.setShareListener {
                shareWithNickname(titleName, description, url, it)
            }
            show()
        }
    }

    companion object {
        private fun shareWithNickname(titleName: String, description: String, url: String, imageUrl: String) {
            ThirdPlatManager.getInstance()
                .setCallbackType(0) //设置回调类型
                .shareSimple(imageUrl, "", titleName.replace("username", UserCacheManager.getInstance().userInfo.nickName),
                    description.replace("username", UserCacheManager.getInstance().userInfo.nickName), url)
        }
    }
}
