/*
 * Shows one category of medals in a three-column grid and opens a medal's detail screen when it is
 * tapped. newInstance stores the category in arguments, and initView injects a MedalViewModel
 * built from the parent fragment. The LiveData for that category refills medalList, which the
 * adapter shares.
 */
package com.zalvelio.sport.archmvvm.ui

import android.os.Bundle

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.di.MedalComponentImpl
import app.di2.MedalViewModelModule

import com.zalvelio.protocbuf.entity.Medal
import com.zalvelio.sport.R
import com.zalvelio.sport.archmvvm.viewmodel.MedalViewModel
import com.zalvelio.sport.ui.MedalActivity
import com.zalvelio.sport.ui.adapter.MedalAdapter
import com.cyrorio.lib.base.ui.base.BaseFragment

import javax.inject.Inject

/**
 * 勋章列表列表Fragment
 */
class MedalSubListFragment : BaseFragment() ,MedalAdapter.OnItemClickListener {
    companion object{

        /**
         * Puts the category under the "type" key. initView reads it back with -1 as the default.
         */
        @JvmStatic
        fun newInstance(type: Int) :MedalSubListFragment{
            val medalSubListFragment = MedalSubListFragment()
            val bundle = Bundle()
            bundle.putInt("type",type)
            medalSubListFragment.arguments = bundle
            return medalSubListFragment
        }

    }

    private lateinit var medalAdapter:MedalAdapter

    @Inject
    lateinit var viewModel: MedalViewModel

    private val medalList = ArrayList<Medal.MedalInfo>()
    private val itemCount = 3

    override fun fragmentResId(): Int  = R.layout.fragment_medal_sub_fragment

    override fun initView(savedInstanceState: Bundle?) {
        // The view model module is built from parentFragment, so this fragment must be nested
        // inside another fragment or this line throws.
        MedalComponentImpl.builder().medalViewModelModule(MedalViewModelModule(parentFragment!!)).build().inject(this)
        val layoutManager = GridLayoutManager(context, itemCount)
        medalAdapter = MedalAdapter(context,medalList)
        medalAdapter.setOnItemClickListener(this)
        val rvRecord = requireView().findViewById<RecyclerView>(R.id.rv_medal_list)
        rvRecord.adapter = medalAdapter
        rvRecord.layoutManager = layoutManager
        // Each emission replaces the whole list, and a null value leaves it empty.
        viewModel.getMedalsLiveData(arguments!!.getInt("type",-1)).observe(this) {
            medalList.clear()
            if(it!=null){
                medalList.addAll(it)
            }
            medalAdapter.notifyDataSetChanged()
        }
    }

    /**
     * position indexes the same medalList that the adapter renders.
     */
    override fun onItemClick(position: Int) {
        MedalActivity.launch(context, medalList[position])
        activity?.overridePendingTransition(R.anim.dialog_fall_in, R.anim.dialog_stay_in)
    }
}
