/*
 * Shows the warm-up or stretching list screen, opening with ten items and expanding to thirty when
 * the expand row is tapped. The items are plain index strings, and the row headers and the detail
 * screen are keyed on each item's position. The scroll listener fades in the title bar background
 * and shows the title once the content has scrolled one bar-height. A row of three overlapping
 * user icons is built or reused inside the parentUsers layout. `show` passes the screen type
 * through the intent extra that `initView` reads.
 */
package com.zalvelio.sport.archmvvm.ui.warmup

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.zalvelio.www.http.EzonApi
import cn.zalvelio.www.http.UserCacheManager

import com.zalvelio.sport.R
import com.zalvelio.sport.app.findChildByTag
import com.zalvelio.sport.app.hasChildWithTag
import com.zalvelio.sport.archmvvm.viewmodel.warmup.WarmupViewModel
import com.cyrorio.lib.base.ui.base.BaseActivity
import com.cyrorio.lib.base.ui.base.InitLayoutRes
import com.cyrorio.lib.base.utils.EZLog

import app.di.MiscFeatureComponent
import app.di2.ViewModelModule
import app.plan.BaseViewHolder
import app.plan.DataAdapter
import app.plan.ItemFactory

import javax.inject.Inject

import kotlin.math.min

@InitLayoutRes(layoutId = R.layout.activity_ready_sport_warm_up, titleBarId = cn.zalvelio.www.http.R.id.title_bar, translucentStatusBar = true)
class WarmUpListActivity : BaseActivity() {
    @Inject
    lateinit var viewModel: WarmupViewModel
    /**
     * Chooses the collapsed title: any value other than TYPE_WARM_UP shows the stretch title.
     */
    private var type = TYPE_WARM_UP
    /**
     * True while items 10 to 29 are in the list; the expand row's click handler flips it after
     * each add or remove.
     */
    private var expand = false

    /**
     * Binds one row and puts a section header above every tenth position, so the shown list holds
     * one, two or three sections.
     */
    private inner class ItemViewHolder(itemView: View) :
        BaseViewHolder<String>(itemView) {
        private val tvNodeTitle: TextView
        private val parentContent: View
        override fun bindView(data: String, position: Int) {
            // Every 10 items start a new numbered section
            tvNodeTitle.visibility = if (position % 10 == 0) View.VISIBLE else View.GONE
            // Positions 0 to 9 give stage 1, 10 to 19 give stage 2 and 20 to 29 give stage 3.
            val stage = position / 10 + 1
            tvNodeTitle.text = getString(R.string.di_ji_jie, stage)
            parentContent.setOnClickListener {
                // Passes the whole current list and the tapped index, so the detail screen sees
                // the collapsed or expanded contents as they stand.
                WarmUpDesActivity.show(it.context, mWarmUpListData, position)
            }
        }

        init {
            tvNodeTitle = itemView.findViewById<View>(R.id.tvNodeTitle) as TextView
            parentContent = itemView.findViewById<View>(R.id.parentContent) as View
        }
    }

    /**
     * Shared by the adapter, the click handlers and the detail launch, so it is changed in place
     * and never replaced.
     */
    private val mWarmUpListData: MutableList<String> = mutableListOf()

    override fun initView(savedInstanceState: Bundle?) {
        // getStringExtra gives null when the extra is absent, and toString then turns it into text
        // that is not TYPE_WARM_UP.
        type = intent.getStringExtra(keyType).toString()
        // Fills the @Inject field, so it must run before anything reads viewModel.
        MiscFeatureComponent
            .builder()
            .viewModelModule(ViewModelModule(this))
            .build()
            .inject(this)

        mWarmUpListData.addAll((0..9).map { it.toString() })
        findViewById<RecyclerView>(R.id.recyclerView).run {
            // The list sits inside a NestedScrollView, so the outer view does the scrolling and
            // the title fade follows it.
            isNestedScrollingEnabled = false
            layoutManager = LinearLayoutManager(context)
            adapter = DataAdapter(mWarmUpListData, object : ItemFactory<String> {

                override fun layoutId(viewType: Int): Int {
                    return R.layout.item_layout_ready_sport
                }

                override fun createViewHolder(itemView: View, viewType: Int): BaseViewHolder<String> {
                    return ItemViewHolder(itemView)
                }

            })
        }

        // Shows the current user's small icon three times, filling slots ICON0 to ICON2.
        displayLastUsers(listOf(UserCacheManager.getInstance().userInfo.icon.smallPath, UserCacheManager.getInstance().userInfo.icon.smallPath, UserCacheManager.getInstance().userInfo.icon.smallPath))

        // Fade in the title bar background and title as the content scrolls under it
        findViewById<NestedScrollView>(R.id.scrollView).setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, sx, sy, osx, osy ->
            titleTopBar?.run {
                // Opacity grows with scroll distance and is capped at 1, so with a 200 px bar,
                // scrolling 100 px gives 0.5 and alpha 127.
                var temp = min(1f, (sy) / measuredHeight.toFloat())
                setLayoutRootBackgroundColor(Color.argb((255 * temp).toInt(), 25, 30, 40 ))
                // The title appears only at full opacity and is cleared again on scrolling back
                // up.
                setTitle(if(temp >= 1f) getString(if (type == TYPE_WARM_UP) R.string.warm_up else R.string.stretch) else "")
            }
            EZLog.d("scrollY :${sy}")
        })

        findViewById<LinearLayout>(R.id.parentExpand).setOnClickListener{
            if(!expand) {
                // Appends "10" to "29", 20 items that land at indexes 10 to 29, matching the
                // inserted range below.
                mWarmUpListData.addAll((10..29).map { it.toString() })
                findViewById<RecyclerView>(R.id.recyclerView)?.run {
                    adapter?.notifyItemRangeInserted(10, 20)
                }
                findViewById<RecyclerView>(R.id.recyclerView)?.run {
                    // Rebinds the new rows so their section headers follow their positions.
                    adapter?.notifyItemRangeChanged(10, 20)
                }
            }else{
                // Drops every item from index 10 on; removeAll works by value, which holds here
                // because all the strings are distinct.
                mWarmUpListData.removeAll(mWarmUpListData.filterIndexed{ index: Int, s: String -> index >= 10})
                findViewById<RecyclerView>(R.id.recyclerView)?.run {
                    adapter?.notifyItemRangeRemoved(10, 20)
                }
                findViewById<RecyclerView>(R.id.recyclerView)?.run {
                    adapter?.notifyItemRangeChanged(10, 20)
                }
            }

            // Flipped only after the list and the adapter are updated, so the next tap takes the
            // other branch.
            expand = !expand
        }
    }

    /**
     * Runs in two passes: it first gets or creates each ImageView, then loads each URL into it.
     */
    private fun displayLastUsers(likeList: List<String>) {
        // Icon views are reused by their "ICON<index>" tag, or created and stacked from the right
        likeList.mapIndexed { index, value ->
            val view = if (findViewById<ConstraintLayout>(R.id.parentUsers).hasChildWithTag("ICON$index") ) {
                // Reusing a view by its tag keeps repeated calls from stacking duplicate icons.
                findViewById<ConstraintLayout>(R.id.parentUsers).findChildByTag("ICON$index") as ImageView
            } else {
                ImageView(findViewById<ConstraintLayout>(R.id.parentUsers).context).apply {
                    id = View.generateViewId()
                    val lp = ConstraintLayout.LayoutParams(
                        resources.getDimensionPixelSize(R.dimen.dp24),
                        resources.getDimensionPixelSize(R.dimen.dp24)
                    ).apply {
                        rightToRight = this@WarmUpListActivity.findViewById<ConstraintLayout>(R.id.parentUsers).id
                        topToTop = this@WarmUpListActivity.findViewById<ConstraintLayout>(R.id.parentUsers).id
                        // Each 24 dp icon is offset 20 dp more than the one before, so neighbours
                        // overlap by 4 dp; index 2 sits 40 dp from the right edge.
                        rightMargin =
                            (index) * resources.getDimensionPixelSize(R.dimen.dp20)
                    }
                    this@WarmUpListActivity.findViewById<ConstraintLayout>(R.id.parentUsers).addView(this, lp)
                    // Set after addView; a later call finds this view by the same tag.
                    tag = "ICON$index"
                }
            }
            view.visibility = View.VISIBLE
            Pair(view, value)
        }.forEach { (view, url) ->
            EzonApi.displayUserIcon(url, view, true)
        }
    }

    companion object {
        private const val keyType = "type"
        const val TYPE_WARM_UP = "WARM_UP"
        const val TYPE_STRETCHING = "STRETCHING"
        /**
         * Omitting the type opens the warm-up variant.
         */
        fun show(context: Context, type: String = TYPE_WARM_UP) {
            context.startActivity(Intent(context, WarmUpListActivity::class.java).apply {
                putExtra(keyType, type)
            })
        }
    }
}
