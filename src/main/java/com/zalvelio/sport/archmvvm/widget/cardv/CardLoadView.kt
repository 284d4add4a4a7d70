/*
 * Lays out data cards as rows of horizontal LinearLayouts inside this view, ordered by each card's
 * position in CardManager.cardNames, and reveals them one at a time with a fade. attachDataCard
 * and postCardTask post CardTask messages to a main-looper handler. The handler runs each add or
 * remove task, and an add task caches a BaseCard holder and queues a BaseViewInfo in
 * pendingCardKeys and pendingCardInfos. showNextPendingCard then inserts the head card through
 * reorganizeLayout. The fade's end, or a direct msgShowNext, drops that head entry and starts the
 * next, so cardShowing lets only one card be placed at a time. Every card view is found again by
 * its tag, which holds its card name, while divider and empty-slot views carry their own fixed
 * tags.
 */
package com.zalvelio.sport.archmvvm.widget.cardv

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import app.card.DataHolder
import cn.zalvelio.www.database.entity.OxygenBPDayDataEntity
import cn.zalvelio.www.http.UserCacheManager
import com.zalvelio.sport.app.AbsRunningApplication
import com.zalvelio.sport.archmvvm.widget.BaseCard
import com.zalvelio.sport.archmvvm.widget.CardManager
import com.zalvelio.sport.common.R
import com.cyrorio.lib.base.utils.EZLog
import com.cyrorio.lib.base.utils.ResourceUtil
import com.cyrorio.lib.base.utils.SPUtils

/**
 * 卡片按行显示，宽卡片所在行按其跨度填充分隔视图和空位视图
 */
class CardLoadView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * A fixed square spacer using the dp10 dimension, placed between a wide card and each empty
     * slot in its row.
     */
    private val dividerParams: LayoutParams
    /**
     * An empty slot has weight 1 like a card, so it holds one card's share of the row until a
     * later wide card replaces it.
     */
    private val emptyParams: LayoutParams
    private val cardParams = LayoutParams(
        LayoutParams.MATCH_PARENT,
        LayoutParams.WRAP_CONTENT,
        1f
    )

    /**
     * CardTasks waiting for a process message, consumed from the front in arrival order.
     */
    private val taskQueue: MutableList<CardTask> = mutableListOf()
    private val layoutGroups: MutableList<LinearLayout> = mutableListOf()
    private val layoutInflater = LayoutInflater.from(context)
    /**
     * Message codes for CardHandler: 0 queues a task, 1 runs one queued task, 2 ends the current
     * card and starts the next.
     */
    private val msgShowNext = 2
    private val msgProcessTask = 1
    private val attachMsgWhat = 0
    private val handler: CardHandler

    /**
     * Card names read from SPUtils; any card linked to one of them is removed instead of shown.
     */
    private val hiddenCards: MutableList<String> = mutableListOf()


    // 用于创建管理卡片
    private val fullWidthCards = HashMap<String, BaseCard>()
    /**
     * Holders are cached per width class, and getCardViewHolder and putCardViewHolder use the same
     * isWideCard test, so a name always maps to the same one of the two maps.
     */
    private val halfWidthCards = HashMap<String, BaseCard>()

    // 卡片展示管理
    private val pendingCardInfos: MutableMap<String, MutableList<BaseViewInfo>> = linkedMapOf()
    // 用于确认 卡片的显示顺序
    private val pendingCardKeys: MutableList<String> = mutableListOf()
    /**
     * currCardName and cardShowing are set together in showNextPendingCard; cardShowing stays true
     * until clearCurrentCard runs on msgShowNext.
     */
    private var currCardName = ""
    private var cardShowing = false

    /**
     * Tags for placeholder views; every layout scan skips views carrying either tag so that only
     * real cards count.
     */
    private val emptyTag = "emptyView"
    private val dividerTag = "dividerView"

    /**
     * The handler is bound to the main looper, so tasks and layout changes run on the UI thread
     * whatever thread calls attachDataCard.
     */
    init {
        val dimens = R.dimen.dp10
        dividerParams = LayoutParams(
            ResourceUtil.getDimens(context, dimens),
            ResourceUtil.getDimens(context, dimens)
        )

        emptyParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            ResourceUtil.getDimens(context, dimens),
            1f
        )

        handler = CardHandler(Looper.getMainLooper())
        loadHiddenCards()
    }


    /**
     * Forwards pause or resume to every cached holder, including holders whose card is still
     * waiting in the pending queue.
     */
    fun setCardsPaused(pause: Boolean) {
        if (pause) {
            for (h in fullWidthCards.values) {
                h.onPause()
            }
            for (h in halfWidthCards.values) {
                h.onPause()
            }
        } else {
            for (h in fullWidthCards.values) {
                h.onResume()
            }
            for (h in halfWidthCards.values) {
                h.onResume()
            }
        }
    }

    /**
     * 1. removeEmptyGroups
     * 2. 按卡片顺序把新卡片插入布局，其后的卡片随之后移并重新排列
     */
    private fun reorganizeLayout(cardName: String, viewInfo: BaseViewInfo) {
        val reorganizeTime = System.currentTimeMillis()

        var hasNextCard = false
        var index = -1

        // Rows holding only placeholders are dropped first, so the row indices found below match
        // the current children.
        removeEmptyGroups()

        var lastCardName: String? = ""

        val childViews: MutableList<LinearLayout> = mutableListOf()
        val viewList: MutableList<View> = mutableListOf()
        val allChild: MutableList<View> = mutableListOf()
        var lastViewIndex = -1
        var splitRow = false
        // 上一行布局
        var lastLayout: LinearLayout? = null

        // Walks rows and cards in display order to find the first card ordered after the new one;
        // from there on every later card and its row are gathered, so those tail rows can be
        // removed and appended again by rebuildCardViews.
        for (i in 0 until childCount) {
            val parentLayout = getChildAt(i) as LinearLayout

            val groupCount = parentLayout.childCount
            for (j in 0 until groupCount) {
                val child = parentLayout.getChildAt(j)
                val curCardName = child.tag.toString()
                if (curCardName == emptyTag || curCardName == dividerTag) continue

                // Example: with cardNames order A=0, B=1, C=2, inserting B into rows [A] [C] stops
                // at C, because 2 > 1; A is kept and C is collected.
                if (!hasNextCard && getCardIndex(curCardName) > getCardIndex(cardName)) {
                    // 发现需要重新插入的卡片，并放到该卡片位置
                    hasNextCard = true

                    // Only used to tell whether a later card was found at all.
                    index = allChild.size
                    childViews.add(parentLayout)

                    if(CardManager.isWideCard(curCardName)){

                        //这里是第一个宽度卡片
                        val layoutParams = viewInfo.getCardView().layoutParams
                        // The later card starts its row, so the new card goes before that whole
                        // row.
                        if( j == 0){

                            if (layoutParams == null) {
                                viewInfo.getCardView().layoutParams = viewInfo.createLayoutParams()
                            }
                            viewList.add(viewInfo.getCardView())
                            viewList.add(child)

                        }else{
                            if (layoutParams == null) {
                                viewInfo.getCardView().layoutParams = viewInfo.createLayoutParams()
                            }
                            // The later card shares a row with an earlier wide card, so the new
                            // card goes between them. For example, row [A, divider, C] with a wide
                            // B gives [A, B, C], which the rebuild packs as [A, B] and then C on a
                            // new row.
                            val views = collectCardViews(parentLayout)

                            views.add(1,viewInfo.getCardView())
                            viewList.addAll(views)
                            splitRow = true
                        }
                    }else{

                        // The previous row holds a wide card with an open slot, so it is rebuilt
                        // too and a wide new card can fill that slot.
                        if (!TextUtils.isEmpty(lastCardName) && CardManager.isWideCard(lastCardName!!)
                            && lastLayout != null && lastLayout.findViewWithTag<View>(emptyTag) != null) {
                            childViews.add(lastLayout)
                            viewList.addAll(collectCardViews(lastLayout))
                        }

                        // rebuildCardViews and addNewParentView copy the card's existing
                        // layoutParams, so they must be set before the view is collected.
                        if (viewInfo.getCardView().layoutParams == null) {
                            viewInfo.getCardView().layoutParams = viewInfo.createLayoutParams()
                        }

                        viewList.add(viewInfo.getCardView())
                        viewList.add(child)
                    }
                    // Row index of the later card, used as the insert position when only a new row
                    // is needed.
                    lastViewIndex = i

                } else if (hasNextCard) {
                    childViews.add(parentLayout)
                    viewList.add(child)
                }
                lastCardName = curCardName
                allChild.add(child)
            }
            lastLayout = parentLayout
        }

        // No later card exists, so the new card goes at the end: into the last row's empty slot if
        // possible, otherwise into a new row.
        if (index == -1) {
            if(!useViewIfExist(allChild,viewInfo)){
                addNewParentView(viewInfo)
            }
        } else {
            // The card is already in the layout, for example when it was queued twice, so the
            // queue simply moves on.
            if (allChild.any { it.tag.toString() == viewInfo.cardName }) {
                // 卡片已存在，直接显示下一个卡片
                handler.sendEmptyMessage(msgShowNext)
            } else {
                // A non-wide card fills a whole row, so it is inserted as a new row at the found
                // row index and the rows below just shift down. A wide card, or one that splits a
                // shared row, needs the following rows repacked instead.
                if(!CardManager.isWideCard(cardName) && !splitRow){
                    addNewParentView(viewInfo,lastViewIndex)
                }else{
                    // Removes the found row and every later one; rebuildCardViews appends the
                    // collected views back in order, so they end up at the bottom again.
                    for (layout in childViews) {
                        layout.removeAllViews()
                        removeView(layout)
                    }
                    rebuildCardViews(viewList)
                    animateCardIn(viewInfo.getCardView(),viewInfo)
                }
            }
        }
        EZLog.d("reorganizeLayout ....... reorganizeLayout use Time ${System.currentTimeMillis()- reorganizeTime}")

    }

    /**
     * Apart from a direct msgShowNext, this is the only step that moves the queue forward. Every
     * display path must end here or post msgShowNext, otherwise cardShowing stays true and nothing
     * more is shown.
     */
    private fun animateCardIn(card: View, baseViewInfo: BaseViewInfo) {
        val animator = ObjectAnimator.ofFloat(card, "alpha", 0f, 1f)
        animator.duration = 300
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                super.onAnimationStart(animation)
                //透明度动画开始 重置alpha
                card.alpha = 0f
                card.visibility = VISIBLE
            }

            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                //透明度动画结束 重置alpha
                card.alpha = 1f
                // 通知卡片显示完毕 ，通知开启卡片启动
                baseViewInfo.releaseCard()
                EZLog.d("reorganizeLayout ....... showCard ... ")
                handler.sendEmptyMessage(msgShowNext)
            }
        })
        animator.start()
    }


    /**
     * Lays out the views in order. A wide card goes into the previous row's first empty slot when
     * the card before it was also wide; every other card starts a new row appended at the end.
     */
    private fun rebuildCardViews(childList: List<View>) {

        var lastCardName: String?=""
        var parentLayout:LinearLayout? = null
        childList.forEach { cardView ->

            if (cardView.parent != null && cardView.parent is LinearLayout) {
                // Clearing the old parent frees the view to be added again; siblings detached this
                // way come back only if they also appear in childList.
                val layoutParent =  cardView.parent as LinearLayout
                layoutParent.removeAllViews()
            }

            val cardName :String = cardView.tag.toString()
            EZLog.d("reorganizeLayout ....... rebuildCardView cardName  :${cardName}")
            // Example with span 2: after W1 builds [W1, divider, empty], a wide W2 replaces the
            // empty view to give [W1, divider, W2]. A third wide card then finds no empty slot and
            // starts a new row.
            if (!TextUtils.isEmpty(lastCardName) && CardManager.isWideCard(lastCardName!!)
                && CardManager.isWideCard(cardName)
                && parentLayout?.findViewWithTag<View>(emptyTag) != null) {

                parentLayout?.let { parent ->
                    val view = parent.findViewWithTag<View>(emptyTag)
                    parent.removeView(view)

                    // The copied params get weight 1 so the card takes the share the removed empty
                    // view held.
                    val params = LayoutParams(cardView.layoutParams)
                    params.weight = 1f
                    parent.addView(cardView,params)
                }
            } else {
                // parentLayout follows the newest row, so only that row can receive the next wide
                // card.
                parentLayout = addCardToNewGroup(cardName,cardView)
            }
            lastCardName = cardName
        }
    }

    /**
     * Removes the name from both maps, so a later attach builds a fresh holder through
     * CardManager.createCard.
     */
    private fun removeCardCache(cardName:String){
        fullWidthCards.remove(cardName)
        halfWidthCards.remove(cardName)
    }

    /**
     * Ends the card in flight: its key is removed at its first occurrence and the head of its
     * pending list is dropped, so a name queued twice is shown or skipped once per entry.
     */
    private fun clearCurrentCard(){
        cardShowing = false
        pendingCardKeys.remove(currCardName)
        pendingCardInfos[currCardName]?.let { viewInfos ->
            if (viewInfos.isNotEmpty()) {
                viewInfos.removeAt(0)
            }
            if (viewInfos.isEmpty()) {
                pendingCardInfos.remove(currCardName)
            }
        }
    }

    /**
     * Removes a card. It drops one pending entry and the cached holder, then removes the card's
     * row and every row after it and rebuilds them without the card.
     */
    private fun detachCard(cardName: String) {
        val detachTime = System.currentTimeMillis()
        pendingCardKeys.remove(cardName)
        val viewInfos = pendingCardInfos[cardName]
        if (!viewInfos.isNullOrEmpty()) {
            viewInfos.removeAt(0)
        }
        if (viewInfos != null && viewInfos.isEmpty()) {
            pendingCardInfos.remove(cardName)
        }
        // Once the holder is gone, setCardsPaused no longer reaches this card.
        removeCardCache(cardName)

        removeEmptyGroups()

        val childViews: MutableList<LinearLayout> = mutableListOf()
        val viewList: MutableList<View> = mutableListOf()
        var parentLayout: LinearLayout
        var isMatch = false


        for (i in 0 until childCount) {
            parentLayout = getChildAt(i) as LinearLayout

            for (j in 0 until parentLayout.childCount) {
                val curView = parentLayout.getChildAt(j) ?: continue
                val curCardName = curView.tag.toString()
                if (curCardName == emptyTag || curCardName == dividerTag) continue

                // For a wide card, the other cards in its row are kept. For a non-wide card
                // nothing from its row is collected, so removing the row drops the card.
                if (curCardName == cardName) {
                    childViews.add(parentLayout)

                    if(CardManager.isWideCard(cardName)){
                        viewList.addAll(collectCardViews(parentLayout, cardName))
                    }

                    isMatch = true

                } else if (isMatch) {
                    // Every card after the match is collected with its row, so the whole tail can
                    // be rebuilt in order.
                    childViews.add(parentLayout)
                    viewList.add(curView)
                }
            }
        }

        // Rows are emptied before they are removed, so their cards can be added to new rows.
        for (layout in childViews) {
            layout.removeAllViews()
            removeView(layout)
        }

        rebuildCardViews(viewList)

        EZLog.d("reorganizeLayout ....... performDetachCard use Time ${System.currentTimeMillis()- detachTime}")
    }

    /**
     * Runs on msgShowNext: ends the current card, then starts the head of the queue.
     */
    private fun showNextCard() {

        EZLog.d("reorganizeLayout ....... showNextCard ... currCardName :${currCardName}  pendingShowViewKeys:${pendingCardKeys}")
        clearCurrentCard()
        showNextPendingCard()
    }

    private fun showNextPendingCard(){
        // Another card is still being placed or faded in; it will trigger this call again through
        // msgShowNext.
        if(cardShowing) return

        if (pendingCardKeys.isNotEmpty()) {
            var baseViewInfo: BaseViewInfo? = null
            val key = pendingCardKeys.first()

            // The head pending entry for the first key is the one that is displayed;
            // clearCurrentCard removes it afterwards.
            pendingCardInfos[key]?.first()?.let {
                baseViewInfo = it
            }

            baseViewInfo?.let {
                currCardName = key
                cardShowing = true
                reorganizeLayout(key, it)
            }
        }
    }

    // 宽卡片时，若最后一行有空位则直接放入该空位
    private fun useViewIfExist(allChild: MutableList<View>, viewInfo: BaseViewInfo) :Boolean{

        // Only wide cards can take a slot. The row checked is the one holding the last card in
        // display order.
        if(CardManager.isWideCard(viewInfo.cardName) && !allChild.isNullOrEmpty()){
            val parent = allChild.last().parent as LinearLayout
            for ( i in 0 until parent.childCount){
                val curView = parent.getChildAt(i)
                val cName = curView.tag.toString()

                EZLog.d("reorganizeLayout ....... useViewIfExist  cName :${cName}")
                if(cName == emptyTag){
                    // A view that already has a parent comes from a duplicate queue entry, so the
                    // queue is just advanced.
                    if(viewInfo.getCardView().parent == null){
                        parent.removeView(curView)

                        if (viewInfo.getCardView().layoutParams == null) {
                            viewInfo.getCardView().layoutParams = viewInfo.createLayoutParams()
                        }

                        val params = LayoutParams(viewInfo.getCardView().layoutParams)
                        params.weight = 1f
                        parent.addView(viewInfo.getCardView(),params)
                        animateCardIn(viewInfo.getCardView(),viewInfo)
                    }else{
                        //直接调用下一个卡片显示
                        handler.sendEmptyMessage(msgShowNext)
                    }
                    // True means the card was handled, either placed or skipped, so the caller
                    // must not add a new row.
                    return true
                }
            }
        }
        return false
    }

    /**
     * 增加卡片到新的行，layoutIdx 为 -1 时添加到末尾
     */
    private fun addNewParentView(viewInfo: BaseViewInfo , layoutIdx:Int = -1) {
        // The card is already laid out, so only the queue moves on.
        if(viewInfo.getCardView().parent != null) {
            EZLog.d("reorganizeLayout ....... addNewParentView showNextCard return")
            //直接调用下一个卡片显示
            handler.sendEmptyMessage(msgShowNext)
            return
        }
        EZLog.d("reorganizeLayout ....... addNewParentView")
        val group = LinearLayout(context)

        if (viewInfo.getCardView().layoutParams == null) {
            viewInfo.getCardView().layoutParams = viewInfo.createLayoutParams()
        }

        val params = LayoutParams(viewInfo.getCardView().layoutParams)
        params.weight = 1f
        group.addView(viewInfo.getCardView(),params)

        // A wide card gets span−1 divider and empty-slot pairs, so span 2 gives [card, divider,
        // empty] and span 3 gives [card, divider, empty, divider, empty].
        if(CardManager.isWideCard(viewInfo.cardName)){
            val groupNum :Int = CardManager.getSpanSize( viewInfo.cardName)
            EZLog.d("reorganizeLayout ....... addNewParentView cardName  :${viewInfo.cardName} " + " groupNum :$groupNum")
            for ( i in 1 until groupNum ) {
                val divider = View(context)
                divider.tag = dividerTag
                group.addView(divider, dividerParams)

                val emptyView = View(context)
                emptyView.tag = emptyTag
                group.addView(emptyView, emptyParams)
            }
        }

        LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        ).apply {
            // Each row is full width with the dp10 dimension below it as spacing.
            bottomMargin = resources.getDimensionPixelSize(R.dimen.dp10)
        }.also {

            // layoutIdx −1 appends the row at the end; any other value puts it before the row now
            // at that index.
            addView(group, layoutIdx, it)
        }

        // Rows are only ever added to this list.
        layoutGroups.add(group)
        animateCardIn(viewInfo.getCardView(),viewInfo)
    }

    /**
     * Builds a row like addNewParentView but with no fade or queue message; used only while
     * rebuilding, and the caller must have set childView.layoutParams.
     */
    private fun addCardToNewGroup(cardName:String,childView: View) : LinearLayout {
        val group = LinearLayout(context)
        val params = LayoutParams(childView.layoutParams)
        params.weight = 1f
        group.addView(childView,params)
        if(CardManager.isWideCard(cardName)){
            val groupNum :Int = CardManager.getSpanSize(cardName)
            for ( i in 1 until groupNum ) {
                val divider = View(context)
                divider.tag = dividerTag
                group.addView(divider, dividerParams)

                val emptyView = View(context)
                emptyView.tag = emptyTag
                group.addView(emptyView, emptyParams)
            }
        }
        LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        ).apply {
            bottomMargin = resources.getDimensionPixelSize(R.dimen.dp10)
        }.also {
            addView(group, it)
        }
        return group
    }

    /**
     * Stores the holder in the map matching the card's width class.
     */
    private fun putCardViewHolder(cardName: String, cardViewHolder: BaseCard){
        if( CardManager.isWideCard(cardName)){
            fullWidthCards[cardName] =  cardViewHolder
        }else{
            halfWidthCards[cardName] =  cardViewHolder
        }
    }

    private fun removeEmptyGroups() {
        // Goes backwards so removing a row does not shift rows not yet checked.
        for (i in childCount - 1 downTo 0) {
            val group = getChildAt(i) as LinearLayout

            var countNum = 0
            for (j in 0 until group.childCount) {
                val curView = group.getChildAt(j)
                if (curView != null) {
                    val cardName = curView.tag.toString()
                    if (cardName != emptyTag && cardName != dividerTag) {
                        countNum += 1
                    }
                }
            }
            // A row counts as empty when it holds no card, for example one emptied by
            // removeAllViews or one left with only placeholders.
            if (countNum == 0) {
                removeView(group)
            }
        }
    }


    /**
     * Handles an add task: finds or creates the holder, updates its data, and either restarts a
     * card already shown or queues it for display.
     */
    private fun showDataCard(dataHolder: DataHolder) {

        var viewHolder = getCardViewHolder(dataHolder.cardName)

        val cName = dataHolder.cardName
        // A blood-pressure card whose systolic and diastolic averages are both 0 is not shown; a
        // copy already on screen is left as it is.
        if(cName == "BPDataCard"){
            val bpDayDataEntity = dataHolder.data as OxygenBPDayDataEntity
            if(bpDayDataEntity.avgSBPData == 0 && bpDayDataEntity.avgDBPData ==0){
                return
            }
        }

        if (viewHolder == null) {

            // A new holder is inflated against this view and cached before it gets data.
            viewHolder = CardManager.createCard(cName)
            viewHolder.cardName = cName
            viewHolder.inflateCard(this, layoutInflater)

            putCardViewHolder(dataHolder.cardName,viewHolder)
        }

        // Data is updated on every attach, even when the card is already on screen.
        viewHolder.updateData(dataHolder.data)

        // The card is already laid out, so it is restarted in place and the pending queue is not
        // touched.
        if( hasCardInLayout(cName)){
            // 卡片已经存在，不用重复添加
            viewHolder.start()
        }else{
            enqueueCardInfo(BaseViewInfo(viewHolder))
        }
    }


    /**
     * Scans every row for a card view whose tag equals cardName.
     */
    private fun hasCardInLayout(cardName: String) :Boolean{
        for (i in 0 until childCount) {
            val group = getChildAt(i) as LinearLayout

            for (j in 0 until group.childCount) {
                val curView = group.getChildAt(j)
                val cName = curView.tag.toString()
                if (cName != emptyTag && cName != dividerTag && cName == cardName) {
                    return true
                }
            }
        }
        return false
    }

    private fun getCardViewHolder(cardName:String) : BaseCard? {
        return if( CardManager.isWideCard(cardName)){
            fullWidthCards[cardName]
        }else{
            halfWidthCards[cardName]
        }
    }


    /**
     * Returns the card views of one row in order, leaving out placeholders and the card named
     * notCardName.
     */
    private fun collectCardViews(layout: LinearLayout,notCardName:String = "") : MutableList<View>{
        val views = mutableListOf<View>()
        for( i in 0 until  layout.childCount ){
            val child = layout.getChildAt(i) ?: continue
            val cName = child.tag.toString()
            if(cName == emptyTag || cName == dividerTag ||  cName == notCardName){
                continue
            }
            views.add(child)
        }
        return views
    }
    /**
     * Wraps a holder for the queue. Its init writes the card name into the view's tag, and every
     * layout scan relies on that tag to recognise cards.
     */
    private class BaseViewInfo(private val cardViewHolder: BaseCard) {

        val cardName: String
            get() = cardViewHolder.cardName

        init {
            cardViewHolder.view.tag = cardViewHolder.cardName
        }
        fun getCardView():View {
            return cardViewHolder.view
        }

        /**
         * Weight 1 lets the card share its row equally with empty slots and with other cards.
         */
        fun createLayoutParams() : LayoutParams{
            val params = cardViewHolder.createLayoutParams()
            params.weight = 1f
            return params
        }

        /**
         * Called when the fade ends; starts the holder.
         */
        fun releaseCard(){
            cardViewHolder.start()
        }

        override fun toString(): String {
            return "BaseViewInfo(cardName='${cardViewHolder.cardName}')"
        }
    }

    private fun getCardIndex(cardName: String): Int {
        // Returns −1 for names missing from CardManager.cardNames, which places such cards before
        // every listed card.
        return CardManager.cardNames.indexOf(cardName)
    }

    /**
     * Returns true and schedules a removal when the card is linked to a hidden card, or when it is
     * "MensesDataCard" and the cached genderValue is present and not 2. The removal also takes
     * down a copy already on screen.
     */
    private fun shouldSkipCard(cardName: String): Boolean {
        // && binds tighter than ||, so the gender test applies only to "MensesDataCard"; a missing
        // user or gender counts as 2 and does not skip.
        if(hiddenCards.any { CardManager.getLinkedCards(it).contains(cardName)  }  ||
            (UserCacheManager.getInstance().userInfo?.genderValue ?: 2) != 2 && cardName == "MensesDataCard"
        ){
            postCardTask(cardName)
            return true
        }
        return false
    }

    /**
     * Inserts the key in cardNames order, always behind the current first key. Example: keys
     * [X(4), Y(7)]: Z(6) goes before Y, giving [X, Z, Y]; W(1) is ≤ 4 and goes to index 1, giving
     * [X, W, Z, Y].
     */
    private fun enqueueCardInfo(baseViewInfo: BaseViewInfo){

        val key = baseViewInfo.cardName

        if (pendingCardKeys.isNotEmpty()) {
            val firstIndex = getCardIndex(pendingCardKeys.first())
            val curIndex = getCardIndex(key)

            if (curIndex <= firstIndex) {
                // 新的优先级比第一个还高，插到第二位
                pendingCardKeys.add(1,key)

            } else {
                // 优先级是从低到高有序排列，直接一个循环判断并插入
                val byIndex = pendingCardKeys.indexOfFirst{ getCardIndex(it) > curIndex  }

                if(byIndex >= 0){
                    pendingCardKeys.add(byIndex,key)
                }else{
                    pendingCardKeys.add(key)
                }
            }
        } else {
            // 还没有任何cardName，直接插入
            pendingCardKeys.add(key)
        }

        // Several entries under one name are kept in arrival order; each display pass uses one of
        // them.
        var withDefault = pendingCardInfos.getOrPut(key){
            mutableListOf<BaseViewInfo>()
        }
        withDefault.add(baseViewInfo)
    }

    /**
     * Serialises all card work on the main looper. Each attach message adds one task and posts one
     * process message, and each process message runs at most one task.
     */
    inner class CardHandler(looper: Looper) : Handler(looper) {
        override fun handleMessage(msg: Message) {
            if (msg.what == attachMsgWhat) {
                if (msg.obj is CardTask) {
                    synchronized(CardLoadView::class.java) {
                        taskQueue.add(msg.obj as CardTask)
                    }
                }
                sendEmptyMessage(msgProcessTask)
            } else if (msg.what == msgProcessTask) {

                if (taskQueue.isNotEmpty()) {
                    val cardTask = taskQueue.first()
                    synchronized(CardLoadView::class.java) {
                        taskQueue.removeAt(0)
                    }
                    // A remove task carries only a card name, so it goes straight to detachCard.
                    if (cardTask.isAddCard) {
                        showDataCard(cardTask.dataHolder)
                    } else {
                        detachCard(cardTask.dataHolder.cardName)
                    }
                    // Starts displaying the head card if nothing is in flight.
                    showNextPendingCard()
                }
            } else if (msg.what == msgShowNext) {
                //一张卡片显示结束，进行下一张卡片的显示通知
                showNextCard()
            }
        }
    }

    /**
     * Public entry for showing or refreshing a card. The name is recorded in the application's
     * keyValueMap before the hidden check, so skipped cards are recorded too.
     */
    fun attachDataCard(dataHolder: DataHolder) {
        EZLog.d("reorganizeLayout ....... attachDataCard   cardName :${dataHolder.cardName}")
        AbsRunningApplication.getInstance().keyValueMap[dataHolder.cardName] = dataHolder.cardName

        if(shouldSkipCard(dataHolder.cardName)) return

        EZLog.d("reorganizeLayout ....... attachDataCard  cardName :${dataHolder.cardName}   sendToTarget")
        handler.obtainMessage(
            attachMsgWhat,
            CardTask(dataHolder)
        ).sendToTarget()
    }

    /**
     * Only pending display entries are dropped; cached holders, queued tasks and existing rows
     * remain.
     */
    override fun onDetachedFromWindow() {
        pendingCardKeys.clear()
        pendingCardInfos.clear()
        super.onDetachedFromWindow()
    }

    /**
     * isAddCard false marks a removal. Removal tasks carry a DataHolder built from the name alone.
     */
    private class CardTask(
        val dataHolder: DataHolder,
        val isAddCard: Boolean = true //是否是增加卡片/移除卡片
    )

    /**
     * Schedules removal of the named card through the same task queue, so it runs in order with
     * earlier attaches.
     */
    fun postCardTask(cardName: String) {
        handler.obtainMessage(
            attachMsgWhat,
            CardTask(DataHolder(cardName), false)
        ).sendToTarget()
    }

    /**
     * Replaces the hidden list with the comma-separated value in SPUtils; a null or empty value
     * hides nothing. Only later attachDataCard calls see the change.
     */
    fun loadHiddenCards(initLoad:Boolean = true) {
        val hideCards = SPUtils.readHideCard();
        hiddenCards.clear()
        if (!TextUtils.isEmpty(hideCards)) {
            hiddenCards.addAll( hideCards.split(","))
        }
    }
}
