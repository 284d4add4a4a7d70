package app.plan;

import android.view.View;

// An interface (Kotlin callers implement it as `object : ItemFactory<T> { }`, Java callers with
// `new ItemFactory<T>() { }`); the optional members have Java default bodies so that both only
// implement layoutId and createViewHolder.
public interface ItemFactory<T> {

    /**
     * 要使用怎样的item布局文件
     */
    int layoutId(int viewType);

    /**
     * 返回相应的ViewHolder
     */
    BaseViewHolder<T> createViewHolder(View itemView, int viewType);

    /**
     * 针对某个位置，返回不同的类型( 有时会有多种类型item,所以重写此方法标识)
     * 可以指定相应的viewType
     */
    default int viewType(int position) {
        // With the default, every item shares one layout: layoutId(0).
        return 0;
    }

    /**
     * 转换最终的总数
     */
    default int getItemCount(int orgSize) {
        return orgSize;
    }

    /**
     * 转换相应的位置,因为最终的数量和原数量可能不一致。位置也可能存在差异。
     */
    default int getPosition(int orgPosition) {
        return orgPosition;
    }
}
