/*
 * Declares the privilege screen that is opened from the feature grid with the tapped tile's index.
 * It listens for ViewPager page changes and RadioGroup checks and binds a ButterKnife click on the
 * buy button. It supplies its layout and title bar through overrides rather than the annotation.
 * Its show entry point, view setup, click handler and listener callbacks all have empty bodies.
 */
package com.zalvelio.sport.archmvvm.ui.uservip

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.RadioGroup
import androidx.viewpager.widget.ViewPager
import butterknife.OnClick
import com.zalvelio.sport.R
import com.cyrorio.lib.base.ui.base.BaseActivity

class UserVipPrivilegeAvtivity: BaseActivity(), ViewPager.OnPageChangeListener,
    RadioGroup.OnCheckedChangeListener {
    companion object {
        /**
         * The position received here is the tile index sent by UserVipInfoFragment.onItemClick.
         */
        fun show(
            context: Context,
            position: Int,
        ) {
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
    }

    /**
     * ButterKnife routes clicks on btn_user_vip_buy to this method.
     */
    @OnClick(value = [R.id.btn_user_vip_buy])
    fun onClick(view: View){

    }

    override fun topBarId(): Int {
        return cn.zalvelio.www.http.R.id.title_bar
    }

    override fun activityResId(): Int {
        return R.layout.activity_user_vip_privilege
    }

    /**
     * 当ViewPager滚动状态改变时调用的回调函数
     * @param state 滚动状态
     */
    override fun onPageScrollStateChanged(state: Int) {
    }

    /**
     * 当ViewPager滚动时调用的回调函数
     * @param position 当前位置
     * @param positionOffset 滚动偏移量
     * @param positionOffsetPixels 滚动偏移量(像素)
     */
    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
        // 空方法体，可以在这里处理滚动事件
    }

    /**
     * 当ViewPager页面选择发生变化时调用的回调函数
     * @param position 选中的页面位置
     */
    override fun onPageSelected(position: Int) {
    }

    /**
     * 当RadioGroup选择发生变化时调用的回调函数
     * @param group RadioGroup对象
     * @param checkedId 选中的RadioButton的ID
     */
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
    }
}
