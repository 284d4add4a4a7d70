/*
 * Lets the user search points of interest by keyword within one city through the AMap PoiSearch
 * service, then returns the chosen point's coordinates to the calling activity. A caller starts it
 * with show, passing a city code and a request code. Each text edit or search-key press builds a
 * fresh first-page query and starts an asynchronous search, and onPoiSearched fills the shared
 * data list that the adapter displays. A trailing row requests the next page: the isLoadingMore
 * flag decides whether results are appended or replace the list, and a 15-second job clears that
 * flag if no callback arrives.
 */
package com.zalvelio.sport.archmvvm.ui.ezonteam

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.PoiItem
import com.amap.api.services.poisearch.PoiResult
import com.amap.api.services.poisearch.PoiSearch
import com.zalvelio.sport.R
import com.zalvelio.sport.app.launchJob
import com.zalvelio.sport.app.withMainContext
import com.zalvelio.sport.view.ClearEditText
import com.cyrorio.lib.base.dialog.DialogUtils
import com.cyrorio.lib.base.ui.base.BaseActivity
import com.cyrorio.lib.base.utils.EZLog
import java.io.Serializable
import decoration.ColorDividerDecoration
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

class LocationSearchActivity : BaseActivity(), PoiSearch.OnPoiSearchListener {

    companion object {
        const val CITY_CODE = "CITY_CODE"
        const val LOC_SELECTED = "LOC_SELECTED"
        @JvmStatic
        fun show(context: Activity, cityCode: String, requestCode: Int) {
            val intent = Intent(context, LocationSearchActivity::class.java)
            intent.putExtra(CITY_CODE, cityCode)
            context.startActivityForResult(intent, requestCode)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {

        val cityCode = intent.getStringExtra(CITY_CODE)
        EZLog.d("CITY_CODE :$cityCode")
        // A missing city code becomes an empty string, and the POI type filter comes from a string
        // resource through the lazy type property.
        query = PoiSearch.Query("", type, cityCode?:"")
        poiSearch = PoiSearch(this, query)
        poiSearch.setOnPoiSearchListener(this)

        findViewById<View>(com.zalvelio.sport.common.R.id.parent_back).setOnClickListener{finish()}
        findViewById<RecyclerView>(R.id.recycleview_loc_result).apply {
            adapter = LocAdapter()
            layoutManager = LinearLayoutManager(this@LocationSearchActivity)
            addItemDecoration(ColorDividerDecoration(resources.getDimensionPixelSize(R.dimen.dp15),getColorFromAttr(R.attr.ezon_bg_system_gray),resources.getDimensionPixelSize(R.dimen.dp1)))
        }

        findViewById<ClearEditText>(R.id.et_search).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Runs on every edit, including clearing the field, so unlike the editor action
                // below it does not skip empty text.
                query = PoiSearch.Query(s.toString(), type, cityCode?:"")
                // Clearing the flag first makes onPoiSearched treat the coming result as a fresh
                // search and replace data instead of appending to it.
                resetLoadingStatus()
                poiSearch.setQuery(query)
                // Paging is set on the same query object that performSearch hands to poiSearch
                // again, so page size and page number travel with it.
                query?.apply {
                    pageSize = 10
                    pageNum = 0//查询第一页
                }
                performSearch()
            }
        })
        findViewById<ClearEditText>(R.id.et_search).setOnEditorActionListener { v, actionId, event ->
            if(actionId == EditorInfo.IME_ACTION_SEARCH){
                val word = findViewById<ClearEditText>(R.id.et_search).text.toString()
                if(!TextUtils.isEmpty(word)) {//检索查询关键词不为空
                    query = PoiSearch.Query(word, type, cityCode?:"")
                    resetLoadingStatus()
                    poiSearch.query = query
                    query?.apply {
                        pageSize = 10
                        pageNum = 0//查询第一页
                    }
                    performSearch()
                }
            }
            // Returning true consumes every editor action, not only the search action.
            true
        }
    }

    override fun topBarId(): Int {
        return 0
    }

    override fun activityResId(): Int {
        return R.layout.activity_location_search
    }

    private lateinit var poiSearch :PoiSearch
    private var query:PoiSearch.Query? = null
    private val type by lazy { getString(R.string.location_tip) }

    private val data = mutableListOf<LocData>()

    private inner class LocAdapter: RecyclerView.Adapter<ItemViewHolder>() {
        override fun getItemCount(): Int {
            // Adds one row for the load-more footer, so 10 results give 11 rows with the footer at
            // position 10; with no results, not even the footer is shown.
            return if (data.size > 0)  data.size + 1 else 0
        }

        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
            holder.bindData(position)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
            val view = layoutInflater.inflate(R.layout.item_loc_text, parent, false)
            return ItemViewHolder(view)
        }
    }

    private data class LocData(val latLng: LatLonPoint, val name:String, val des: String): Serializable

    private inner class ItemViewHolder(itemview: View): RecyclerView.ViewHolder(itemview) {
        private val tv_name: TextView = itemView.findViewById(R.id.tv_name)
        private val tv_des: TextView = itemView.findViewById(com.zalvelio.sport.common.R.id.tv_des)
        private val iv_select: ImageView = itemView.findViewById(R.id.iv_select)

        fun bindData(position: Int) {
            // The row just past the last result is the footer.
            if (position == data.size) {
                tv_name.text = if(isLoadingMore) getString(R.string.loadding) else getString(R.string.click_load_more)
                tv_name.gravity = Gravity.CENTER
                iv_select.visibility = View.GONE
                tv_des.visibility = View.GONE
                iv_select.visibility = View.GONE
                // Clicks on the footer are ignored while a next-page request is still pending.
                itemView.setOnClickListener {
                    if (!isLoadingMore)
                        searchNextPage()
                }
            } else {
                val location = data[position]
                tv_name.gravity = Gravity.LEFT
                tv_name.text = location.name
                tv_des.text = location.des
                iv_select.visibility = View.GONE
                tv_des.visibility = View.VISIBLE
                // Listeners are rebound on every bind because a recycled holder can switch between
                // footer and result rows.
                itemView.setOnClickListener {
                    val intent = Intent()
                    intent.putExtra(LOC_SELECTED, location.latLng)
                    setResult(Activity.RESULT_OK, intent)
                    DialogUtils.dismiss(this@LocationSearchActivity)
                    finish()
                }
            }
        }
    }

    /**
     * True only between searchNextPage and either the search callback or the 15-second timeout.
     */
    private var isLoadingMore = false
    private var loadingJob : Job? = null
    private fun performSearch() {
        poiSearch.query = query
        poiSearch.searchPOIAsyn()
    }

    private fun resetLoadingStatus() {
        isLoadingMore = false
        loadingJob?.cancel()
    }

    private fun searchNextPage() {
        isLoadingMore = true
        // Redraws the list so the footer shows the loading text.
        findViewById<RecyclerView>(R.id.recycleview_loc_result).adapter?.notifyDataSetChanged()

        query?.apply {
            pageSize = 10
            // Advances from the current page, for example from page 0 to page 1 after the first
            // results.
            pageNum = this.pageNum + 1//查询下一页
        }
        performSearch()
        loadingJob?.cancel()
        // Fallback timer; resetLoadingStatus cancels it when a callback arrives in time.
        loadingJob = launchJob {
            delay(15000)//超过15秒无回调，重置为可点击加载
            isLoadingMore = false
            withMainContext {
                findViewById<RecyclerView>(R.id.recycleview_loc_result).adapter?.notifyDataSetChanged()
            }
        }
    }

    override fun onPoiSearched(result: PoiResult?, resultCode: Int) {
        // Fresh searches replace the list and next-page results are appended; a null result or
        // null pois leaves data unchanged after that step.
        if (!isLoadingMore) {
            data.clear()
        }
        result?.pois?.map { LocData(it.latLonPoint, it.title, it.snippet) }?.run {
            data.addAll(this)
        }
        findViewById<RecyclerView>(R.id.recycleview_loc_result).adapter?.notifyDataSetChanged()
        // Called after the flag is read above, so the next callback counts as fresh unless
        // searchNextPage sets the flag again.
        resetLoadingStatus()
    }

    /**
     * Single-item lookups are never started here, so this callback has nothing to do.
     */
    override fun onPoiItemSearched(item: PoiItem?, resultCode: Int) {

    }


}
