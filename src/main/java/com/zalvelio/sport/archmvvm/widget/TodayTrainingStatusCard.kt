/*
 * Renders a training status card from a `TrainingStatusModel`. Two images are sized in proportion
 * to the aerobic and anaerobic values, those values are shown with one decimal, and the load level
 * is mapped to a label, a description and an icon. `bindData` looks up every view by id on each
 * call and then calls `updateTrainingRing`. That method moves two guidelines and resizes the
 * images to reflect the two values' shares. Clicks on the aerobic area and on the status area send
 * event codes 10 and 11 to the card host.
 */
package com.zalvelio.sport.archmvvm.widget

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import com.zalvelio.protocbuf.entity.Movement
import com.zalvelio.protocbuf.entity.Trainingplan
import com.zalvelio.sport.common.R
import com.cyrorio.lib.base.app.LibApplication
import com.cyrorio.lib.base.utils.NumberUtils

class TodayTrainingStatusCard : BaseCard("TodayTrainingStatus") {

    override fun createCardView(parent_card: ViewGroup): View {
        return layoutInflater.inflate(R.layout.home_card_training_status, parent_card, false)
    }

    override fun bindData() {
        val trainingModel = anyData as Trainingplan.TrainingStatusModel

        val aerobic = view.findViewById<View>(R.id.parent_traning_ae) as View

        // Each view lookup is cast without a null check, so the layout must contain every id used
        // here or the cast throws.
        updateTrainingRing(trainingModel.aerobicTe, trainingModel.anaerobicTe)

        val aerobic_value = view.findViewById<View>(R.id.tv_ae_value) as TextView
        val anaerb_value = view.findViewById<View>(R.id.tv_anae_value) as TextView
        // Both values are shown rounded to one decimal through `NumberUtils.formatKeepOneNumber`.
        aerobic_value.text = NumberUtils.formatKeepOneNumber(trainingModel.aerobicTe).toString()
        anaerb_value.text = NumberUtils.formatKeepOneNumber(trainingModel.anaerobicTe).toString()

        val loadIconIv = view.findViewById<View>(R.id.iv_sport_load) as ImageView
        val loadValue = view.findViewById<View>(R.id.tv_sport_load) as TextView
        val loadDes = view.findViewById<View>(R.id.tv_sport_load_des) as TextView
        // Each branch sets the label and description texts as side effects and yields only the
        // icon resource, which is applied after the `when`.
        val loadIconRes =
                when (trainingModel.loadLevel) {
                    Movement.SportLoadChange.lesser -> {
                        loadValue.text = LibApplication.getResString(R.string.smaller)
                        loadDes.text = LibApplication.getResString(R.string.tip_train)
                        R.mipmap.ic_sport_load_less
                    }
                    Movement.SportLoadChange.Fitness -> {
                        loadValue.text = LibApplication.getResString(R.string.suitable)
                        loadDes.text = LibApplication.getResString(R.string.best_train_state)
                        R.mipmap.ic_sport_load_nice
                    }
                    Movement.SportLoadChange.Larger -> {
                        loadValue.text = LibApplication.getResString(R.string.larger)
                        loadDes.text = LibApplication.getResString(R.string.care_injure)
                        R.mipmap.ic_sport_load_larger
                    }
                    // `UpEqualDown` and every unmatched level both show the same "no" label and
                    // icon, but they use different descriptions.
                    Movement.SportLoadChange.UpEqualDown -> {
                        loadValue.text = LibApplication.getResString(R.string.text_no)
                        loadDes.text = LibApplication.getResString(R.string.cal_one_sport)
                        R.mipmap.ic_sport_load_nodata
                    }
                    else -> {
                        loadValue.text = LibApplication.getResString(R.string.text_no)
                        loadDes.text = LibApplication.getResString(R.string.cal_two_sport)
                        R.mipmap.ic_sport_load_nodata
                    }
                }
        loadIconIv.setImageResource(loadIconRes)

        val trnStatus = view.findViewById<View>(R.id.parent_traning_status) as View

        // The aerobic area opens with event 10 and the status area with event 11. Both listeners
        // are replaced on each bind.
        aerobic.setOnClickListener {
            openAerobicDetail(it)
        }

        trnStatus.setOnClickListener {
            openStatusDetail(it)
        }
    }

    private fun updateTrainingRing(ae: Float, ane: Float) {
        val lineLeft = view.findViewById<View>(R.id.line_left) as Guideline
        val lineRight = view.findViewById<View>(R.id.line_right) as Guideline

        // `ivAe` holds `iv_anae` and `ivAne` holds `iv_ae`. Below, `ivAne` is sized by the left
        // ratio and `ivAe` by the right ratio.
        val ivAe = view.findViewById<View>(R.id.iv_anae) as ImageView
        val ivAne = view.findViewById<View>(R.id.iv_ae) as ImageView

        val total = ae + ane
        // Only the left share is capped. With ae 3 and ane 1, the share 0.75 becomes 0.7 and the
        // right gets 0.3. A total of 0 splits 0.5 each, while ae 0 with ane above 0 gives the
        // right share 1.0.
        var ratioLeft = if (total == 0F) 0.5F else Math.min(0.7F, ae / total)
        val ratioRight = 1F - ratioLeft
        val spaceWidth = resources.getDimensionPixelSize(R.dimen.dp110)
        val drawableWidth = resources.getDimensionPixelSize(R.dimen.dp10)
        val minDrawableSize = resources.getDimensionPixelSize(R.dimen.dp40)

        val leftGuideParams = lineLeft.layoutParams as ConstraintLayout.LayoutParams
        // This works out to ratioLeft/2 + drawableWidth/spaceWidth. With 0.7 that is 0.35 plus
        // 10/110, about 0.44.
        leftGuideParams.guidePercent = (spaceWidth * ratioLeft / 2 + drawableWidth) / spaceWidth
        lineLeft.layoutParams = leftGuideParams

        val rightGuideParams = lineRight.layoutParams as ConstraintLayout.LayoutParams
        // This works out to ratioLeft + ratioRight/2, the centre of the right share. With 0.7 and
        // 0.3 the guideline lands at 0.85.
        rightGuideParams.guidePercent = ratioLeft + (spaceWidth * ratioRight / 2) / spaceWidth
        lineRight.layoutParams = rightGuideParams

        val params_left_iv = ivAne.layoutParams
        // Each image stays square, sized drawableWidth plus its share of spaceWidth and never
        // below minDrawableSize. In dp, ratio 0.7 gives 87, ratio 0.3 gives 43, and ratio 0 gives
        // 10, which is raised to 40.
        params_left_iv.width = Math.max(minDrawableSize, drawableWidth + (spaceWidth * ratioLeft).toInt())
        params_left_iv.height = Math.max(minDrawableSize, drawableWidth + (spaceWidth * ratioLeft).toInt())
        ivAne.layoutParams = params_left_iv


        // Assigning the params back with `setLayoutParams` is what makes the new size take effect
        // on the next layout pass.
        val params_right_iv = ivAe.layoutParams
        params_right_iv.width = Math.max(minDrawableSize, drawableWidth + (spaceWidth * ratioRight).toInt())
        params_right_iv.height = Math.max(minDrawableSize, drawableWidth + (spaceWidth * ratioRight).toInt())
        ivAe.layoutParams = params_right_iv
    }

    companion object {

        private fun openAerobicDetail(view: View) {
            CardManager.cardHost?.onEvent(view.context, 10)
        }

        private fun openStatusDetail(view: View) {
            CardManager.cardHost?.onEvent(view.context, 11)
        }
    }
}
