/*
 * Drives the footer row of a RecyclerView through three states, each setting the label from a
 * string resource: loading with a visible spinner, end of data, and load failed. Each show method
 * logs on entry and exit and rewrites the failed flag, so isLoadFailed() always reflects the most
 * recent show call.
 */
package app.activity.listener

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zalvelio.sport.common.R
import com.cyrorio.lib.base.utils.EZLog

class AllSportFooterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val progressBar: ProgressBar = itemView.findViewById<View>(R.id.progressBar) as ProgressBar
    private val tvLoading: TextView = itemView.findViewById<View>(R.id.tvLoading) as TextView

    // 加载状态
    private var isLoadFailed: Boolean = false

    /**
     * 正在加载中
     */
    fun showLoading() {
        EZLog.d("AllSportFooterViewHolder - loadding start")
        // Clearing the flag here means isLoadFailed() reports false as soon as a new load starts.
        isLoadFailed = false
        progressBar.visibility = View.VISIBLE
        tvLoading.setText(R.string.loadding)
        EZLog.d("AllSportFooterViewHolder - loadding end")
    }

    /**
     * 是否加载失败
     */
    fun isLoadFailed() = isLoadFailed

    /**
     * 数据请求完毕
     */
    fun showLoadEnd() {
        EZLog.d("AllSportFooterViewHolder - loadEnd start")
        isLoadFailed = false
        // The spinner is hidden with GONE in both the end and failed states, so it also gives up
        // its space in the row.
        progressBar.visibility = View.GONE
        tvLoading.setText(R.string.no_more)
        EZLog.d("AllSportFooterViewHolder - loadEnd end")
    }

    /**
     * 数据请求失败
     */
    fun showLoadFailed() {
        EZLog.d("AllSportFooterViewHolder - loadFail start")
        // This is the only place the flag becomes true; either of the other show methods clears it
        // again.
        isLoadFailed = true
        progressBar.visibility = View.GONE
        tvLoading.setText(R.string.load_failed)
        EZLog.d("AllSportFooterViewHolder - loadFail end")
    }
}
