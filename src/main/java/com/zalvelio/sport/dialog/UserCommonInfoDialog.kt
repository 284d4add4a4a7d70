/*
 * Shows a user's public profile summary: avatar, nickname, location, total distance, a vdot
 * figure, medal count and device. bindUserInfo can be called before or after the views exist. It
 * stores the info every time, but writes to the views only once initView has bound them, and
 * initView then replays the stored info. Null info resets every view to defaults and shows the
 * name from setUserName as the nickname. Any click routed to onClick closes the dialog.
 */
package com.zalvelio.sport.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cn.zalvelio.www.http.EzonApi
import cn.zalvelio.www.http.UserCacheManager
import com.zalvelio.protocbuf.entity.User
import com.zalvelio.sport.common.R
import com.cyrorio.lib.base.dialog.BaseDialog
import com.cyrorio.lib.base.utils.NumberUtils

class UserCommonInfoDialog(context: Context?) : BaseDialog(context) {

    /**
     * Assigned in initView. Reading any of these before then throws
     * UninitializedPropertyAccessException, so the bind methods check tvNickName first.
     */
    lateinit var ivAvatar: ImageView
    lateinit var tvNickName: TextView
    lateinit var tvLocation: TextView
    lateinit var tvSumDistance: TextView
    lateinit var tvAot: TextView
    lateinit var tvMedal: TextView

    lateinit var ivDevice: ImageView
    lateinit var tvDeviceName: TextView


    /**
     * Shown as the nickname only when the bound info is null. Set it before initView or
     * bindUserInfo(null) for it to appear.
     */
    private var userName: String = ""

    /**
     * Kept so initView can apply info that was bound before the views existed.
     */
    private var userCommonInfo: User.UserCommonInfo? = null

    override fun createView(inflater: LayoutInflater): View {
        return inflater.inflate(R.layout.dialog_user_common_info, null, false)
    }

    override fun initView(view: View) {
        super.initView(view)
        ivAvatar = view.findViewById<View>(R.id.ivAvatar) as ImageView
        ivDevice = view.findViewById<View>(R.id.ivDevice) as ImageView
        tvNickName = view.findViewById<View>(R.id.tvNickName) as TextView
        tvLocation = view.findViewById<View>(R.id.tvLocation) as TextView
        tvSumDistance = view.findViewById<View>(R.id.tvSumDistance) as TextView
        tvAot = view.findViewById<View>(R.id.tvAot) as TextView
        tvDeviceName = view.findViewById<View>(R.id.tvDeviceName) as TextView
        tvMedal = view.findViewById<View>(R.id.tvMedal) as TextView
        bindClick(view, R.id.ivClose)

        bindUserInfo(userCommonInfo)
    }

    /**
     * Empty override, so the base class's window setup does not run for this dialog.
     */
    override fun setupWindow() {
    }

    private fun resetViews() {
        // tvNickName stands in for all views, since initView assigns them together.
        if (::tvNickName.isInitialized) {
            tvNickName.setText(userName)
            tvLocation.setText("")
            tvSumDistance.setText("0km")
            tvAot.setText("0")
            tvMedal.setText("0")
            tvDeviceName.setText("")
            ivDevice.setImageResource(R.mipmap.img_user_device_default)
            ivAvatar.setImageResource(R.mipmap.icon_default_photo)
        }
    }

    fun setUserName(userName: String) {
        this.userName = userName
    }

    override fun onClick(v: View) {
        dismiss()
    }

    fun bindUserInfo(userInfo: User.UserCommonInfo?) {
        // Stored first so that info passed before initView is not lost.
        userCommonInfo = userInfo
        if (::tvNickName.isInitialized) {
            if (userInfo == null) {
                resetViews()
            } else {
                userInfo?.let {
                    EzonApi.displayUserAvatar(userInfo.smallPath, ivAvatar!!)
                    tvNickName.setText(userInfo!!.nickName)
                    // Province and city are joined with a middle dot, so province "A" and city "B"
                    // give "A·B".
                    tvLocation.setText("${userInfo.province}·${userInfo.city}")
                    // NumberUtils formats totalMetres as kilometres, and the km unit is appended
                    // here.
                    tvSumDistance.setText("${NumberUtils.formatKMKeepOneNumber(userInfo!!.totalMetres)}km")
                    tvAot.setText(NumberUtils.formatKeepOneNumber(userInfo!!.vdotMax))
                    tvMedal.setText("${userInfo!!.medalTotalNum}")
                    // The device name comes from the cached device-type lookup, keyed by
                    // deviceTypeId.
                    var deviceTypeName = UserCacheManager.getInstance().getDeviceTypeName(userInfo!!.deviceTypeId)
                    tvDeviceName.setText(deviceTypeName)
                    // The id is passed as a string, together with the default device image
                    // resource for the icon load.
                    EzonApi.displayDeviceTypeIcon(userInfo!!.deviceTypeId.toString(), R.mipmap.img_user_device_default, ivDevice)
                }
            }
        }
    }
}
