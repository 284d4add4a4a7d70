/*
 * Shows one top-level comment followed by its replies in a single list, and lets the user reply
 * to, like, delete or report them. initView reads the parent comment and thought id from the
 * intent, injects the view model, sets up swipe-to-refresh and the observers, then asks the view
 * model to load the thought. Replies arrive through the comments LiveData and are rebuilt into
 * commentList, with the parent always at index 0. Each view holder reports taps back to this
 * activity through the listener interface, and the activity turns them into dialogs and view model
 * calls.
 */
package com.zalvelio.sport.archmvvm.ui.mara

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import cn.zalvelio.www.http.UserCacheManager

import com.zalvelio.sport.R
import com.zalvelio.sport.archmvvm.entity.CommentInfo
import com.zalvelio.sport.archmvvm.ui.mara.viewholder.CommentViewHodler
import com.zalvelio.sport.archmvvm.ui.mara.viewholder.RecyclerViewLoadMoreListener
import com.zalvelio.sport.archmvvm.viewmodel.mara.MaraPostDetailViewModel
import com.zalvelio.sport.dialog.PushupDialog
import com.zalvelio.sport.dialog.PushupInputDialog
import com.zalvelio.sport.dialog.UserCommonInfoDialog
import com.cyrorio.lib.base.ui.base.BaseActivity
import com.cyrorio.lib.base.ui.base.InitLayoutRes

import app.plan.BaseViewHolder
import app.plan.DataAdapter
import app.plan.ItemFactory
import app.di.MaraComponentImpl
import app.di2.MaraViewModelModule

import javax.inject.Inject

@InitLayoutRes(layoutId = R.layout.activity_mara_post_comment_list, titleBarId = cn.zalvelio.www.http.R.id.title_bar)
class PostAllCommentActivity : BaseActivity(), CommentViewHodler.OnCommentActionListener {

    companion object {
        private const val keyThoughtId = "keyThoughtId"
        private const val keyCommentInfo = "CommentInfo"
        /**
         * initView reads the comment back with getSerializableExtra and casts it without a null
         * check, so both extras must be supplied when starting this screen.
         */
        fun show(context: Context, thoughtId: Long, data: CommentInfo) {
            val intent = Intent(context, PostAllCommentActivity::class.java)
            intent.putExtra(keyThoughtId, thoughtId)
            intent.putExtra(keyCommentInfo, data)
            context.startActivity(intent)
        }
    }

    @Inject
    lateinit var viewModel: MaraPostDetailViewModel

    private var userInfoDialog: UserCommonInfoDialog? = null
    private var pushupInputDialog: PushupInputDialog? = null
    /**
     * This backing list is shared with the DataAdapter. It is cleared and refilled in place rather
     * than replaced, so the adapter created on the first load keeps seeing current data.
     */
    private val commentList = mutableListOf<CommentInfo>()
    lateinit var parentData: CommentInfo

    override fun initView(savedInstanceState: Bundle?) {
        // This must run first, because loadThought below and every later setupCommentRv call read
        // the lateinit parentData.
        parentData = intent.getSerializableExtra(keyCommentInfo) as CommentInfo
        // If the extra is missing, the id defaults to 0.
        val thoughtId = intent.getLongExtra(keyThoughtId, 0)
        // Dependency injection for this screen
        MaraComponentImpl.builder().maraViewModelModule(MaraViewModelModule(this)).build().inject(this)
        findViewById<SwipeRefreshLayout>(R.id.swipeLayout).run {
            // A pull refresh reloads only the reply list, not the thought.
            setOnRefreshListener { viewModel.loadCommentList() }
        }
        observeLiveData()
        viewModel.loadThought(thoughtId, parentData.commentData.userCommentId)
    }

    private fun observeLiveData() {
        // Both pageLoadingLiveData and loadingStatus drive the same refresh spinner, so whichever
        // emits last decides whether it shows.
        viewModel.pageLoadingLiveData.observe(this) { it?.let { status -> findViewById<SwipeRefreshLayout>(R.id.swipeLayout).isRefreshing = status.isLoading } }
        observeToastAndLoading(viewModel)
        viewModel.comments.observe(this) { it?.let { data -> setupCommentRv(data) } }
        viewModel.userInfo.observe(this) { userInfoDialog?.bindUserInfo(it) }
        viewModel.loadingStatus.observe(this) { findViewById<SwipeRefreshLayout>(R.id.swipeLayout).isRefreshing = it.isLoading }
        // When the view model reports that the parent comment was deleted, the screen closes.
        viewModel.parentDeleted.observe(this) { if (it) finish() }
    }


    /**
     * For example, three replies give a four-row list: the parent at 0 and the replies at 1 to 3.
     * Because the parent is always added, the list is never empty here and the view always ends up
     * visible.
     */
    private fun setupCommentRv(newListData: List<CommentInfo>) {
        commentList.clear()
        commentList.add(parentData)
        commentList.addAll(newListData)
        findViewById<RecyclerView>(R.id.commentRecycleView).visibility = if (commentList.isNotEmpty()) View.VISIBLE else View.GONE
        // The first call builds the layout manager, adapter, scroll listener and input-bar
        // handler. Later calls only notify the adapter, so these listeners are attached once.
        if (findViewById<RecyclerView>(R.id.commentRecycleView).adapter != null) {
            findViewById<RecyclerView>(R.id.commentRecycleView).adapter?.notifyDataSetChanged()
        } else {
            findViewById<RecyclerView>(R.id.commentRecycleView).run {
                layoutManager = LinearLayoutManager(context)
                adapter = DataAdapter(commentList, object : ItemFactory<CommentInfo> {
                    override fun layoutId(viewType: Int): Int = R.layout.layout_post_comment
                    override fun createViewHolder(view: View, viewType: Int): BaseViewHolder<CommentInfo> =
                            CommentViewHodler(view, false).apply { setOnCommentActionListener(this@PostAllCommentActivity) }
                })
                addOnScrollListener(object : RecyclerViewLoadMoreListener() {
                    override fun needLoadMore() {
                        // This asks for the next page. The result comes back through comments, and
                        // setupCommentRv again rebuilds the whole list around the parent.
                        viewModel.loadCommentList(loadMore = true)
                    }
                })
            }
            // Replying from the input bar targets the top-level comment
            findViewById<TextView>(R.id.tvInput).setOnClickListener {
                showInputDialog(getString(R.string.reply_tip, parentData.commentData.userName), "") {
                    // The parent's userCommentId is passed twice, because here the reply target
                    // and the thread root are the same comment.
                    viewModel.postComment(it, parentData.commentData.fromUserId, parentData.commentData.userName, parentData.commentData.userCommentId, parentData.commentData.userCommentId)
                }
            }
        }
    }

    private fun showInputDialog(hintText: String, text: String, call: (String) -> Unit) {
        // The dialog is created once and reused. Each call installs a new input listener and hint,
        // so only the latest callback receives the entered text.
        if (pushupInputDialog == null) pushupInputDialog = PushupInputDialog(this)
        pushupInputDialog?.run {
            setInputListener { call.invoke(it) }
            setHintAndText(hintText, text)
            show()
        }
    }

    override fun getCommentInfo(position: Int): CommentInfo? {
        // getOrNull returns null for an out-of-range position instead of throwing.
        return commentList.getOrNull(position)
    }

    override fun showAllReplay(data: CommentInfo, position: Int) {
    }

    override fun itemClick(data: CommentInfo) {
        val dialog = PushupDialog(this)
        // The comment's fromUserId is compared as a string with the cached user id. Own comments
        // get only Delete; other users' comments get Reply and Report.
        if (data.commentData.fromUserId.toString() == UserCacheManager.getInstance().userId) {
            dialog.setPositiveButton(getString(R.string.delete)) { viewModel.deleteComment(data) }
        } else {
            dialog.setPositiveButton(getString(R.string.reply)) { replayComment(data) }
            dialog.setNormalButton(getString(R.string.report)) { viewModel.reportComment(data) }
        }
        dialog.setCancelButton(getString(R.string.text_cancel), null)
        dialog.show()
    }

    override fun likeComment(data: CommentInfo) {
        viewModel.likeComment(data)
    }

    override fun onClickUser(userName: String, userId: Long) {
        // The dialog is created once and shown at once with just the name. Details fill in later,
        // when the userInfo observer calls bindUserInfo.
        if (userInfoDialog == null) userInfoDialog = UserCommonInfoDialog(this)
        userInfoDialog?.setUserName(userName)
        userInfoDialog?.show()
        viewModel.loadUserInfo(userId)
    }

    override fun replayComment(data: CommentInfo) {
        showInputDialog(getString(R.string.reply_tip, data.commentData.userName), "") {
            // A reply from any row targets that row's author and comment id, but keeps the
            // parent's id as the thread root.
            viewModel.postComment(it, data.commentData.fromUserId, data.commentData.userName, data.commentData.userCommentId, parentData.commentData.userCommentId)
        }
    }
}
