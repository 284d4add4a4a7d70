/*
 * Shows EzonMsg.MsgItem notifications in a RecyclerView with two row kinds. Each item's
 * msgClassValue is its view type: onCreateViewHolder inflates the other layout for 12, 13 and 14
 * and the standard layout for every other value, and onBindViewHolder picks the binding by the
 * holder's class. Standard rows show a day header only when they begin a new calendar day compared
 * with the item before them. Every row's click goes through dispatchItemClick to the single
 * registered OnItemClickListener, which receives the item itself.
 */
package app.activity.listener

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import cn.zalvelio.www.http.EzonApi

import com.zalvelio.protocbuf.entity.EzonMsg
import com.zalvelio.sport.common.R
import com.cyrorio.lib.base.app.LibApplication
import com.cyrorio.lib.base.utils.DateUtils
import com.cyrorio.lib.base.utils.ResourceUtil

import java.util.Date

/**
 * The list is stored by reference, not copied, so later changes the owner makes to it appear only
 * once the adapter is notified of them.
 */
class NotifyCenterAdapter(private val notifyCenterList: ArrayList<EzonMsg.MsgItem>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Null until setOnItemClickListener is called; clicks before then do nothing because of the
     * safe call.
     */
    private var clickListener: OnItemClickListener? = null

    /**
     * The clicked view is not passed on; the listener gets only the item at the position captured
     * when the row was bound.
     */
    private fun dispatchItemClick(position: Int, view: View) {
        clickListener?.onItemClick(notifyCenterList[position])
    }

    fun setOnItemClickListener(clickListener: OnItemClickListener) {
        this.clickListener = clickListener
    }

    override fun getItemCount(): Int {
        return this.notifyCenterList.size
    }

    /**
     * Returning the message class number lets onCreateViewHolder choose the layout from it.
     */
    override fun getItemViewType(position: Int): Int {
        return this.notifyCenterList[position].msgClassValue
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is NotifyViewHolder) {
            // Position 0 always shows its header.
            var isFirst = true
            //与上一条消息同一天时不显示日期标题
            if (position != 0 && notifyCenterList.size > 1) {
                // Only adjacent items are compared: for example, a previous item at 23:50 and this
                // one at 00:10 the next day gives a header, while two items on the same day hide
                // it for the second, so the grouping follows the list's order.
                isFirst = (!DateUtils.isSame(
                    this.notifyCenterList[position - 1].msgTimestamp,
                    this.notifyCenterList[position].msgTimestamp,
                    "yyyyMMdd"
                ))
            }
            val item = this.notifyCenterList[position]
            holder.bindNotification(item, isFirst)
        } else if (holder is OtherNotifyViewHolder) {
            val item = this.notifyCenterList[position]
            holder.bind(item)
        }

        // Set on every bind so a recycled view's listener refers to its current position.
        holder.itemView.setOnClickListener { view: View ->
            dispatchItemClick(position, view)
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // These three class values get OtherNotifyViewHolder; every other value, including
            // ones listed nowhere, gets NotifyViewHolder.
            12, 13, 14 -> {
                val view: View = LayoutInflater.from(parent.context).inflate(R.layout.item_notification_center_other, parent, false)
                OtherNotifyViewHolder(view)
            }
            else -> {
                val view: View = LayoutInflater.from(parent.context).inflate(R.layout.item_notification_center, parent, false)
                NotifyViewHolder(view)
            }
        }
    }

    /**
     * Standard row: message content, read-state colours, an optional day header, the HH:mm time
     * and an icon chosen by message class.
     */
    inner class NotifyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val tv_notification_title =
            itemView.findViewById<TextView>(R.id.tv_notification_title)
        private val iv_notification = itemView.findViewById<ImageView>(R.id.iv_notification)
        private val tv_notification_info =
            itemView.findViewById<TextView>(R.id.tv_notification_info)
        private val tv_notification_time =
            itemView.findViewById<TextView>(R.id.tv_notification_time)
        private val parent_notify_center =
            itemView.findViewById<CardView>(R.id.parent_notify_center)
        /**
         * The formatters are built once per holder and reused for every item it binds.
         */
        private val dayFormatter = DateUtils.getFormater("yyyy.MM.dd")
        private val dayFormatterSimple = DateUtils.getFormater("MM.dd")
        private val dateFormat = DateUtils.getFormater("HH:mm")

        fun bindNotification(msgItem: EzonMsg.MsgItem, shouldShowTitle: Boolean) {
            tv_notification_info.text = msgItem.msgContent
            // Read and unread items differ in both text colour and card background, resolved from
            // theme attributes so they follow the current theme.
            tv_notification_info.setTextColor(
                ResourceUtil.getColorFromAttr(
                    itemView.context,
                    if (msgItem.isRead) R.attr.ezon_text_gray else R.attr.ezon_title_text_color
                )
            )
            parent_notify_center.setCardBackgroundColor(
                ResourceUtil.getColorFromAttr(
                    itemView.context,
                    if (msgItem.isRead) R.attr.msg_bg_readed else R.attr.msg_bg_not_read
                )
            )
            // shouldShowTitle comes from the day comparison in onBindViewHolder; otherwise the
            // header is set to GONE so it takes no space.
            if (shouldShowTitle) {
                val date: Date = Date(msgItem.msgTimestamp)
                val nowDate: Date = Date(System.currentTimeMillis())
                // A timestamp on the same yyyyMMdd day as now shows the today string; other days
                // of the current year show MM.dd, and earlier years show yyyy.MM.dd.
                tv_notification_title.text = when {
                    DateUtils.isSame(date.time, nowDate.time, "yyyyMMdd") -> {
                        LibApplication.getResString(R.string.com_today)
                    }
                    DateUtils.isSame(date.time, nowDate.time - (60 * 60 * 24 * 1000), "yyyyMMdd") -> {
                        LibApplication.getResString(R.string.com_tomorrow)
                    }
                    DateUtils.isSame(date.time, nowDate.time, "yyyy") -> {
                        dayFormatterSimple.format(date)
                    }
                    else -> {
                        dayFormatter.format(date)
                    }
                }
                tv_notification_title.visibility = View.VISIBLE
            } else {
                tv_notification_title.visibility = View.GONE
            }
            // The time of day is set whether or not the header shows.
            tv_notification_time.text = dateFormat.format(msgItem.msgTimestamp)

            // Each listed message class maps to its own drawable, except Runner_Media_Shield and
            // Runner_Media_Thank, which share the system icon.
            iv_notification.setImageResource(
                when (msgItem.msgClass) {
                    EzonMsg.MsgClassModel.Msg_Class_Tank -> {
                        R.mipmap.ic_notify_tank
                    }
                    EzonMsg.MsgClassModel.Msg_Class_Runner_Media_Shield,
                    EzonMsg.MsgClassModel.Msg_Class_Runner_Media_Thank,
                    EzonMsg.MsgClassModel.Msg_Class_System -> {
                        R.mipmap.ic_notify_system
                    }
                    EzonMsg.MsgClassModel.Msg_Class_Medal -> {
                        R.mipmap.ic_notify_medal
                    }
                    EzonMsg.MsgClassModel.Msg_Class_TrainPlan -> {
                        R.mipmap.ic_notify_trainplan
                    }
                    EzonMsg.MsgClassModel.Msg_Class_Ezon_Group -> {
                        R.mipmap.ic_notify_ezon_group
                    }
                    EzonMsg.MsgClassModel.Msg_Class_Race -> {
                        R.mipmap.ic_notify_race
                    }
                    EzonMsg.MsgClassModel.Msg_Class_Runner_Media -> {
                        R.mipmap.ic_notify_post
                    }
                    EzonMsg.MsgClassModel.Msg_Class_Unknow -> {
                        R.mipmap.ic_notify_unknow
                    }
                    EzonMsg.MsgClassModel.Msg_Class_CHATROOM -> {
                        R.mipmap.icon_find_runner
                    }
                    EzonMsg.MsgClassModel.Msg_Class_Ota -> {
                        R.mipmap.ic_ota
                    }
                    EzonMsg.MsgClassModel.Msg_Class_Report -> {
                        R.mipmap.ic_notify_chart
                    }
                    else -> {
                        ResourceUtil.getColorResIdFromAttr(itemView.context, R.attr.ic_circle_night)
                    }
                }
            )


        }
    }


    /**
     * Row for class values 12 to 14: sender name and content on two lines, the full date and time,
     * and the sender's user icon.
     */
    inner class OtherNotifyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val tv_notification_name =
            itemView.findViewById<TextView>(R.id.tv_notification_name)
        private val tv_notification_time1 =
            itemView.findViewById<TextView>(R.id.tv_notification_time1)
        private val iv_notification = itemView.findViewById<ImageView>(R.id.iv_notification1)
        private val parent_notify_center =
            itemView.findViewById<CardView>(R.id.parent_notify_center)
        private val dateFormat = DateUtils.getFormater("HH:mm")
        private val dayFormatter = DateUtils.getFormater("yyyy/MM/dd")


        /**
         * The text is built by string templates rather than a resource, which is what this lint
         * suppression covers.
         */
        @SuppressLint("SetTextI18n")
        fun bind(msgItem: EzonMsg.MsgItem) {
            parent_notify_center.setCardBackgroundColor(
                ResourceUtil.getColorFromAttr(
                    itemView.context,
                    if (msgItem.isRead) R.attr.msg_bg_readed else R.attr.msg_bg_not_read
                )
            )

            tv_notification_name.text = "${msgItem.fromUserName}\n${msgItem.msgContent}"
            tv_notification_name.setTextColor(
                ResourceUtil.getColorFromAttr(
                    itemView.context,
                    if (msgItem.isRead) R.attr.ezon_text_gray else R.attr.ezon_title_text_color
                )
            )
            val date: Date = Date(msgItem.msgTimestamp)
            // Shows yyyy/MM/dd followed by HH:mm, joined with a space.
            tv_notification_time1.text = "${dayFormatter.format(date)} ${dateFormat.format(date)}"
            val iconPath = msgItem.getFromUserIconPath()
            EzonApi.displayUserIcon(iconPath, iv_notification, true)
        }
    }

    //单击接口
    interface OnItemClickListener {
        /**
         * Receives the bound MsgItem of the tapped row.
         */
        fun onItemClick(msgItem: EzonMsg.MsgItem)
    }
}
