/*
 * Declares the callbacks a sport-movement list screen offers to its presenter. They cover empty
 * and loading state, replacing the whole list versus appending a page, a has-more paging flag,
 * statistics display, and redrawing a single item by position.
 */
package sport

import cn.zalvelio.www.database.entity.SportMovementIsReadEntity
import cn.zalvelio.www.database.entity.query.SportStatisticsData

interface SportListView {
    fun showEmptyView()
    fun showMessage(msg: String)
    fun hideLoading()
    fun showLoadedMovements(sportDataEntities: MutableList<SportMovementIsReadEntity>, checkLoadMore: Boolean)
    fun setHasMore(hasMore: Boolean)
    fun appendMovements(sportMovementEntities: MutableList<SportMovementIsReadEntity>)
    fun showStatistics(sportStatisticsDataList: MutableList<SportStatisticsData>)
    fun showMovementList(sportMovementEntities: MutableList<SportMovementIsReadEntity>)
    fun notifyItemChanged(position: Int)
}
