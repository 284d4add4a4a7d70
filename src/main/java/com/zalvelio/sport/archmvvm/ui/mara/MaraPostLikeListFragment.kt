/*
 * Shows the users who liked one post, identified by a thought id read from the fragment arguments.
 * initView checks the id and injects the view model. It then attaches a DataAdapter over the
 * shared dataList, along with scroll-to-end paging and pull-to-refresh, and registers LiveData
 * observers before handing the id to the view model. Each list emission replaces dataList
 * wholesale and redraws the adapter. When the view model's user id matches the cached login id,
 * rows show a flower that sends a thank request, and a one-time thank dialog can appear once a
 * non-empty list loads.
 */
package com.zalvelio.sport.archmvvm.ui.mara

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import cn.zalvelio.www.http.EzonApi
import cn.zalvelio.www.http.UserCacheManager
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.zalvelio.protocbuf.entity.Race
import com.zalvelio.sport.R
import com.zalvelio.sport.archmvvm.viewmodel.mara.MaraPostLikeListViewModel
import com.zalvelio.sport.dialog.MessageDialog
import com.cyrorio.lib.base.ui.base.BaseFragment
import com.cyrorio.lib.base.utils.SPUtils
import com.cyrorio.lib.base.widget.TitleTopBar
import app.plan.BaseViewHolder
import app.plan.DataAdapter
import app.plan.ItemFactory
import app.di.MaraComponentImpl
import app.di2.MaraViewModelModule
import decoration.DividerItemDecoration
import org.jetbrains.anko.imageResource
import javax.inject.Inject

class MaraPostLikeListFragment : BaseFragment() {
    @Inject
    lateinit var viewModel: MaraPostLikeListViewModel
    /**
     * The adapter receives this same list object, and it is changed in place, so new rows become
     * visible after notifyDataSetChanged.
     */
    private val dataList: MutableList<Race.PraiseUserInfoModel> = mutableListOf()



    /**
     * All three conditions must hold: the list has entries, the view model's user id as a string
     * equals the cached login id, and the SPUtils flag is unset. The flag is set before the dialog
     * shows, so the dialog appears only once while that stored flag persists.
     */
    private fun checkNeedShowThankDialog() {
        if (dataList.isNotEmpty() && viewModel.getUserId().toString() == UserCacheManager.getInstance().userId && !SPUtils.hasLikeDialogShow()) {
            SPUtils.setLikeDialogShow()
            MessageDialog(context).apply {
                setIconRes(R.mipmap.img_thank_flower)
                setText(getString(R.string.thank_tip))
                setButtonsHidden(true)
            }.show()
        }
    }

    private fun observeLiveData() {
        viewModel.toastLiveData.observe(this) {
            showToast(it ?: "")
        }
        // Any status that is not loading also stops the swipe refresh indicator, so a
        // pull-to-refresh ends when loading finishes, whether or not data arrived.
        viewModel.loaddingLiveData.observe(this) {
            it?.also { status ->
                when {
                    status.isLoading -> showLoading()
                    else -> {
                        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeLayout).isRefreshing = false
                        hideLoading()
                    }
                }
            }
        }
        // Each emission is treated as the whole list, not as a page to append: dataList is cleared
        // and refilled, so earlier rows survive a load more only if the emitted list still
        // contains them.
        viewModel.getLikeListData().observe(this) {
            it?.also { data ->
                dataList.clear()
                dataList.addAll(data)
                requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter?.also { adapter ->
                    adapter.notifyDataSetChanged()
                }
                checkNeedShowThankDialog()
            }
        }

    }

    override fun getDefaultViewModelCreationExtras(): CreationExtras = CreationExtras.Empty
    override fun buildTitleTopBar(bar: TitleTopBar?) {
        super.buildTitleTopBar(bar)
        bar?.apply {
            setLayoutRootBackgroundColor(getColorFromAttr(R.attr.ezon_main_bg_color))

            setBackable(true)
            setLeftImage(getColorResIdFromAttr(R.attr.ic_back))
            title = getString(R.string.likes)
            titleTextView.setTextColor(getColorFromAttr(R.attr.ezon_title_text_color))
        }
    }

    override fun fragmentResId(): Int = R.layout.fragment_mara_post_like

    override fun initView(savedInstanceState: Bundle?) {

        // A missing arguments bundle and a missing key both give 0, which the check below treats
        // as invalid.
        val thoughtId = arguments?.getLong("EXTRA_FRAGMENT_MARA_POST_LIKE_LIST_THOUGHTID", 0L) ?: 0L

        // This path returns before injection, so viewModel is never initialized here; nothing
        // after the return touches it.
        if(thoughtId == 0L){
            showToast(getString(R.string.invalid_post_id))
            this.activity?.finish()
            return
        }

        // Injection has to come before the adapter, the listeners and the observers below, because
        // they all reference viewModel.
        MaraComponentImpl.builder().maraViewModelModule(MaraViewModelModule(this)).build().inject(this)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = DataAdapter(
                dataList,
                object : ItemFactory<Race.PraiseUserInfoModel> {
                    override fun layoutId(viewType: Int): Int {
                        return R.layout.item_layout_like
                    }

                    override fun createViewHolder(
                        inflatedView: View,
                        viewType: Int
                    ): BaseViewHolder<Race.PraiseUserInfoModel> {
                        return LikeVieHolder(inflatedView)
                    }

                }
            )
            addItemDecoration(
                DividerItemDecoration(
                    resources.getDimensionPixelOffset(R.dimen.dp15),
                    getColorFromAttr(R.attr.ezon_bg_system_gray),
                )
            )
        }
        requireView().findViewById<RecyclerView>(R.id.recyclerView).addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Load more fires when scrolling stops with the last visible position at or
                    // past the final index. For example, with 20 rows and position 19 visible, 19
                    // >= 19 triggers it. With an empty list, size - 1 is -1 and the layout manager
                    // reports -1 (NO_POSITION), so an idle scroll also triggers it.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // 获取最后一个可见的Item位置
                        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                        val lastPosition = layoutManager.findLastVisibleItemPosition()

                        // 判断是否到达最后一个Item
                        if (lastPosition >= dataList.size - 1) {
                            viewModel.loadMore()
                        }
                    }
                }
            })

        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeLayout).setOnRefreshListener {
            viewModel.refresh()
        }



        // Observers are attached before the thought id is handed to the view model.
        observeLiveData()
        viewModel.setThoughtId(thoughtId)
    }


    /**
     * This is an inner class so binding can reach the fragment's viewModel for the owner check and
     * the thank call.
     */
    private inner class LikeVieHolder(inflatedView: View) : BaseViewHolder<Race.PraiseUserInfoModel>(inflatedView) {
        private val iv_avatar: ImageView = inflatedView.findViewById(R.id.iv_avatar)
        private val tv_name: TextView = inflatedView.findViewById(R.id.tv_name)
        private val tv_time: TextView = inflatedView.findViewById(R.id.tv_time)
        private val iv_like: ImageView = inflatedView.findViewById(R.id.iv_like)
        private val iv_user_sex: ImageView = inflatedView.findViewById(R.id.iv_user_sex)

        override fun bindView(data: Race.PraiseUserInfoModel, position: Int) {
            tv_name.text = data.userName
            tv_time.text = data.praiseTime

            // The URL is built as baseUrl followed by /user/downloadIcon?path= and the icon path,
            // which is appended as is, without URL encoding.
            val url = StringBuilder(EzonApi.baseUrl)
                .append("/user/downloadIcon")
                .append("?")
                .append("path=")
                .append(data.userIconPath)
            Glide.with(iv_avatar.context)
                .asBitmap()
                .load(Uri.parse(url.toString()))
                .apply(RequestOptions().circleCrop())
                .into(iv_avatar)
            iv_user_sex.imageResource =
                if (data.isFemale) R.mipmap.xingb_mm else R.mipmap.xingb_gg

            // Holders are reused, so each branch sets both the icon and the click listener. A
            // thanked row clears any listener left over from an earlier binding.
            if (viewModel.getUserId().toString() == UserCacheManager.getInstance().userId) {
                if (data.haveThank) {
                    iv_like.imageResource = R.mipmap.ic_flower_light
                    iv_like.setOnClickListener(null)
                } else {
                    iv_like.imageResource = R.mipmap.ic_flower_dark
                    // The row's icon only changes when a new list emission rebinds it; clicking
                    // does not update it locally.
                    iv_like.setOnClickListener {
                        viewModel.thankLike(data.userId, data.userThumbUpId)
                    }
                }
                iv_like.visibility = View.VISIBLE
            } else {
                iv_like.visibility = View.GONE
            }

        }
    }
}
