/*
 * Shows a sport analysis screen built from a fitness gauge, an aerobic and an anaerobic VOEView, a
 * half-circle effect view and a target-distance view. initView first injects the SportViewModel
 * and then sets every gauge to 100 before any data arrives. Two LiveData streams on the model then
 * update the views. getSportDataInfo drives the gauges, effect durations and current distance,
 * while fitDistanceData sets the target distance.
 */
package com.zalvelio.sport.archmvvm.ui.sport

import android.os.Bundle
import androidx.lifecycle.viewmodel.CreationExtras
import com.zalvelio.sport.R
import com.zalvelio.sport.archmvvm.viewmodel.SportViewModel
import com.zalvelio.sport.view.ExerciseEffectView
import com.zalvelio.sport.view.FitnessView
import com.zalvelio.sport.view.TargetDistanceView
import com.zalvelio.sport.view.VOEView
import com.cyrorio.lib.base.ui.base.BaseFragment
import com.cyrorio.lib.base.utils.NumberUtils
import app.di.SportComponentImpl
import javax.inject.Inject
import kotlin.math.max
import app.di2.SportModule

class SportAnalyzeFragment : BaseFragment() {

    @Inject
    lateinit var model : SportViewModel

    /**
     * Builds the component with a SportModule that holds this fragment and injects the fields. It
     * must run before the first read of model, because a lateinit read before injection throws
     * UninitializedPropertyAccessException.
     */
    private fun initViewModel() {
        SportComponentImpl
            .builder()
            .module(SportModule(this))
            .build()
            .inject(this)
    }

    override fun fragmentResId(): Int = R.layout.fragment_sport_analyze

    /**
     * The default factory receives empty extras, so a ViewModel created through it gets no
     * application or saved-state entries from this fragment.
     */
    override fun getDefaultViewModelCreationExtras(): CreationExtras {
        return CreationExtras.Empty
    }

    override fun initView(savedInstanceState: Bundle?) {
        initViewModel()

        // These are placeholder values shown until the first data emission. The aerobic gauge uses
        // green_sport and the anaerobic gauge uses red_hr.
        view!!.findViewById<FitnessView>(R.id.fitness_view).setObjectAnimatorProgress(100)
        view!!.findViewById<VOEView>(R.id.voeview_have).setFrontColor(resources.getColor(R.color.green_sport))
        view!!.findViewById<VOEView>(R.id.voeview_have).setTitle(getString(R.string.com_have_oxy))
        view!!.findViewById<VOEView>(R.id.voeview_have).setNewProgress(100)
        view!!.findViewById<VOEView>(R.id.voeview_no).setFrontColor(resources.getColor(R.color.red_hr))
        view!!.findViewById<VOEView>(R.id.voeview_no).setTitle(getString(R.string.com_no_oxy))
        view!!.findViewById<VOEView>(R.id.voeview_no).setNewProgress(100)
        view!!.findViewById<ExerciseEffectView>(R.id.half_cicle_view).setVertical(false)

        // Null emissions are skipped, so the views keep their last values. The observer is bound
        // to the fragment's lifecycle, so updates pause while it is inactive.
        model.getSportDataInfo().observe(this) {
            it?.let {
                view!!.findViewById<FitnessView>(R.id.fitness_view).setObjectAnimatorProgress(it.stamina)
                view!!.findViewById<VOEView>(R.id.voeview_have).setNewProgress(it.aerobicStaminaSurplus )
                view!!.findViewById<VOEView>(R.id.voeview_no).setNewProgress(it.anaerobicStaminaSurplus)
                // Negative durations are clamped to zero before drawing. For example, -5f becomes
                // 0f, while 120f passes through unchanged.
                view!!.findViewById<ExerciseEffectView>(R.id.half_cicle_view).setValues(max(0f,it.aerobicTrainingDurationSec),max(0f,it.anaerobicTrainingDurationSec))
                view!!.findViewById<com.zalvelio.sport.view.TargetDistanceView>(R.id.target_distance_view).setNewDistance(it.distance)
            }
        }

        model.fitDistanceData.observe(this) {
            it?.let {
                // Target distance is the midpoint of the fitted lower and upper bounds
                val ress = (it.fitDistanceDown.toInt()+it.fitDistanceUp.toInt())/2
                // Both bounds are truncated by toInt before the integer division, so 4.9 and 7.3
                // give (4+7)/2 = 5. The same value is passed as the numeric target and as the
                // label text with "km" appended.
                view!!.findViewById<com.zalvelio.sport.view.TargetDistanceView>(R.id.target_distance_view).updateData(70,ress,NumberUtils.formatKMKeepOneNumber(ress)+"km")
            }
        }
    }

}
