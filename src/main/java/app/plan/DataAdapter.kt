/*
 * RecyclerView adapter that holds only the item list and hands layout choice, view type, holder
 * creation, item count and position mapping to an ItemFactory.
 */
package app.plan

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

open class DataAdapter<T>(dataList: List<T>, private val factory: ItemFactory<T>) :
    RecyclerView.Adapter<BaseViewHolder<T>>() {

    private val items: List<T> = dataList

    override fun onBindViewHolder(holder: BaseViewHolder<T>, position: Int) {
        // The factory's mapped position shadows the adapter one; it both indexes items and goes to
        // bindView, so it must stay within the list.
        val position = factory.getPosition(position)
        holder.bindView(items[position], position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<T> {
        return factory.createViewHolder(
            LayoutInflater.from(parent.context).inflate(factory.layoutId(viewType), parent, false),
            viewType
        )
    }

    override fun getItemCount(): Int {
        return factory.getItemCount(items.size)
    }

    override fun getItemViewType(position: Int): Int {
        return factory.viewType(position)
    }
}
