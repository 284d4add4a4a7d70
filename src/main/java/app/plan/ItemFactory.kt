package app.plan

import android.view.View

abstract class ItemFactory<T> {

    /**
     * 要使用怎样的item布局文件
     */
    abstract fun layoutId(viewType: Int): Int

    /**
     * 返回相应的ViewHolder
     */
    abstract fun createViewHolder(itemView: View, viewType: Int): BaseViewHolder<T>

    /**
     * 针对某个位置，返回不同的类型( 有时会有多种类型item,所以重写此方法标识)
     * 可以指定相应的viewType
     */
    open fun viewType(position: Int): Int {
        // With the default, every item shares one layout: layoutId(0).
        return 0
    }

    /**
     * 转换最终的总数
     */
    open fun getItemCount(orgSize: Int) = orgSize

    /**
     * 转换相应的位置,因为最终的数量和原数量可能不一致。位置也可能存在差异。
     */
    open fun getPosition(orgPosition: Int) = orgPosition
}
