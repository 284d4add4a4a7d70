/*
 * Builds a row of tappable page titles for a ViewPager and slides an underline beneath them as
 * pages scroll. attachViewPager stores the pager and the title limit, fills the row with one
 * equal-weight TextView per page up to that limit, and registers page and adapter listeners. Once
 * the row has been laid out, layoutIndicator sizes the underline and marks the current page.
 * Scroll and selection events reach the views only through the main-looper handler: message 0
 * moves the underline, message 1 restyles the titles, and pending messages are dropped on detach.
 */
package com.zalvelio.sport.view

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.zalvelio.sport.app.getThemeColor
import com.zalvelio.sport.common.R
import org.jetbrains.anko.bottomPadding
import org.jetbrains.anko.leftPadding
import org.jetbrains.anko.rightPadding
import org.jetbrains.anko.textSizeDimen
import org.jetbrains.anko.topPadding

class TitleIndicator @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr){
	
	private var titleContainer: LinearLayout
	private var viewPager: ViewPager? = null
	private var indicatorLine: LinearLayout

	/**
	 * Measured width of the title row, captured in layoutIndicator. moveIndicator divides it by
	 * the title count, so positions stay zero until the first layout.
	 */
	private var containerWidth = 0
	private var selectedIndex = 0
	// 最多显示的标题数量
	private var limit = Int.MAX_VALUE
	
	init {
		val root = View.inflate(getContext(), R.layout.layout_tile_indicator, null)
		addView(root, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
		indicatorLine = findViewById(R.id.text_indicator_line)
		titleContainer = findViewById(R.id.parent_text_indicator)
	}
	
	private fun createTitleView(item: CharSequence?, pos: Int): TextView {
		return TextView(context).apply {
			text = item
			// Sets the starting style from selectedIndex; later changes come from handler message
			// 1.
			paint.isFakeBoldText = selectedIndex == pos
			setTextColor(this@TitleIndicator.getThemeColor(if(selectedIndex == pos) R.attr.ezon_title_text_color else R.attr.ezon_text_gray))
			textSizeDimen = R.dimen.dp18
			leftPadding = resources.getDimensionPixelSize(R.dimen.dp10)
			rightPadding = resources.getDimensionPixelSize(R.dimen.dp10)
			topPadding = resources.getDimensionPixelSize(R.dimen.dp2)
			bottomPadding =resources.getDimensionPixelSize(R.dimen.dp2)
			// Setting currentItem to a different page makes the pager call onPageSelected, and
			// that call restyles the titles.
			setOnClickListener { onTitleClick(pos, it) }
		}
	}
	
	private fun onTitleClick(position: Int, v: View) {
		viewPager?.currentItem = position
	}
	
	private fun layoutIndicator() {
		containerWidth = titleContainer.measuredWidth
		// The indicator is one title wide and moves one title per page. For example, a 600 px
		// container with two titles gives a 300 px line at x = 300 on page 1.
		indicatorLine.layoutParams = LinearLayout.LayoutParams(containerWidth / titleContainer.childCount.coerceAtLeast(1), indicatorLine.measuredHeight)
		titleContainer.visibility = View.VISIBLE
		// Clamps the pager's page into the shown titles: with limit 3 and page 5, the first layout
		// selects index 2.
		val current = (viewPager?.currentItem ?: 0).coerceAtMost(limit - 1).coerceAtLeast(0)
		selectedIndex = current
		moveIndicator(current.toFloat())
		// Message 1 restyles every title for the current selectedIndex.
		handler.sendEmptyMessage(1)
	}
	
	private fun onLayoutReady() {
		layoutIndicator()
	}

	private val pageChangeListener = object : ViewPager.OnPageChangeListener {
		override fun onPageScrollStateChanged(state: Int) {

		}
		override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
			// Stops the underline from sliding past the last shown title when the pager has more
			// pages than limit.
			handlePageScrolled((position + positionOffset).coerceAtMost(limit - 1f))
		}
		override fun onPageSelected(position: Int) {
			handlePageSelected(position.coerceAtMost(limit))
		}
	}
	
	private fun populateTitles(viewPager: ViewPager) {
		val adapter = viewPager.adapter
		if(adapter != null) {
			// Clearing first stops repeated attaches and adapter changes from stacking duplicate
			// titles. With no adapter, the existing titles stay as they are.
			titleContainer.removeAllViews()
			for(i in 0 until adapter.count.coerceAtMost(limit)) {
				titleContainer.addView(createTitleView(adapter.getPageTitle(i), i), LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
			}
			titleContainer.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
				override fun onGlobalLayout() {
					// Removes itself, so layoutIndicator runs once per population, after the new
					// titles have widths.
					titleContainer.viewTreeObserver.removeOnGlobalLayoutListener(this)
					onLayoutReady()
				}
			})
		}
	}
	
	private fun onAdapterChanged(viewPager: ViewPager, oldAdapter: PagerAdapter?, newAdapter: PagerAdapter?) {
		// Rebuilds the titles from the pager's current adapter.
		populateTitles(viewPager)
	}
	
	private fun selectPosition(position: Int) {
		selectedIndex = position
		handler.sendEmptyMessage(1)
	}
	
	private fun handlePageSelected(position: Int) {
		selectPosition(position)
	}

	private val adapterChangeListener = ViewPager.OnAdapterChangeListener{viewPager, oldAdapter, newAdapter -> onAdapterChanged(viewPager, oldAdapter, newAdapter) }
	
	private fun moveIndicator(offset: Float) {
		// The offset is in pages and can be fractional while scrolling: in a 600 px row with three
		// titles, offset 1.5 gives x = 300.
		val xPos = (offset * containerWidth / titleContainer.childCount.coerceAtLeast(1).toFloat()).toInt()
		handler.obtainMessage(0, xPos, xPos).sendToTarget()
	}
	
	private fun handlePageScrolled(offset: Float) {
		moveIndicator(offset)
	}
	
	override fun onDetachedFromWindow() {
		super.onDetachedFromWindow()
		// Drops queued move and restyle messages so none of them run against a detached view.
		handler.removeCallbacksAndMessages(null)
	}

	@JvmOverloads
	fun attachViewPager(viewPager: ViewPager, limit: Int = Int.MAX_VALUE) {
		this.viewPager = viewPager
		this.limit = limit
		populateTitles(viewPager)
		// Removing before adding keeps repeated calls from registering the same listener twice.
		viewPager.removeOnPageChangeListener(pageChangeListener)
		viewPager.addOnPageChangeListener(pageChangeListener)
		viewPager.removeOnAdapterChangeListener(adapterChangeListener)
		viewPager.addOnAdapterChangeListener(adapterChangeListener)
	}
	
	/**
	 * Attaches with no limit on the number of titles.
	 */
	fun setupViewPager(viewPager: ViewPager) {
		attachViewPager(viewPager)
	}

	private val handler = object : Handler(Looper.getMainLooper()) {
		override fun handleMessage(msg: Message) {
			when(msg.what) {
				0->{
					// Places the underline by translation x rather than by layout, and shows it on
					// its first move.
					indicatorLine.x = msg.arg1.toFloat()
					indicatorLine.visibility = View.VISIBLE
				}
				1-> { // adjust color
					for(i in 0 until titleContainer.childCount) {
						val tv = titleContainer.getChildAt(i)
						if(tv is TextView) {
							tv.paint.isFakeBoldText = selectedIndex == i
							tv.setTextColor(this@TitleIndicator.getThemeColor(if(selectedIndex == i) R.attr.ezon_title_text_color else R.attr.ezon_text_gray))
						}
					}
				}
			}
		}
	}
}
