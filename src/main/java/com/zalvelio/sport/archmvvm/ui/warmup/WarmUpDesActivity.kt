/*
 * Shows a pager of warm-up entries, opened through show with a list of strings and a starting
 * index, and keeps a "current/total" label in step with the visible page. The list and index
 * travel as Intent extras under the two companion keys and are read back in initView.
 */
package com.zalvelio.sport.archmvvm.ui.warmup

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.zalvelio.sport.R
import com.cyrorio.lib.base.ui.base.BaseActivity
import com.cyrorio.lib.base.ui.base.InitLayoutRes

@InitLayoutRes(layoutId = R.layout.activity_warmup_des, titleBarId = cn.zalvelio.www.http.R.id.title_bar)
class WarmUpDesActivity : BaseActivity() {

    override fun initView(savedInstanceState: Bundle?) {
        // A missing list leaves the counter label unset and the pager without an adapter.
        val data = intent.getStringArrayListExtra(keyData)
        val position = intent.getIntExtra(keyPosition, 0)
        if (data != null) {
            // The label is one-based: position 2 with five entries reads "3/5".
            findViewById<TextView>(R.id.tvPosition).text = "${position + 1}/${data.size}"
        }
        findViewById<ViewPager>(R.id.viewPager).apply {
            adapter = if (data != null) WarmUpItemAdapter(supportFragmentManager, data) else null
            // This is set after the adapter is assigned, because a pager with no adapter has no
            // pages to move to.
            currentItem = position
            addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
                override fun onPageSelected(pos: Int) {
                    if (data != null) {
                        this@WarmUpDesActivity.findViewById<TextView>(R.id.tvPosition).text = "${pos + 1}/${data.size}"
                    }
                }
            })
        }
    }

    companion object {
        /**
         * show and initView use the same keys to write and read the extras.
         */
        private const val keyData = "data"
        private const val keyPosition = "position"
        fun show(context: Context, data: List<String>, position: Int = 0) {
            val intent = Intent(context, WarmUpDesActivity::class.java)
            // The copy to ArrayList is needed because putStringArrayListExtra takes only an
            // ArrayList.
            intent.putStringArrayListExtra(keyData, ArrayList(data))
            intent.putExtra(keyPosition, position)
            context.startActivity(intent)
        }
    }
}
