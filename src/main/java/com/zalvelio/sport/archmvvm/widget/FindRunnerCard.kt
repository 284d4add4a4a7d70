/*
 * Renders a home-screen card from a homepage invitation response. Once the user has agreed, it
 * shows the same-city rank and the VO2max rank; otherwise it shows a find-runner prompt with three
 * pulsing rings. initViews must run before bindData, because bindData writes the lateinit text
 * views and relies on pollHandler for the ring loop. The loop is a main-looper Handler that
 * re-posts message 0 every 700 ms, and every start or stop first clears pending 0 messages, so
 * only one chain runs. A click either raises host event 15 or posts an open-page event on the bus,
 * chosen by the same agreement flag.
 */
package com.zalvelio.sport.archmvvm.widget

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.zalvelio.protocbuf.entity.Invitation
import com.zalvelio.sport.R
import com.cyrorio.lib.base.eventbus.LiveDataEventBus
import com.cyrorio.lib.base.eventbus.LiveDataEventData

class FindRunnerCard : BaseCard("FindRunnerCard") {
    private lateinit var currentRankText: TextView
    private lateinit var staminaRankText: TextView
    private lateinit var innerView: View
    private lateinit var midView: View
    private lateinit var outerView: View

    override fun bindData() {
        // The hard cast throws ClassCastException if anyData holds another type.
        val response = anyData as Invitation.GetHomepageInvitationInfoResponse
        // Clearing first stops any old chain before the branch below decides whether to restart
        // it; without this, a rebind in the prompt state would run two chains and step the rings
        // twice as often.
        pollHandler?.removeMessages(0)
        if (response.isAgreeInvitation) {
            currentRankText.text = context.getString(R.string.text_find_runner_rank_format, response.sameCityNum.toInt())
            staminaRankText.text = context.getString(R.string.text_find_runner_vo2max_rank_format, response.vo2Max, response.vo2MaxIdx.toInt())
            view.findViewById<View>(R.id.parent_rank).visibility = View.VISIBLE
            view.findViewById<View>(R.id.parent_find_runner).visibility = View.GONE
        } else {
            // Message 0 is handled at once and each handling schedules the next, so the rings step
            // every 700 ms until removeMessages(0) is called.
            pollHandler?.sendEmptyMessage(0)
            view.findViewById<View>(R.id.parent_rank).visibility = View.GONE
            view.findViewById<View>(R.id.parent_find_runner).visibility = View.VISIBLE
        }
        // The listener captures this bind's response, so a later rebind replaces it and clicks
        // follow the new agreement state.
        view.setOnClickListener { onInvitationClick(response, it) }
    }

    override fun createLayoutParams(): LinearLayout.LayoutParams {
        // -1 is MATCH_PARENT: the card takes the full width at a fixed dp110 height, with dp10
        // below it to space it from the next card.
        val layoutParams = LinearLayout.LayoutParams(-1, resources.getDimensionPixelSize(R.dimen.dp110))
        layoutParams.bottomMargin = resources.getDimensionPixelSize(R.dimen.dp10)
        return layoutParams
    }

    override fun initViews(view: View) {
        currentRankText = view.findViewById(R.id.tv_current_rank)
        staminaRankText = view.findViewById(R.id.tv_stamina_rank)
        innerView = view.findViewById(R.id.view_inner)
        midView = view.findViewById(R.id.view_mid)
        outerView = view.findViewById(R.id.view_outer)
        pollHandler = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                onPollTick()
                // Rescheduling after every tick means the loop never stops by itself; with four
                // animation steps, one full cycle takes 4 × 700 ms = 2.8 s.
                sendEmptyMessageDelayed(0, 700)
            }
        }
        // The ring loop only runs while the card is attached to a window.
        view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                // This is a safe cast: with no data or another type the result is null, not false,
                // so the loop stays off.
                if ((anyData as? Invitation.GetHomepageInvitationInfoResponse)?.isAgreeInvitation == false) {
                    pollHandler?.removeMessages(0)
                    pollHandler?.sendEmptyMessage(0)
                }
            }

            override fun onViewDetachedFromWindow(v: View) {
                pollHandler?.removeMessages(0)
            }
        })
    }

    override fun createCardView(parent_card: ViewGroup): View {
        return layoutInflater.inflate(R.layout.home_card_find_runner, parent_card, false)
    }

    /**
     * Null until initViews runs; the ?. calls make bindData and the attach listener skip the loop
     * while it is unset.
     */
    private var pollHandler: Handler? = null

    private fun onPollTick() {
        advanceAnimation()
    }

    /**
     * Next ring state to show, kept in 0..3; it is not reset on rebind, so a restarted loop
     * resumes mid-cycle.
     */
    private var animStep: Int = 0

    // Highlights the inner, middle and outer ring in turn, with one step where none is highlighted
    private fun advanceAnimation() {
        when (animStep) {
            0 -> {
                innerView.alpha = 0.2f
                midView.alpha = 0.2f
                outerView.alpha = 0.2f
            }
            1 -> {
                innerView.alpha = 0.6f
                midView.alpha = 0.2f
                outerView.alpha = 0.2f
            }
            2 -> {
                innerView.alpha = 0.2f
                midView.alpha = 0.6f
                outerView.alpha = 0.2f
            }
            3 -> {
                innerView.alpha = 0.2f
                midView.alpha = 0.2f
                outerView.alpha = 0.6f
            }
        }
        // Wraps 3 back to 0, so successive ticks run 0, 1, 2, 3, 0, 1 and so on.
        animStep++
        if (animStep > 3) {
            animStep = 0
        }
    }

    private fun onInvitationClick(response: Invitation.GetHomepageInvitationInfoResponse, view: View) {
        if (response.isAgreeInvitation) {
            CardManager.cardHost?.onEvent(view.context, 15)
        } else {
            LiveDataEventBus.getInstanceLazy().getChannel("OpenActivityPageChannel", LiveDataEventData::class.java)
                    .post(LiveDataEventData("EVENT_BUS_KEY_OPEN_FIND_RUNNER"))
        }
    }
}
