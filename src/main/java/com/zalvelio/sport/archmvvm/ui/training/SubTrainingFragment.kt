/*
 * Shows one tab of training plans, picked by an int type stored in the fragment arguments, in a
 * swipe-to-refresh list. initView first injects the TrainingViewModel, then sets up the list and
 * the refresh listener, then registers observers on the loading, toast and per-type plan LiveData.
 * Each plan emission replaces the contents of trainingList, which the inner adapter reads
 * directly, and redraws the whole list. Type 20 refreshes at once on start and asks for Recommend
 * plans; every other type refreshes with Distace_None.
 */
package com.zalvelio.sport.archmvvm.ui.training

import android.os.Bundle
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.zalvelio.protocbuf.entity.Trainingplan
import com.zalvelio.sport.R
import com.zalvelio.sport.archmvvm.viewmodel.TrainingViewModel
import com.cyrorio.lib.base.ui.base.BaseFragment
import app.di.TrainingComponentImpl
import app.di2.TrainingViewModelModule
import javax.inject.Inject

class SubTrainingFragment : BaseFragment(), SwipeRefreshLayout.OnRefreshListener {

    companion object {
        private const val keyTrainingType = "mTrainingType"

        /**
         * Stores the type in the arguments bundle, which observerLiveData and initView read back
         * with arguments!!, so the fragment must be built through this method.
         */
        fun newInstance(trainingType: Int): SubTrainingFragment {
            val subTrainingFragment = SubTrainingFragment()
            val bundle = Bundle()
            bundle.putInt(keyTrainingType, trainingType)
            subTrainingFragment.arguments = bundle
            return subTrainingFragment
        }
    }

    @Inject
    lateinit var trainingViewModel: TrainingViewModel

    /**
     * Backing list shared with SubTrainingAdapter; it is changed in place so the adapter never has
     * to be replaced.
     */
    private val trainingList = mutableListOf<Trainingplan.TrainingPlan>()

    private fun observerLiveData() {
        trainingViewModel.loaddingLiveData.observe(this) {
            it?.apply {
                requireView().findViewById<SwipeRefreshLayout>(R.id.swipeLayout).isRefreshing = isLoading
            }
        }
        trainingViewModel.toastLiveData.observe(this) {
            showToast(it)
        }
        // An empty emission clears the list, while a null one leaves the previous items on screen.
        trainingViewModel.getPlansLiveDataByType(arguments!!.getInt(keyTrainingType, 0)).observe(this) {
            it?.apply {
                trainingList.clear()
                trainingList.addAll(this)
                requireView().findViewById<RecyclerView>(R.id.recycleview).adapter?.notifyDataSetChanged()
            }
        }
    }

    /**
     * Assigned in initView from the arguments; onRefresh and each bind read it to decide the
     * recommend behaviour.
     */
    private var tagType = 0

    override fun fragmentResId() = R.layout.fragment_training_list

    override fun initView(savedInstanceState: Bundle?) {
        // Injection has to happen before observerLiveData, which reads the lateinit
        // trainingViewModel.
        TrainingComponentImpl.builder().setModule(TrainingViewModelModule(activity!!)).build().apply { inject(this@SubTrainingFragment) }
        requireView().findViewById<RecyclerView>(R.id.recycleview).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = SubTrainingAdapter()
        }
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeLayout).setOnRefreshListener(this)
        observerLiveData()

        // 20 为推荐标签
        tagType = arguments!!.getInt(keyTrainingType, 0)
        if (tagType == 20) {
            onRefresh()
        }
    }

    override fun onRefresh() {
        trainingViewModel.refreshTrainingPlanListByTag(if (tagType != 20) Trainingplan.DistanceTagType.Distace_None else Trainingplan.DistanceTagType.Recommend)
    }

    private inner class SubTrainingAdapter : RecyclerView.Adapter<SubTrainingViewHolder>() {
        override fun getItemCount(): Int {
            return trainingList.size
        }

        override fun onBindViewHolder(holder: SubTrainingViewHolder, position: Int) {
            holder.bindData(trainingList[position], tagType == 20)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubTrainingViewHolder {
            return SubTrainingViewHolder(layoutInflater.inflate(R.layout.item_training_list, parent, false))
        }

    }
}
