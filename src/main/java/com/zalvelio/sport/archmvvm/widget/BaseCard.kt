/*
 * Gives home-screen cards a shared lifecycle and view setup. inflateCard builds the view and
 * caches the context, resources and inflater. start marks the card started and binds it, and
 * updateData stores new data and rebinds only after start. Subclasses supply createCardView and
 * bindData. inflateCard must run before start, because bindData reads view. Subclasses that read
 * anyData also need updateData to have run before start.
 */
package com.zalvelio.sport.archmvvm.widget

import android.content.Context
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.zalvelio.sport.common.R
import com.cyrorio.lib.base.app.LibApplication
import com.cyrorio.lib.base.skin.SkinManager

abstract class BaseCard(cardName: String) {
    lateinit var view: View
    lateinit var anyData: Any
    var cardName: String
    lateinit var context: Context
    lateinit var resources: Resources
    lateinit var layoutInflater: LayoutInflater
    private var started: Boolean = false
    /**
     * Resolved once at construction from application resources; it is the default height returned
     * by createLayoutParams.
     */
    private val cardHeight = LibApplication.getApplication().resources.getDimensionPixelSize(R.dimen.dp100)
    private var eventEnabled: Boolean = true

    init {
        this.cardName = cardName
    }

    /**
     * Sets started before binding, so any updateData call after this rebinds at once.
     */
    open fun  start(){
        started = true
        bindData()
    }
    protected abstract fun bindData()

    fun inflateCard(parent_card: ViewGroup, inflater: LayoutInflater) {
        context = parent_card.context
        resources = context.resources
        layoutInflater = inflater
        view = createCardView(parent_card)
        initViews(view)
        val iv = view.findViewById<View>(R.id.ivCardType)
        iv?.apply {
            // Fades the card-type icon to 0.05 alpha under a non-default skin. The safe call
            // covers layouts without ivCardType.
            alpha = if(SkinManager.getInstance().isDefaultSkin()) 1f else 0.05f
        }
    }

    open fun createLayoutParams(): LinearLayout.LayoutParams {
        return LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, cardHeight)
    }

    open fun initViews(view: View) {

    }

    abstract fun createCardView(parent_card: ViewGroup): View

    open fun onPause() {

    }

    open fun onResume() {

    }

    @JvmOverloads
    fun updateData(data: Any, addEvent: Boolean = true) {
        this.anyData = data
        eventEnabled = addEvent
        // Before start the data is only stored, so updateData may come first and start will bind
        // it.
        if (started) bindData()
    }

}
