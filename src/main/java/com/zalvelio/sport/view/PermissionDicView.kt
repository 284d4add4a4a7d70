/*
 * Inflates widget_permission_item into this LinearLayout and fills its title and description text
 * views from the two PermissionDicView XML attributes.
 */
package com.zalvelio.sport.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import cn.zalvelio.www.http.R.id as HttpViewIds
import com.zalvelio.sport.R
import com.zalvelio.sport.R.id as ViewIds

class PermissionDicView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attributeSet) {

    private var title: String? = null
    private var desc:String? = null

    init {
        val ta = context.obtainStyledAttributes(attributeSet, R.styleable.PermissionDicView)
        // styleable index 1 holds the title, index 0 the description
        title = ta.getString(1)
        desc = ta.getString(0)

        inflateViews()

        ta.recycle()

    }

    /**
     * tv_title comes from the http module's R and tv_desc from the app's R. If the inflated layout
     * lacks either id, findViewById returns null and setting its text throws.
     */
    private fun inflateViews() {
        LayoutInflater.from(context).inflate(R.layout.widget_permission_item, this)
        findViewById<TextView>(HttpViewIds.tv_title).text = title
        findViewById<TextView>(ViewIds.tv_desc).text = desc
    }
}
