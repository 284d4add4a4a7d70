/*
 * Shows a pull-to-refresh, paged list of growth-point records in a RecyclerView fed by
 * GrowthViewModel. initView injects the view model, then calls observeLiveData to set up the
 * adapter and observers, and only then starts the first refreshLevelDetails call. Each list the
 * view model emits replaces levelDetailsList in place, and scrolling to the end asks the view
 * model for more. Rows are grouped by day: a row shows its date header only when its day differs
 * from the row above.
 */
package com.zalvelio.sport.archmvvm.ui.grow

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.zalvelio.protocbuf.entity.UserPointOuterClass.EzonGrowthLevelDetailModel
import com.zalvelio.sport.R
import com.zalvelio.sport.archmvvm.viewmodel.GrowthViewModel
import com.cyrorio.lib.base.ui.base.BaseActivity
import com.cyrorio.lib.base.ui.base.InitLayoutRes
import com.cyrorio.lib.base.ui.base.preload.Preload
import com.cyrorio.lib.base.utils.DateUtils
import app.di.MiscFeatureComponent
import app.di2.ViewModelModule
import app.plan.BaseViewHolder
import app.plan.DataAdapter
import app.plan.ItemFactory
import toast.ToastUtils
import java.util.Date
import javax.inject.Inject

@InitLayoutRes(layoutId = R.layout.activity_growth_details, titleBarId = cn.zalvelio.www.http.R.id.title_bar)
@Preload(preloadCmdId = [2])
class MyGrowthDetailsActivity : BaseActivity() {

    @Inject
    lateinit var viewModel: GrowthViewModel
    /**
     * The adapter and GrowthDetailViewHolder both use this list; the view holder reads the
     * previous entry from it to decide whether to show the header, so it is cleared and refilled
     * rather than replaced.
     */
    private val levelDetailsList: MutableList<EzonGrowthLevelDetailModel> = ArrayList()

    private fun observeLiveData() {
        // 适配器
        val rv = findViewById<RecyclerView>(R.id.recyclerView)
        with(rv) {
            layoutManager = LinearLayoutManager(context)
            adapter = DataAdapter(levelDetailsList, object : ItemFactory<EzonGrowthLevelDetailModel> {
                override fun createViewHolder(itemView: View, viewType: Int): BaseViewHolder<EzonGrowthLevelDetailModel> {
                    return GrowthDetailViewHolder(itemView)
                }

                override fun layoutId(viewType: Int): Int {
                    return R.layout.item_grow_details
                }
            })
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                }
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    (recyclerView.layoutManager as? LinearLayoutManager)?.run {
                        // This fires when the last visible row is the final item; for example,
                        // with 20 items and last visible index 19, 20 >= 20. It can fire on every
                        // scroll callback while at the end, and also when the list is empty.
                        if(findLastVisibleItemPosition() + 1 >= levelDetailsList.size){
                            viewModel.loadMoreLevelDetails()
                        }
                    }
                }
            })
        }
        viewModel.toastLiveData.observe(this) {
            ToastUtils.showToast(it)
        }
        viewModel.loaddingLiveData.observe(this) {
            // A null or non-loading state also stops the pull-to-refresh spinner, so the initial
            // load and swipe refreshes both end their indicators here.
            if(it?.isLoading == true) showLoading() else {
                findViewById<SwipeRefreshLayout>(R.id.swipeLayout).isRefreshing = false
                hideLoading()
            }
        }
        // Null emissions leave the current list untouched; an empty list hides the RecyclerView
        // and shows the no-data text instead.
        viewModel.getLevelDetailsLiveData().observe(this) {
            if(it != null){
                levelDetailsList.clear()
                levelDetailsList.addAll(it)
                rv.adapter?.notifyDataSetChanged()
                if (levelDetailsList.isEmpty()){
                    findViewById<TextView>(R.id.tv_no_data).visibility = View.VISIBLE
                    rv.visibility = View.GONE
                }else{
                    rv.visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_no_data).visibility = View.GONE
                }
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Injection must happen before observeLiveData, because that method reads the lateinit
        // viewModel.
        MiscFeatureComponent.builder()
            .viewModelModule(ViewModelModule(this))
            .build()
            .inject(this)
        observeLiveData()
        findViewById<SwipeRefreshLayout>(R.id.swipeLayout).setOnRefreshListener {
            viewModel.refreshLevelDetails()
        }
        // Initial load; a swipe refresh reuses the same call.
        viewModel.refreshLevelDetails()
    }

    private inner class GrowthDetailViewHolder(itemView: View) : BaseViewHolder<EzonGrowthLevelDetailModel>(itemView) {
        private val parentDate = itemView.findViewById<View>(R.id.parent_date) as View
        private val tvDate = itemView.findViewById<View>(R.id.tv_date) as TextView
        private val tvTime = itemView.findViewById<View>(R.id.tv_time) as TextView
        private val tvDes = itemView.findViewById<View>(com.zalvelio.sport.common.R.id.tv_des) as TextView
        private val tvValue = itemView.findViewById<View>(R.id.tv_value) as TextView

        @SuppressLint("SetTextI18n")
        override fun bindView(data: EzonGrowthLevelDetailModel, position: Int) {
            val today = DateUtils.getFormater("yyyy.MM.dd").format(Date())
            val createDate = DateUtils.formatTime("yyyyMMddHHmm", "yyyy.MM.dd", data.createTime)
            // The localized today label replaces the date only when the whole yyyy.MM.dd string
            // matches today, so records from any other day keep their numeric date.
            tvDate.text = createDate.replace(today, getString(R.string.cur_day))
            tvTime.text = DateUtils.formatTime("yyyyMMddHHmm", "HH:mm", data.createTime)
            tvDes.text = data.content
            // If valueSrc times myPointX has a fraction, toInt drops it; for example, 7.5 shows as
            // +7.
            tvValue.text = "+${(data.valueSrc * data.myPointX).toInt()}"
            // Both branches set the visibility explicitly because a recycled view keeps its last
            // state. Grouping only works if records from the same day sit next to each other in
            // the list.
            if (position > 0) {
                val preDate = DateUtils.formatTime("yyyyMMddHHmm", "yyyy.MM.dd", levelDetailsList[position - 1].createTime)
                if (preDate == createDate) {
                    parentDate.visibility = View.GONE
                } else {
                    parentDate.visibility = View.VISIBLE
                }
            }else{
                parentDate.visibility = View.VISIBLE
            }
        }
    }
}
