/*
 * Runs a three-step paged form: photo upload, support info, then height and weight. Each page is a
 * fragment in a pager, and three indicator views are coloured to mark the selected page. The photo
 * upload fragment is kept in a field because this activity forwards activity results and
 * permission results to it. Strings posted on a shared event channel are shown as toasts, and Back
 * moves one page back before it closes the screen.
 */
package com.zalvelio.sport.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import app.activity.listener.FragmentListPagerAdapter
import app.supportinfo.HeightWeightFragment
import app.supportinfo.PhotoUploadFragment
import app.supportinfo.SupportInfoFragment
import com.zalvelio.sport.R
import com.zalvelio.sport.view.InterceptViewPager
import com.cyrorio.lib.base.eventbus.LiveDataEventBus
import com.cyrorio.lib.base.ui.base.BaseActivity
import kotlinx.android.synthetic.main.activity_support_info.*
import org.jetbrains.anko.backgroundResource

class SupportInfoActivity : BaseActivity() {
    /**
     * Changed only by selectPage and onBackPressed; onPageSelected does not update it.
     */
    private var mCurrentPage = 0
    private val mFragments: ArrayList<Fragment> = ArrayList()

    /**
     * Created once so that the same instance is both page 0 and the receiver of forwarded results.
     */
    private val presenter = PhotoUploadFragment.Factory.newInstance()

    companion object {
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, SupportInfoActivity::class.java)
            context.startActivity(intent)
        }
    }

    fun selectPage(position: Int) {
        mCurrentPage = position
        vp_content.currentItem = mCurrentPage
    }


    override fun activityResId(): Int {
        return R.layout.activity_support_info
    }


    override fun initView(savedInstanceState: Bundle?) {
        // The order of adding sets the page indices 0, 1 and 2 that the indicator colours and the
        // back handling rely on.
        mFragments.add(presenter)
        mFragments.add(SupportInfoFragment.newInstance())
        mFragments.add(HeightWeightFragment.Factory.newInstance())
        vp_content.setIntercept(true)
        vp_content.adapter = FragmentListPagerAdapter(supportFragmentManager, mFragments)
        vp_content.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            // For position 1, v_two turns bg_blue while v_one and v_three turn bg_gray_77.
            override fun onPageSelected(position: Int) {
                v_one.backgroundResource = if (position == 0) R.color.bg_blue else R.color.bg_gray_77
                v_two.backgroundResource = if (position == 1) R.color.bg_blue else R.color.bg_gray_77
                v_three.backgroundResource = if (position == 2) R.color.bg_blue else R.color.bg_gray_77
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
        observeLiveData()
    }


    /**
     * Observing with this activity as owner ties the toast subscription to the activity's
     * lifecycle.
     */
    fun observeLiveData() {
        LiveDataEventBus.instance
            .getChannel("ShowToastChannel", String::class.java)
            .observe(this) {
                showToast(it)
            }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results from screens started for the photo upload step are passed on after the default
        // handling.
        presenter.handleActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        // On page 2, Back moves to page 1 and then to page 0; only on page 0 does it close the
        // activity.
        if (mCurrentPage != 0) {
            mCurrentPage--
            vp_content.currentItem = mCurrentPage
        } else {
            super.onBackPressed()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Permission results are handed to the photo upload fragment after the default handling.
        presenter.handlePermissionsResult(requestCode, permissions, grantResults)
    }
}
