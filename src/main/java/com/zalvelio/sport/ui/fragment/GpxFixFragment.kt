/*
 * Lists every entry in the gpxfix folder on external storage and opens TestGpxFixActivity for
 * either one chosen path or all of them. initView builds the LogAdapter, scans the folder so that
 * files holds absolute paths, and refreshes the list. The adapter and the view holders are inner
 * classes that read the fragment's files list and start activities through the fragment. Each
 * launch puts an ArrayList under the "file" extra, holding one path or the whole list.
 */
package com.zalvelio.sport.ui.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalvelio.sport.R
import com.zalvelio.sport.ui.TestGpxFixActivity
import com.cyrorio.lib.base.ui.base.BaseFragment
import com.cyrorio.lib.base.widget.TitleTopBar
import java.io.File

class GpxFixFragment : BaseFragment() {
    override fun fragmentResId(): Int = R.layout.fragment_test
    /**
     * Shared list of absolute paths. LogAdapter reads its size and entries directly, so any change
     * here must be followed by a notify call.
     */
    val files = ArrayList<String>()
    override fun initView(savedInstanceState: Bundle?) {
        // context!! throws if the fragment is not attached when initView runs.
        val mContext = context!!
        adapter = LogAdapter(mContext)
        requireView().findViewById<RecyclerView>(R.id.recycleview).adapter = adapter
        requireView().findViewById<RecyclerView>(R.id.recycleview).layoutManager = LinearLayoutManager(context)
        // Example: if the storage root is /sdcard, the scanned folder is /sdcard/gpxfix.
        val folder = File(Environment.getExternalStorageDirectory().toString(), "gpxfix")
        // The filter is only used to collect the absolute path of every entry in the folder
        folder.list(this::addGpxPath)
        // Needed because files is filled after the adapter was already attached.
        adapter.notifyDataSetChanged()
    }


    override fun buildTitleTopBar(bar: TitleTopBar) {
        bar.run {
            setBackgroundResource(R.color.bg_white)
            setLeftImage(getColorResIdFromAttr(R.attr.ic_back))
            setTitle("转换数据")
            setLeftText("返回")
            titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.title_text_size).toFloat())
            titleTextView.setTextColor(resources.getColor(R.color.title_color))
            leftTextView.setTextColor(resources.getColor(R.color.title_color))
            setRightText("全部")
            // The 全部 action sends the complete files list.
            rightTextView.setOnClickListener(this@GpxFixFragment::openGpxFixActivity)
        }
    }

    private fun openGpxFixActivity(it: View) {
        val intent = Intent(context, TestGpxFixActivity::class.java)
        intent.putExtra("file", files)
        // ArrayList<String> resolves to the Serializable overload of putExtra. The same holds for
        // the one-element list sent from a row.
        startActivity(intent)
    }

    private fun addGpxPath(dir: File, name: String): Boolean {
        // ArrayList.add always returns true, so the filter also accepts every entry.
        return files.add(File(dir, name).absolutePath)
    }

    /**
     * Assigned in initView. Reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var adapter: LogAdapter

    inner class LogAdapter(private val context: Context) : RecyclerView.Adapter<LogViewHolder>() {



        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LogViewHolder {
            val view = LayoutInflater.from(context).inflate(R.layout.item_log, parent, false)
            return LogViewHolder(view)
        }

        override fun getItemCount(): Int {
            return files.size
        }

        override fun onBindViewHolder(holder: LogViewHolder, position: Int) {
            val log = files[position]
            holder.bindLog(log)
        }
    }

    inner class LogViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val logText: TextView = itemView.findViewById(R.id.tv_log)

        init {
            // The listener is attached once per holder and reads logText at click time, so it
            // sends whichever path the holder shows at that moment.
            itemView.setOnClickListener(this::openLogDetail)
        }

        private fun openLogDetail(it: View) {
            val intent = Intent(context, TestGpxFixActivity::class.java)
            // The single path is wrapped in a one-element list, so the "file" extra has the same
            // list shape as the 全部 action, though typed as CharSequence.
            intent.putExtra("file", arrayListOf<CharSequence>(logText.text))
            startActivity(intent)
        }

        fun bindLog(log: String) {
            logText.text = log
        }
    }
}
