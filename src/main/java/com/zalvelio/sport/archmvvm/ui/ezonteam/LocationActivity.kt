/*
 * Shows an AMap map in one of two modes, chosen by which extra started the activity. With
 * ONLY_SHOW_LOC it just centres on one location and pins it. Otherwise it is a location picker:
 * GpsManager fixes place a "current" marker and, while cb_curr is checked, pull the camera along.
 * Each finished camera move pins the map centre and starts a paged POI search around it. PoiSearch
 * results fill `data`, which LocAdapter shows with a footer row for load-more status, and the
 * right top-bar action returns the selected row. The flags performSearch, isLoadingMore, pageNum
 * and loadStatus are shared between the camera, touch, list and search callbacks to keep them in
 * step.
 */
package com.zalvelio.sport.archmvvm.ui.ezonteam

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.PixelFormat
import android.os.Bundle
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.zalvelio.www.gpslib.entity.LocationHolder
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.BitmapDescriptor
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.PoiItem
import com.amap.api.services.poisearch.PoiResult
import com.amap.api.services.poisearch.PoiSearch
import com.zalvelio.sport.R
import com.zalvelio.sport.app.launchCoroutine
import com.zalvelio.sport.app.withMainContext
import com.zalvelio.sport.archmvvm.entity.LocData
import com.zalvelio.sport.manager.sport.GpsManager
import com.cyrorio.lib.base.app.LibApplication
import com.cyrorio.lib.base.ui.base.BaseActivity
import com.cyrorio.lib.base.utils.EZLog
import toast.ToastUtils
import decoration.ColorDividerDecoration
import kotlinx.android.synthetic.main.activity_location.*
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

class LocationActivity : BaseActivity(),GpsManager.LocationListener,
    PoiSearch.OnPoiSearchListener {

    private var aMap: AMap? = null
    private var myHolder:LocationHolder? = null
    private var job: Job? = null
    private var startBitmapDescriptor: BitmapDescriptor?=null
    private var centerBitmapDescriptor: BitmapDescriptor?=null
    private var oldMarker: Marker?=null
    private var oldCenterMarker: Marker?=null
    /**
     * True while the finger is dragging the map; the checkbox listener only recentres on the GPS
     * fix when this is false.
     */
    private var isUserMove = false
    private var poiSearch:PoiSearch? = null
    private var query:PoiSearch.Query? = null
    /**
     * Read by the next onCameraChangeFinish: true starts a fresh POI search, false keeps the
     * current list. Set by moveCamera and set back to true on touch up.
     */
    private var performSearch = true
    /**
     * Fifteen-second timeout started for each next-page request; cancelled when results arrive or
     * a new search starts.
     */
    private var loadingJob: Job?=null
    /**
     * True while a next-page request is outstanding; tells onPoiSearched to append results instead
     * of replacing them.
     */
    private var isLoadingMore = false
    /**
     * Page number to request next; onPoiSearched advances it after each result.
     */
    private var pageNum = 1
    /**
     * POI rows shown by LocAdapter; the row picks keep at most one flagged as selected.
     */
    private val data = mutableListOf<LocData>()

    /**
     * Anchored at the icon centre, so the dot sits on the position. Needs aMap, which initView
     * sets before any caller runs.
     */
    private fun addMarker(latLng: LatLng?, bitmapDescriptor: BitmapDescriptor?):Marker {
        val marker = aMap!!.addMarker(
            MarkerOptions()
                .position(latLng)
                .icon(bitmapDescriptor)
                .anchor(0.5f, 0.5f)
                )

        return marker
    }

    /**
     * Anchored at bottom centre so the pin's tip marks the point rather than its middle.
     */
    private fun addCenterMarker(latLng: LatLng?, bitmapDescriptor: BitmapDescriptor?):Marker {
        val marker = aMap!!.addMarker(
            MarkerOptions()
                .position(latLng)
                .icon(bitmapDescriptor)
                .anchor(0.5f, 1f)
                )
        return marker
    }

    /**
     * View-only mode hides the follow checkbox and the result list and blanks both title texts, so
     * there is nothing to pick or confirm.
     */
    private fun initForOnlyShow(){
        cb_curr.visibility = View.INVISIBLE
        recycleview_loc.visibility = View.GONE

        titleTopBar.setRightText("")
        titleTopBar.setTitle("")
    }
    /**
     * Footer states: load_init shows a clickable "load more", load_ing shows loading text,
     * load_end shows "no more".
     */
    private val load_init = 0
    private val load_ing = 1
    private val load_end = 2
    private var loadStatus = load_init
    /**
     * Must run after aMap is assigned in initView, since it registers the camera and touch
     * listeners on it.
     */
    private fun initForPickLocation(){
        titleTopBar.setRightSecondImage(R.mipmap.icon_sou)
        titleTopBar.setOnSecondTextClickCallback {
            // The city code stays empty until the first GPS fix. Request code 1000 is the one
            // onActivityResult checks.
            val cityCode = if (myHolder != null) myHolder!!.cityCode else ""
            LocationSearchActivity.show(this,cityCode,1000)
        }
        cb_curr.isChecked = true
        cb_curr.setOnCheckedChangeListener{ _, isChecked ->
            EZLog.d("LocationActivity setOnCheckedChangeListener...")
            if (isChecked){
                if (!isUserMove && myHolder!=null){
                    aMap?.animateCamera(CameraUpdateFactory.newLatLngZoom(myHolder!!.latLng,17f),1,null)
                }
            }
        }
        // While the camera moves, the floating iv_center overlay stands in for the pin. When it
        // stops, a real marker replaces the overlay.
        aMap?.setOnCameraChangeListener(object :AMap.OnCameraChangeListener{
            override fun onCameraChangeFinish(position: CameraPosition?) {
                EZLog.d("LocationActivity onCameraChangeFinish...")
                if (position!=null){
                    // The new centre marker is added before the old one is removed, so exactly one
                    // remains.
                    val centerMarker = addCenterMarker(position.target, centerBitmapDescriptor)
                    if (oldCenterMarker!=null){
                        oldCenterMarker?.remove()
                    }
                    oldCenterMarker = centerMarker
                    iv_center.visibility = View.INVISIBLE

                    // Query and PoiSearch are built once, on the first camera stop. The city code
                    // they use is whatever fix had arrived by then.
                    if (query==null){
                        query = PoiSearch.Query("", LibApplication.getResString(R.string.location_tip), if (myHolder != null) myHolder!!.cityCode else "")
                    }

                    if (poiSearch==null){
                        poiSearch = PoiSearch(this@LocationActivity, query)
                        poiSearch?.setOnPoiSearchListener(this@LocationActivity)
                    }

                    // A fresh search always restarts at page 1 with 10 items per page and cancels
                    // any pending next-page timeout. The list is cleared right after the
                    // asynchronous call; loadStatus is already load_ing, so the list shows a
                    // single loading footer.
                    if (performSearch){
                        poiSearch?.bound = PoiSearch.SearchBound(
                            LatLonPoint(position.target.latitude,position.target.longitude),2000)

                        pageNum = 1
                        query?.pageSize  = 10
                        query?.pageNum = pageNum
                        resetLoadingStatus()
                        performSearch()

                        data.clear()
                        recycleview_loc.adapter?.notifyDataSetChanged()
                    }

                }
            }

            override fun onCameraChange(position: CameraPosition?) {
                if (position!=null){
                    iv_center.visibility = View.VISIBLE
                    oldCenterMarker?.remove()
                }
            }
        })
        // Dragging unchecks "follow current location". Lifting or cancelling the touch re-arms
        // searching, so the camera stop after a drag always searches.
        aMap?.setOnMapTouchListener {
            if (it?.action == MotionEvent.ACTION_MOVE){
                isUserMove = true
                cb_curr.isChecked = false
            }else if ((it?.action == MotionEvent.ACTION_UP || it?.action == MotionEvent.ACTION_CANCEL)){
                performSearch = true
                isUserMove = false
            }
        }

        val manager = LinearLayoutManager(this@LocationActivity)
        recycleview_loc.let {
            it.adapter = LocAdapter()
            it.layoutManager = manager
            it.addItemDecoration(
                ColorDividerDecoration(
                    it.resources.getDimensionPixelSize(R.dimen.dp15),
                    getColorFromAttr(R.attr.ezon_bg_system_gray),
                    it.resources.getDimensionPixelSize(R.dimen.dp1)
                )
            )

            // Adjusts the map's layout weight depending on how the list is scrolled
            it.addOnScrollListener(object:RecyclerView.OnScrollListener(){
                // lastTime limits layout changes to one per 300 ms. sdy sums small scroll deltas
                // since the list last went idle.
                var lastTime = 0L
                var sdy = 0
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    if (newState==RecyclerView.SCROLL_STATE_IDLE){
                        sdy = 0
                    }
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    EZLog.d("onScrolled ..............dy :$dy"+"  ,sdy : $sdy")
                    // Deltas of 50 or more are left out, while upward (negative) deltas reduce the
                    // sum.
                    if (dy<50){
                        sdy += dy
                    }

                    System.currentTimeMillis().run {
                        if ( this - lastTime > 300L){
                            // With the first row fully visible, the map's weight returns to 1.
                            // Otherwise, once the summed scroll exceeds 50 px, it becomes 1.8; for
                            // example three events of dy=20 give sdy=60.
                            if (manager.findFirstCompletelyVisibleItemPosition()==0){
                                sdy = 0
                                lastTime = this
                                parent_map.layoutParams = LinearLayout.LayoutParams(-1,-1,1f)
                            }else{
                                if (sdy>50){
                                    lastTime = this
                                    parent_map.layoutParams = LinearLayout.LayoutParams(-1,-1,1.8f)
                                }
                            }
                        }
                    }

                }
            })
        }
    }

    /**
     * Unchecking cb_curr stops later GPS fixes from pulling the camera back. isUserMove is false
     * again before the checkbox listener's effect matters. The flag is stored as-is in
     * performSearch: true makes the resulting camera stop search, false keeps the list.
     */
    private fun moveCamera(notPerformSearch:Boolean,latLng: LatLng){
        isUserMove = true
        cb_curr.isChecked = false
        isUserMove = false
        performSearch = notPerformSearch
        aMap?.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng,17f),1,null)
    }
    /**
     * Same as the LatLng overload, for points returned by the search screen.
     */
    private fun moveCamera(notPerformSearch:Boolean,latLng: LatLonPoint){
        isUserMove = true
        cb_curr.isChecked = false
        isUserMove = false
        performSearch = notPerformSearch
        aMap?.animateCamera(CameraUpdateFactory.newLatLngZoom(LatLng(latLng.latitude,latLng.longitude),17f),1,null)
    }


    /**
     * Sets the footer to loading before the asynchronous call; the results come back in
     * onPoiSearched.
     */
    private fun performSearch(){
        loadStatus = load_ing
        recycleview_loc.adapter?.notifyDataSetChanged()
        poiSearch?.query = query
        poiSearch?.searchPOIAsyn()
    }

    private fun resetLoadingStatus(){
        isLoadingMore = false
        loadingJob?.cancel()
    }
    /**
     * Requests page pageNum, which onPoiSearched has already advanced. If no callback arrives
     * within 15 s, the flag is cleared and the footer returns to a clickable "load more".
     */
    private fun searchNextPage(){
        isLoadingMore = true
        query?.pageSize  = 10
        query?.pageNum = pageNum
        performSearch()

        loadingJob?.cancel()
        loadingJob = launchCoroutine {
            delay(15000)
            isLoadingMore = false
            withMainContext {
                loadStatus = load_init
                recycleview_loc.adapter?.notifyDataSetChanged()
            }
        }
    }

    companion object{
        const val ONLY_SHOW_LOC = "ONLY_SHOW_LOC"
        const val SRC_LOC = "SRC_LOC"
        const val SELECT_LOC = "SELECT_LOC"
        @JvmStatic
        fun show(context:Activity,requestCode:Int,latLng: LatLng?=null) {
            context.startActivityForResult(Intent(context,LocationActivity::class.java).apply {
                latLng?.let {
                    putExtra(SRC_LOC,latLng)
                }
            },requestCode)
        }

        @JvmStatic
        fun showOnly(context:Context,latLng: LatLng?=null) {
            context.startActivity(Intent(context,LocationActivity::class.java).apply {
                latLng?.let {
                    putExtra(ONLY_SHOW_LOC,latLng)
                }
            })
        }
    }

    override fun activityResId(): Int {
        return R.layout.activity_location
    }

    override fun topBarId(): Int {
        return cn.zalvelio.www.http.R.id.title_bar
    }

    /**
     * mapview.onCreate must precede reading mapview.map. The mode depends only on whether
     * ONLY_SHOW_LOC is present.
     */
    override fun initView(savedInstanceState: Bundle?) {
        window.setFormat(PixelFormat.TRANSLUCENT)

        mapview.onCreate(savedInstanceState)
        aMap = mapview.map
        mapview.map.uiSettings.isZoomControlsEnabled = false

        startBitmapDescriptor = BitmapDescriptorFactory.fromResource(R.mipmap.icon_loc_curr)
        centerBitmapDescriptor = BitmapDescriptorFactory.fromResource(R.mipmap.icon_loc_center)

        if (intent.hasExtra(ONLY_SHOW_LOC)){
            initForOnlyShow()
            val latLng = intent.getParcelableExtra<LatLng>(ONLY_SHOW_LOC)
            latLng?.let {
                moveCamera(false,it)
            }
            addCenterMarker(latLng, centerBitmapDescriptor)
        }else{
            initForPickLocation()

            if (intent.hasExtra(SRC_LOC)){
                intent.getParcelableExtra<LatLng>(SRC_LOC)?.let {
                    moveCamera(true,it)
                }
            }

            // The listener is registered before the service is bound. initLocation runs on the
            // main context after 500 ms, and onDestroy cancels that job if the activity ends
            // first.
            GpsManager.getInstance().addListener(this)
            GpsManager.getInstance().bindLocationService()

            job = launchCoroutine {
                delay(500)
                withMainContext {
                    GpsManager.getInstance().initLocation()
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A point picked in LocationSearchActivity recentres the map and, because true is passed,
        // starts a search around it.
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK && data!=null){
            data.getParcelableExtra<LatLonPoint>("LOC_SELECTED")?.let {
                moveCamera(true,it)
            }
        }
    }

    override fun onPauseLocation(holder: LocationHolder?) {

    }

    /**
     * The first fix creates the current-location marker and later fixes move it. The camera
     * follows only while cb_curr is checked.
     */
    override fun onCurrLocation(holder: LocationHolder?) {
        if(holder != null){
            myHolder = holder

            if (oldMarker == null){
                oldMarker = addMarker(holder.latLng,startBitmapDescriptor)
            }else{
                oldMarker?.position = holder.latLng
            }

            if (cb_curr.isChecked){
                aMap?.animateCamera(CameraUpdateFactory.newLatLngZoom(holder.latLng,17f),1,null)
            }
        }
    }

    override fun onSportLocation(holder: LocationHolder?) {

    }

    /**
     * Both jobs are cancelled so their delayed blocks cannot touch destroyed views, and this
     * activity is removed from GpsManager's listeners.
     */
    override fun onDestroy() {
        job?.cancel()
        loadingJob?.cancel()

        GpsManager.getInstance().removeListener(this)
        mapview.onDestroy()
        super.onDestroy()
    }

    /**
     * MapView needs the activity's pause and resume forwarded to it.
     */
    override fun onPause() {
        super.onPause()
        mapview.onPause()
    }

    override fun onResume() {
        super.onResume()
        mapview.onResume()
    }

    private inner class LocAdapter: RecyclerView.Adapter<ItemViewHolder>(){
        override fun getItemCount(): Int {
            // Adds one footer row to the data. For example, 10 results give 11 rows and an empty
            // list while loading gives 1 loading row. An empty idle list shows nothing.
            return if(data.isNotEmpty() || loadStatus == load_ing) data.size+1 else 0
        }

        override fun onBindViewHolder(viewHolder: ItemViewHolder, position: Int) {
            viewHolder.bindData(position)
        }

        override fun onCreateViewHolder(parent: ViewGroup, type: Int): ItemViewHolder {
            return ItemViewHolder(layoutInflater.inflate(R.layout.item_loc_text,parent,false))
        }
    }

    private inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val tv_name: TextView = itemView.findViewById(R.id.tv_name)
        private val tv_des: TextView = itemView.findViewById(com.zalvelio.sport.common.R.id.tv_des)
        private val iv_select: ImageView = itemView.findViewById(R.id.iv_select)
        fun bindData(position: Int) {
            // The footer sits at index data.size. Its click listener is cleared first because
            // recycled views may still carry a row's listener, and it is set again only in the
            // load_init state.
            if (position == data.size){
                itemView.setOnClickListener(null)
                tv_name.text = when(loadStatus){
                    load_ing -> getString(R.string.loadding)
                    load_end -> getString(R.string.no_more)
                    else -> {
                        itemView.setOnClickListener{
                            searchNextPage()
                        }
                        getString(R.string.click_load_more)
                    }
                }
                tv_name.gravity = Gravity.CENTER
                iv_select.visibility = View.GONE
                tv_des.visibility = View.GONE
            }else{
                val loc = data[position]

                tv_name.gravity = Gravity.LEFT
                tv_name.text = loc.locName
                tv_des.text = loc.des
                iv_select.visibility = if (loc.selected) View.VISIBLE else View.INVISIBLE
                // The first row never shows its description.
                tv_des.visibility = if (position==0) View.GONE else View.VISIBLE
                // Tapping a row makes it the only selected one and recentres on it with searching
                // off, so the list is kept.
                itemView.setOnClickListener {
                    data.forEach {
                        it.selected = false
                    }
                    loc.selected = true
                    recycleview_loc.adapter?.notifyDataSetChanged()

                    moveCamera(false,loc.latLng)
                }
            }
        }

    }

    /**
     * A first-page result replaces the list and a next-page result appends. A page with fewer than
     * 10 POIs, or a page number of 50 or more, ends loading. Only item 0 of page 1 is preselected.
     * For example, page 1 with 10 POIs gives 10 rows, the first selected, status load_init and
     * pageNum 2.
     */
    override fun onPoiSearched(page: PoiResult?, error: Int) {
        if (!isLoadingMore){
            data.clear()
        }
        loadStatus = load_init

        resetLoadingStatus()
        pageNum = query?.pageNum ?: pageNum
        // A null result ends paging and leaves the list as it is.
        if (page==null) {
            loadStatus = load_end
        }else {
            if (page.pois.size<10 || pageNum>=50){
                loadStatus = load_end
            }
            data.addAll(
                page.pois.mapIndexed { index,item ->
                LocData(
                    item.latLonPoint,
                    item.title,
                    item.snippet,
                    pageNum <= 1 && index==0,
                    item.provinceName,
                    item.cityName
                )
            })
        }

        pageNum+=1

        recycleview_loc.adapter?.notifyDataSetChanged()
    }

    /**
     * Returns the selected LocData under SELECT_LOC and finishes. With no selected row it shows a
     * toast and stays open.
     */
    override fun onRightClick() {
        val loc = data.firstOrNull { it.selected  }
        if (loc==null){
            ToastUtils.show(getString(R.string.pls_select_loc))
            return
        }

        setResult(Activity.RESULT_OK,Intent().apply {
            putExtra(SELECT_LOC,loc)
        })
        finish()
    }

    override fun onPoiItemSearched(item: PoiItem?, error: Int) {

    }

}
