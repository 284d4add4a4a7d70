/*
 * Shows the user's growth score as a level screen: each summary from the view model rebuilds the
 * level label, feather and star badges, a wave progress value and a horizontal row of level icons
 * joined by progress bars. The companion's fixed table alternates level thresholds with gap
 * entries. Both the score-to-level mapping and the row drawing walk that table. initView must
 * inject the view model before observeLiveData subscribes, and refreshSummary is requested only
 * after every observer is registered.
 */
package com.zalvelio.sport.archmvvm.ui.grow

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import com.zalvelio.sport.R
import com.zalvelio.sport.archmvvm.viewmodel.GrowthViewModel
import com.zalvelio.sport.ui.fragment.IntroduceDialogFragment
import com.cyrorio.lib.base.ui.base.BaseActivity
import com.cyrorio.lib.base.ui.base.InitLayoutRes
import com.cyrorio.lib.base.ui.base.preload.Preload
import com.cyrorio.lib.base.utils.EZLog
import com.cyrorio.lib.base.utils.TypeFaceUtils
import app.di.MiscFeatureComponent
import app.di2.ViewModelModule
import toast.ToastUtils
import javax.inject.Inject
import kotlin.math.min
import kotlinx.android.synthetic.main.activity_my_growth.*
import org.jetbrains.anko.backgroundColorResource
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.textColorResource
import org.jetbrains.anko.textSizeDimen

@InitLayoutRes(layoutId = R.layout.activity_my_growth, titleBarId = cn.zalvelio.www.http.R.id.title_bar)
@Preload(preloadCmdId = [1])
class MyGrowthActivity : BaseActivity() {

    /**
     * Filled by the Dagger component in initView; as a lateinit property it throws if read before
     * that injection.
     */
    @Inject
    lateinit var viewModel: GrowthViewModel

    /**
     * One feather badge per band of three levels; buildLevelProgress picks index (level - 1) / 3,
     * capped at the last entry.
     */
    private val featherList =  listOf(
        R.mipmap.ic_feather_lv1,
        R.mipmap.ic_feather_lv2,
        R.mipmap.ic_feather_lv3
    )

    companion object {

        // Seven level nodes with ascending thresholds, with a gap entry between each pair. Gap
        // entries read their neighbours at i - 1 and i + 1 to size a progress bar, so a gap must
        // never be first or last.
        private val levelList = listOf(
            LevelInfo(true, R.mipmap.ic_lv1, 0),
            LevelInfo(false),
            LevelInfo(true, R.mipmap.ic_lv2, 1000),
            LevelInfo(false),
            LevelInfo(true, R.mipmap.ic_lv3, 10000),
            LevelInfo(false),
            LevelInfo(true, R.mipmap.ic_lv4, 25000),
            LevelInfo(false),
            LevelInfo(true, R.mipmap.ic_lv5, 45000),
            LevelInfo(false),
            LevelInfo(true, R.mipmap.ic_lv6, 70000),
            LevelInfo(false),
            LevelInfo(true, R.mipmap.ic_lv7, 100000)
        )

        // Returns the index of the first threshold above the score, which is the count of
        // thresholds already reached. For example, 500 gives 1, 1000 gives 2 and 99999 gives 6. A
        // negative score gives 0.
        private fun getLevelFromScore(score: Int): Int {
            var level = -1
            val mapList = levelList.filter { it.isLevel }
            for ((i, levelInfo) in mapList.withIndex()) {
                if (score < levelInfo.levelValue) {
                    level = i
                    break
                }
            }
            // No threshold lies above the score (100000 or more), so it sits at the top level, 7.
            if (level < 0) {
                level = mapList.size
            }
            return level
        }

        @JvmStatic
        fun getLevelResId(score: Double): Int {
            val mapList = levelList.filter { it.isLevel }
            val level = getLevelFromScore(score.toInt())
            return mapList[level - 1].resId
        }


        @JvmStatic
        fun show(context: Context) {
            context.startActivity(Intent(context, MyGrowthActivity::class.java))
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        TypeFaceUtils.loadTypeface(findViewById<TextView>(R.id.tv_level), "font/text_level.otf")
        TypeFaceUtils.loadTypeface(findViewById<TextView>(R.id.tv_point_x), "font/text_level.otf")
        TypeFaceUtils.loadTypeface(findViewById<TextView>(R.id.tv_score), "font/text_main.otf")

        wave_progress.setWaveColors(getColorFromAttr(R.attr.sport_color_run), getColorFromAttr(R.attr.sport_color_run_half))
        // Must run before observeLiveData, which reads the injected viewModel.
        MiscFeatureComponent.builder().viewModelModule(ViewModelModule(this)).build().inject(this)
        observeLiveData()

        iv_introduce.setOnClickListener {
            IntroduceDialogFragment.show(this, R.string.ezon_growth_rule);
        }
    }

    private fun observeLiveData() {
        viewModel.toastLiveData.observe(this, Observer {
            ToastUtils.show(it)
        })
        viewModel.loaddingLiveData.observe(this, Observer {
            // A null state counts as not loading and hides the indicator.
            if (it?.isLoading == true) {
                showLoading()
            } else {
                hideLoading()
            }
        })
        viewModel.getSummaryLiveData().observe(this, Observer {
            it?.let {
                // The growth value is truncated to an Int before levels and bar fractions are
                // worked out.
                buildLevelProgress(it.myEzonGrowthValue.toInt(), it.myPointX)
            }
        })
        // Requested after the observers are attached, so the summary it loads reaches
        // buildLevelProgress.
        viewModel.refreshSummary()
    }

    /**
     * The title bar's right button opens the growth details screen.
     */
    override fun onRightClick() {
        show(MyGrowthDetailsActivity::class.java)
    }


    /**
     * Redraws the whole level row from scratch on each call, so repeated summaries do not stack
     * views.
     */
    private fun buildLevelProgress(score: Int, pointX: Double) {
        EZLog.d("buildLevelProgress ............")
        tv_score.text = score.toString()
        val level = getLevelFromScore(score)
        tv_level.text = "LV" + level + " "
        tv_point_x.text = "x$pointX"

        // Levels 1 to 3 use the first feather, 4 to 6 the second, and 7 the third, because (7 - 1)
        // / 3 = 2.
        iv_feather.imageResource = featherList[min((level - 1) / 3, featherList.size - 1)]
        // Stars show the position inside a band of three: level 4 gives 4 % 3 = 1 star, level 5
        // gives 2, and level 6 gives 0, which falls to three stars. Level 7 also shows one star.
        when (level % 3) {
            1 -> {
                iv_star1.visibility = View.VISIBLE
                iv_star2.visibility = View.GONE
                iv_star3.visibility = View.GONE
            }
            2 -> {
                iv_star1.visibility = View.VISIBLE
                iv_star2.visibility = View.VISIBLE
                iv_star3.visibility = View.GONE
            }
            else -> {
                iv_star1.visibility = View.VISIBLE
                iv_star2.visibility = View.VISIBLE
                iv_star3.visibility = View.VISIBLE
            }
        }

        //画流程仪
        parent_level.removeAllViews()
        // 0 is ConstraintLayout's parent id, so the first icon is pinned to the parent's left
        // edge.
        var preViewId = 0
        for ((i, levelInfo) in levelList.withIndex()) {
            if (levelInfo.isLevel) {
                //等级图标
                val image = ImageView(this)
                image.id = View.generateViewId()
                val params = ConstraintLayout.LayoutParams(resources.getDimensionPixelSize(R.dimen.dp36), resources.getDimensionPixelSize(R.dimen.dp24))
                if (i == 0) {
                    params.leftToLeft = preViewId
                } else {
                    params.leftToRight = preViewId
                }
                image.imageResource = levelInfo.resId
                parent_level.addView(image, params)

                preViewId = image.id

                val tvScore = TextView(this)
                tvScore.id = View.generateViewId()
                tvScore.textSizeDimen = R.dimen.dp15
                // A threshold the score has reached is drawn in the title colour; one not yet
                // reached is drawn in gray.
                tvScore.textColorResource = getColorResIdFromAttr(if (levelInfo.levelValue <= score) R.attr.ezon_title_text_color else R.attr.ezon_text_gray)
                val params1 = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                params1.leftToLeft = image.id
                params1.rightToRight = image.id
                params1.topToBottom = image.id
                // Pinned to the parent's bottom as well, so the label sits between its icon and
                // the parent's bottom edge.
                params1.bottomToBottom = 0
                params1.topMargin = resources.getDimensionPixelSize(R.dimen.dp3)
                tvScore.text = levelInfo.levelValue.toString()
                parent_level.addView(tvScore, params1)
            } else {
                //进度条
                var percent = min(1f, (score - levelList[i - 1].levelValue).toFloat() / (levelList[i + 1].levelValue - levelList[i - 1].levelValue))

                //最大宽度70dp
                val width = resources.getDimensionPixelSize(R.dimen.dp70) * percent

                // percent is the score's fraction of the span between the neighbouring thresholds,
                // capped at 1. For example, score 5500 in the 1000 to 10000 gap gives 4500 / 9000
                // = 0.5, which is a 35dp fill. Gaps the score has not reached come out negative
                // and get no fill.
                if (percent > 0f) {
                    // Called for each gap with a positive fraction in order. The last such gap
                    // decides the wave, so a mid-gap score shows that gap's fraction, and a score
                    // past every gap shows 1.
                    wave_progress.setProgress(percent)
                    val progress = View(this)
                    progress.id = View.generateViewId()
                    progress.backgroundColorResource = getColorResIdFromAttr(R.attr.sport_color_run)
                    // The filled bar starts at the right edge of the icon just added, because
                    // preViewId still holds that icon.
                    val paramsProgress = ConstraintLayout.LayoutParams(width.toInt(), resources.getDimensionPixelSize(R.dimen.dp4))
                    paramsProgress.leftToRight = preViewId
                    paramsProgress.topToTop = preViewId
                    paramsProgress.bottomToBottom = preViewId
                    parent_level.addView(progress, paramsProgress)

                    // A partly filled gap gets a marker dot at the fill's end; a full gap gets
                    // none.
                    if (percent < 1f) {
                        val progressEnd = View(this)
                        progressEnd.id = View.generateViewId()
                        // A 1x1 anchor at the fill's right end, so the dot below can be centred on
                        // it.
                        val paramsProgress1 = ConstraintLayout.LayoutParams(1, 1)
                        paramsProgress1.leftToRight = progress.id
                        paramsProgress1.topToTop = progress.id
                        paramsProgress1.bottomToBottom = progress.id
                        parent_level.addView(progressEnd, paramsProgress1)

                        //进度位置
                        val progressPoint = View(this)
                        progressPoint.id = View.generateViewId()
                        progressPoint.backgroundResource = R.drawable.bg_blue_point
                        val paramsPoint = ConstraintLayout.LayoutParams(resources.getDimensionPixelSize(R.dimen.dp10), resources.getDimensionPixelSize(R.dimen.dp10))
                        paramsPoint.leftToLeft = progressEnd.id
                        paramsPoint.rightToRight = progressEnd.id
                        paramsPoint.topToTop = progressEnd.id
                        paramsPoint.bottomToBottom = progressEnd.id
                        parent_level.addView(progressPoint, paramsPoint)
                    }
                }
                //进度条
                val progress = View(this)
                progress.id = View.generateViewId()
                progress.backgroundColorResource = getColorResIdFromAttr(R.attr.ezon_bg_system_gray)
                val paramsProgress = ConstraintLayout.LayoutParams(resources.getDimensionPixelSize(R.dimen.dp70), resources.getDimensionPixelSize(R.dimen.dp4))
                paramsProgress.leftToRight = preViewId
                paramsProgress.topToTop = preViewId
                paramsProgress.bottomToBottom = preViewId
                // Inserted at child index 0 so the full-width gray track is drawn beneath the fill
                // and dot added earlier.
                parent_level.addView(progress, 0, paramsProgress)
                // The next icon chains after the full 70dp track, not the fill, so icon spacing
                // does not depend on the score.
                preViewId = progress.id
            }
        }
        // The info block is revealed only once a summary has been drawn.
        parent_info.visibility = View.VISIBLE

    }

    /**
     * A row entry: isLevel marks a threshold node with its icon and score. Gap entries keep the
     * defaults of 0 and only space out the progress bars.
     */
    data class LevelInfo(
        val isLevel: Boolean,
        val resId: Int = 0,
        val levelValue: Int = 0
    )

}
