/*
 * Base holder for one chart page. Subclasses render a map from string keys to nullable day
 * entities in onDataChange, and beforeData gives them a mutable slot for a single entity.
 */
package com.zalvelio.sport.archmvvm.ui.ezonsys.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import cn.zalvelio.www.database.entity.IndicatorDayEntity

abstract class TableItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    var beforeData: IndicatorDayEntity? = null

    /**
     * @param preData 摘要日后对比数据
     * @param currData 当前摘要日数据, value = 0 表示当前没有采集到数据
     */
    abstract fun onDataChange(
        preData: Map<String, IndicatorDayEntity?>?,
        currData: Map<String, IndicatorDayEntity?>)

}
