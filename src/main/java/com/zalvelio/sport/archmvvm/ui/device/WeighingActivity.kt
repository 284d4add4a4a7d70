/*
 * Shows a full-screen, translucent weighing page for the device passed in the intent. It returns
 * the measured weight to the caller. The show method starts it for a result. initView injects the
 * view model, binds the device and starts observing its live data. A weight value sets RESULT_OK
 * with the weight extra and closes the page. A save flag closes the page without setting a result
 * here.
 */
package com.zalvelio.sport.archmvvm.ui.device

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.WindowManager
import android.widget.ImageView
import app.di.DeviceFeatureComponent
import app.di2.ViewModelModule
import cn.zalvelio.www.database.entity.DeviceEntity
import com.bumptech.glide.Glide
import com.zalvelio.sport.archmvvm.viewmodel.WeighingViewModel
import com.zalvelio.sport.common.R
import com.cyrorio.lib.base.ui.base.BaseActivity
import javax.inject.Inject

class WeighingActivity: BaseActivity() {

    lateinit var deviceEntity: DeviceEntity

    @Inject
    lateinit var weighingViewModel: WeighingViewModel

    override fun setBackground() {
        window.setBackgroundDrawableResource(R.color.transparent)
    }

    override fun activityResId(): Int {
        return R.layout.activity_weighing
    }

    override fun initView(bundle: Bundle?) {
        // 屏幕应该长亮着
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        // Injection must run before bindDevice and observeLiveData, because weighingViewModel is
        // lateinit and would throw if read first.
        DeviceFeatureComponent.builder().module(ViewModelModule(this)).build().inject(this)
        // The device extra is required. A launch that does not go through show fails on the
        // non-null assertion.
        deviceEntity = intent.getParcelableExtra<DeviceEntity>(KEY_DEVICE_ENTITY)!!
        weighingViewModel.bindDevice(deviceEntity)
        Glide.with(this)
            .asDrawable()
            .load(R.drawable.dx_cz)
            .into(findViewById<ImageView>(R.id.iv_weighing))
        observeLiveData()
    }

    private fun observeLiveData() {
        weighingViewModel.getSaveFlag().observe(this) {
            finish()
        }
        // A non-null last weight is fed back into updateWeight. Null values are skipped.
        weighingViewModel.lastWeight.observe(this) {
            if (it != null)
                weighingViewModel.updateWeight(it)
        }
        // The result intent carries the weight under KEY_WEIGHT_ENTITY, which is public so the
        // caller can read it back when the result arrives.
        weighingViewModel.getWeight().observe(this) {
            val data = Intent()
            data.putExtra(KEY_WEIGHT_ENTITY, it)
            setResult(Activity.RESULT_OK, data)
            finish()
        }
        weighingViewModel.toastLiveData.observe(this) {
            showToast(it)
        }
    }

    override fun isTranslucentStatus(): Boolean {
        return true
    }

    override fun setupPage(bundle: Bundle?) {
        super.setupPage(bundle)

        titleTopBar.titleTextView.setTextColor(getColorFromAttr(R.attr.ezon_title_text_color))
        titleTopBar.leftTextView.setTextColor(getColorFromAttr(R.attr.ezon_title_text_color))
        titleTopBar.titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.title_text_size).toFloat())
    }

    override fun topBarId(): Int {
        return R.id.title_bar
    }


    companion object {
        const val KEY_WEIGHT_ENTITY = "key_weight_entity"
        private const val KEY_DEVICE_ENTITY = "key_device_entity"

        @JvmStatic
        fun show(context: Context, deviceEntity: DeviceEntity, requestCode: Int) {
            val intent = Intent(context, WeighingActivity::class.java)
            intent.putExtra(KEY_DEVICE_ENTITY, deviceEntity)
            (context as Activity).startActivityForResult(intent, requestCode)
        }
    }
}
