/*
 * Generic RecyclerView holder base that caches the item view's context, application context and
 * application resources, leaving subclasses to fill the view through bindView.
 */
package app.plan

import android.content.Context
import android.content.res.Resources
import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class BaseViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val appContext: Context = itemView.context!!.applicationContext!!
    val resources: Resources = itemView.context!!.applicationContext.resources!!
    val context: Context = itemView.context

    abstract fun bindView(data: T, position: Int)
}
