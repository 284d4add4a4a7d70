/*
 * Lets the user choose which home cards are shown and which are hidden, and stores that choice
 * when the save button is tapped. loadCardInfo builds cardInfoList from the application's
 * key-value map and the stored comma-joined hidden names, then sortCard puts every shown entry
 * before every hidden one. The adapter is handed that same list object, so each hide or show
 * action edits it in place and then triggers a full adapter refresh. onRightClick writes the
 * hidden names back and posts a change event only when the saved string differs from the one
 * loaded.
 */
package com.zalvelio.sport.archmvvm.ui.common

import app.plan.BaseViewHolder
import app.plan.DataAdapter
import app.plan.ItemFactory
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.zalvelio.www.http.UserCacheManager
import com.zalvelio.sport.app.AbsRunningApplication
import com.zalvelio.sport.archmvvm.widget.CardManager
import com.zalvelio.sport.common.R
import com.zalvelio.sport.view.SlideLayout
import com.cyrorio.lib.base.eventbus.LiveDataEventBus
import com.cyrorio.lib.base.ui.base.BaseFragment
import com.cyrorio.lib.base.utils.SPUtils
import com.cyrorio.lib.base.widget.TitleTopBar
import org.jetbrains.anko.imageResource

class CardSettingFragment : BaseFragment(), TitleTopBar.OnTopBarClickCallback {
    /**
     * Shared by the adapter, the view holder's header check and the hide/show methods; it must
     * keep all shown entries before all hidden ones, or the section headers come out wrong.
     */
    private val cardInfoList = mutableListOf<CardPageInfo>()
    /**
     * The hidden-card string as read at load time; onRightClick compares the new string against it
     * to decide whether to post the change event.
     */
    private var lastHideCardStr = ""

    override fun fragmentResId(): Int {
        return R.layout.fragment_card_settings
    }

    override fun initView(savedInstanceState: Bundle?) {
       // Runs before the adapter is attached, so the list is already filled and sorted when the
       // first rows bind.
       loadCardInfo()
        val recyclerView = view!!.findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter = DataAdapter(
            cardInfoList,
            object : ItemFactory<CardPageInfo> {
                override fun layoutId(viewType: Int): Int {
                    return R.layout.layout_item_card_settings
                }

                override fun createViewHolder(
                    itemView: View,
                    viewType: Int
                ): BaseViewHolder<CardPageInfo> {
                    return PageItemViewHolder(itemView)
                }
            })
    }

    /**
     * Inner, so it can read cardInfoList for the header check and call the fragment's hide and
     * show methods.
     */
    private inner class PageItemViewHolder(itemView: View) :
        BaseViewHolder<CardPageInfo>(itemView) {
        private val parentSlideLayout: SlideLayout =
            itemView.findViewById(R.id.parentSlideLayout)
        private val layoutContent: LinearLayout = itemView.findViewById(R.id.layoutContent)
        private val tvPageFieldTitle: TextView = itemView.findViewById(R.id.tvPageFieldTitle)
        private val tvPageName: TextView = itemView.findViewById(R.id.tvPageName)
        private val tvHide: TextView = itemView.findViewById(R.id.tvHide)
        private val ivOpe: ImageView = itemView.findViewById(R.id.ivOpe)

        override fun bindView(data: CardPageInfo, position: Int) {
            // Hidden rows cannot be slid open; only shown rows reveal the tvHide button.
            parentSlideLayout.setSlideable(!data.hide)
            parentSlideLayout.setup(R.id.layoutContent, R.id.tvHide)
            // Section header only on the first item of the shown and of the hidden group
            if (position == 0 || cardInfoList[position - 1].hide != data.hide) {
                // Example: for [A shown, B shown, C hidden], position 0 gets the show header,
                // position 2 gets the hide header because its predecessor differs, and position 1
                // gets none.
                tvPageFieldTitle.text = getString(if (data.hide) R.string.hide else R.string.show)
                tvPageFieldTitle.visibility = View.VISIBLE
            } else {
                tvPageFieldTitle.visibility = View.GONE
            }
            tvPageName.text = data.cardTitle


            if (!data.hide) {
                ivOpe.imageResource = R.mipmap.ic_reduce_red
                // Tapping the minus icon only slides the row open; the card is hidden only when
                // the revealed tvHide is tapped.
                ivOpe.setOnClickListener {
                    parentSlideLayout.open()
                }

                // Uses the position captured at bind time, which relies on each list change being
                // followed by a full refresh that rebinds rows with current positions.
                tvHide.setOnClickListener {
                    parentSlideLayout.close()
                    hideSelectDataPage(position)
                }
            } else {
                ivOpe.imageResource = R.mipmap.ic_add_green
                ivOpe.setOnClickListener {
                    showSelectDataPage(position)
                }
            }
        }

    }

    /**
     * hide is mutable because the hide and show actions flip it in place; cardNameGroup, when not
     * passed, is computed once from mainCardName at construction.
     */
    class CardPageInfo(
        val cardTitle: String,
        val mainCardName: String,
        var hide: Boolean = false,
        val cardNameGroup: List<String> = CardManager.getLinkedCards(mainCardName),
    )


    /**
     * Example: hiding B at 1 in [A, B, C(hidden)] flags B, removes it to give [A, C], inserts it
     * before the first hidden entry to give [A, B, C], and sortCard then places B among the hidden
     * cards by configured order.
     */
    private fun hideSelectDataPage(position: Int) {
        val selectPageInfo = cardInfoList[position]
        selectPageInfo.hide = true
        cardInfoList.removeAt(position)
        val index = cardInfoList.indexOfFirst { it.hide }
        if (index == -1) {
            cardInfoList.add(selectPageInfo)
        } else {
            cardInfoList.add(index, selectPageInfo)
        }
        sortCard()
        SlideLayout.closeAll()
        /**
         * A full refresh is needed because the item changes group, which also changes which
         * neighbouring rows show a header.
         */
        view!!.findViewById<RecyclerView>(R.id.recyclerView).adapter?.notifyDataSetChanged()
    }

    /**
     * Mirror of hideSelectDataPage: clears the flag and reinserts the entry at the end of the
     * shown group before sortCard orders it.
     */
    private fun showSelectDataPage(position: Int) {
        val selectPageInfo = cardInfoList[position]
        selectPageInfo.hide = false
        cardInfoList.removeAt(position)
        val index = cardInfoList.indexOfFirst { it.hide }
        if (index == -1) {
            cardInfoList.add(selectPageInfo)
        } else {
            cardInfoList.add(index, selectPageInfo)
        }
        sortCard()
        SlideLayout.closeAll()
        view!!.findViewById<RecyclerView>(R.id.recyclerView).adapter?.notifyDataSetChanged()
    }


    /**
     * Registers this fragment as the click callback, so the left and right bar buttons reach
     * onLeftClick and onRightClick.
     */
    override fun buildTitleTopBar(topBar: TitleTopBar?) {
        topBar?.apply {
            setLayoutRootBackgroundColor(getColorFromAttr(R.attr.ezon_main_bg_color))
            setLeftImage(getColorResIdFromAttr(R.attr.ic_back))
            setTitle(getString(R.string.text_setting_card))
            titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,resources.getDimensionPixelSize(R.dimen.title_text_size).toFloat())
            titleTextView.setTextColor(getColorFromAttr(R.attr.ezon_title_text_color))
            setRightText(getString(R.string.save))
            setOnTopBarClickCallback(this@CardSettingFragment)
        }
    }


    // Shown cards first, then hidden cards, each group in the configured card order
    private fun sortCard(){
        // sortBy is stable, so names absent from CardManager.cardNames get index -1 and stay first
        // in their group in their current order; e.g. cardNames [X, Y, Z] turns shown [Z, X] into
        // [X, Z].
        val hideCardList = cardInfoList.filter { it.hide }.toMutableList()
        cardInfoList.removeAll(hideCardList)
        cardInfoList.sortBy { cardData -> CardManager.cardNames.indexOf(cardData.mainCardName) }
        hideCardList.sortBy { cardData -> CardManager.cardNames.indexOf(cardData.mainCardName) }
        cardInfoList.addAll(hideCardList)
    }


    /**
     * Leaves without saving, so the stored hidden list is unchanged.
     */
    override fun onLeftClick() {
        finish()
    }

    override fun onTitileClick() {

    }

    override fun onRightClick() {
        // Names are joined in sorted list order, e.g. "BPDataCard,HrvCard"; the comparison below
        // is on the exact string, so the same set in another order counts as a change.
        val hideCardType = cardInfoList.filter { it.hide }.map { it.mainCardName }.joinToString(",")
        // Saved before the comparison, so the string is written even when it has not changed.
        SPUtils.saveHideCard(hideCardType)
        if(hideCardType != lastHideCardStr){
            // Posts true on the named channel only when the hidden set string differs from the one
            // loaded.
            LiveDataEventBus.getInstanceLazy().getChannel("CardSettingChangedChannel", Boolean::class.java).post(true)
        }
        finish()
    }

    private fun loadCardInfo() {
        lastHideCardStr  = SPUtils.readHideCard()
        val hideCards = mutableListOf<String>()
        // An empty stored string is skipped because splitting it would yield one blank name.
        if(!TextUtils.isEmpty(lastHideCardStr)){
            hideCards.addAll(lastHideCardStr.split(","))
        }
        // Only map values that equal one of the names below add an entry, so the map decides which
        // cards appear; a value present more than once adds duplicate entries, and insertion order
        // is discarded by sortCard.
        AbsRunningApplication.getInstanceHolder().keyValueMap.forEach {
                (_, value) ->
            if(value == "TodayTrainingCard"){
                 cardInfoList.add(CardPageInfo(cardTitle = getString(R.string.com_gen_text79), mainCardName = "TodayTrainingCard", hide = hideCards.contains("TodayTrainingCard")))
            }
            if(value == "TrainingLoadCard") {
                cardInfoList.add(CardPageInfo(cardTitle = getString(R.string.home_card_gomore_training_load), mainCardName = "TrainingLoadCard", hide = hideCards.contains("TrainingLoadCard")))
            }
            if(value == "TrainingStatusCard") {
                cardInfoList.add(CardPageInfo(cardTitle = getString(R.string.home_card_gomore_train_status), mainCardName = "TrainingStatusCard", hide = hideCards.contains("TrainingStatusCard")))
            }
            if(value == "NewStaminaCard") {
                cardInfoList.add(CardPageInfo(cardTitle = getString(R.string.running_stamina), mainCardName = "NewStaminaCard", hide = hideCards.contains("NewStaminaCard")))
            }
            if(value == "StaminaCard") {
                cardInfoList.add(CardPageInfo(cardTitle = getString(R.string.home_card_gomore_stamina), mainCardName = "StaminaCard", hide = hideCards.contains("StaminaCard")))
            }
            if(value == "SportAbilityCard") {
                cardInfoList.add(CardPageInfo(cardTitle = getString(R.string.home_card_gomore_sport_ability), mainCardName = "SportAbilityCard", hide = hideCards.contains("SportAbilityCard")))
            }
            if(value == "HRDataCard") {
                cardInfoList.add(CardPageInfo(cardTitle = getString(R.string.text_hr), mainCardName = "HRDataCard", hide = hideCards.contains("HRDataCard")))
            }
            if(value == "SilenceHrCard") {
                cardInfoList.add(CardPageInfo(cardTitle = getString(R.string.text_rest_hr), mainCardName = "SilenceHrCard", hide = hideCards.contains("SilenceHrCard")))
            }
            if(value == "StressCard") {
                cardInfoList.add(CardPageInfo(cardTitle = getString(R.string.home_card_gomore_sport_stress), mainCardName = "StressCard", hide = hideCards.contains("StressCard")))
            }
            if(value == "BPDataCard") {
                cardInfoList.add(CardPageInfo(cardTitle = getString(R.string.text_blood_pressure), mainCardName = "BPDataCard", hide = hideCards.contains("BPDataCard")))
            }
            if(value == "SleepDataCard") {
                cardInfoList.add(CardPageInfo(cardTitle = getString(R.string.text_title_sleep), mainCardName = "SleepDataCard", hide = hideCards.contains("SleepDataCard")))
            }
            if(value == "BreathCard") {
                cardInfoList.add(CardPageInfo(cardTitle = getString(R.string.home_card_gomore_silence_breath), mainCardName = "BreathCard", hide = hideCards.contains("BreathCard")))
            }
            if(value == "HrvCard") {
                cardInfoList.add(CardPageInfo(cardTitle = getString(R.string.text_rest_hrv), mainCardName = "HrvCard", hide = hideCards.contains("HrvCard")))
            }
            if(value == "TemperatureCard") {
                cardInfoList.add(CardPageInfo(cardTitle = getString(R.string.skin_temperatrue), mainCardName = "TemperatureCard", hide = hideCards.contains("TemperatureCard")))
            }
        }


        // The MensesDataCard entry is added outside the map loop, only when getGenderValue()
        // returns 2.
        if (UserCacheManager.getInstance().getUserInfo().getGenderValue() == 2) {
            cardInfoList.add(CardPageInfo(cardTitle = getString(R.string.physiological_period), mainCardName = "MensesDataCard", hide = hideCards.contains("MensesDataCard")))
        }

        // Establishes the shown-before-hidden order before the adapter first binds the rows.
        sortCard()
    }

}
