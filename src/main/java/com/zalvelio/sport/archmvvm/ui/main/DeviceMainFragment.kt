/*
 * The list draws straight from deviceMainViewModel.deviceStatusList, and the adapter copies
 * nothing. A post from any of three LiveData (the device list, the device status and the main view
 * model's device status) redraws every row. Injection in initView must come before the adapter is
 * set and before the observers are registered, since both read the injected view models. Each row
 * asks BleManagerProxy for its connection state when it is bound, using the key type_uuid, and a
 * long press hands the row's device entity to DeviceDeleteDialogListener.
 */
package com.zalvelio.sport.archmvvm.ui.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalvelio.sport.R
import com.zalvelio.sport.archmvvm.entity.DeviceStatus
import com.zalvelio.sport.archmvvm.ui.device.NewDeviceSetActivity
import com.zalvelio.sport.archmvvm.ui.device.ScaleDeviceSetActivity
import com.zalvelio.sport.archmvvm.viewmodel.DeviceMainViewModel
import com.zalvelio.sport.archmvvm.viewmodel.MainViewModel
import com.zalvelio.sport.dialog.MessageDialog
import com.cyrorio.lib.base.ui.base.BaseFragment
import com.cyrorio.lib.base.ui.base.InitLayoutRes
import app.ble.BleManagerProxy
import cn.zalvelio.www.ble.util.WatchModelUtils
import app.di.DeviceFeatureComponent
import app.di2.ViewModelModule
import kotlinx.coroutines.launch
import javax.inject.Inject

/**
 * The second tab of the main screen: the bound devices with their connection state. A tap opens
 * the device's settings, a long press offers to delete it, and the add button searches for a new
 * device.
 */
@InitLayoutRes(layoutId = R.layout.fragment_device_main)
class DeviceMainFragment : BaseFragment() {

    @Inject
    lateinit var mainViewModel: MainViewModel

    @Inject
    lateinit var deviceMainViewModel: DeviceMainViewModel

    /**
     * An inner class, so the adapter reads the fragment's deviceMainViewModel and holds no list of
     * its own.
     */
    private val adapter = DeviceAdapter()

    override fun initView(savedInstanceState: Bundle?) {
        DeviceFeatureComponent.builder().viewModelModule(ViewModelModule(this)).build().inject(this)
        val recyclerView = root.findViewById<RecyclerView>(R.id.rv_device_list)
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter = adapter
        root.findViewById<View>(R.id.tv_add_device).setOnClickListener {
            // Runs in the fragment's lifecycleScope, so it is cancelled when the fragment is
            // destroyed.
            lifecycleScope.launch { openSearchPageLoading1() }
        }
        observeToastAndLoading(mainViewModel)
        observeToastAndLoading(deviceMainViewModel)
        deviceMainViewModel.getDeviceListData().observe(this) { notifyDataSetChanged() }
        deviceMainViewModel.getDeviceStatusData().observe(this) { notifyDataSetChanged() }
        mainViewModel.getDeviceStatusLiveData().observe(this) { notifyDataSetChanged() }
        // Redraws once right away from whatever deviceStatusList holds now.
        notifyDataSetChanged()
    }

    /**
     * Rebinds every row, which also rereads each device's connection state and battery.
     */
    fun notifyDataSetChanged() {
        adapter.notifyDataSetChanged()
    }

    private fun showDeleteDialog(status: DeviceStatus) {
        // A row without a device entity has nothing to delete, so its long press shows no dialog.
        val entity = status.deviceEntity ?: return
        val dialog = MessageDialog(requireActivity())
        dialog.setRedButton(true)
        dialog.setTitle(getString(R.string.delete_dev))
        // The message is the device key followed by a question mark; type T1 with uuid AB12 gives
        // T1_AB12?.
        dialog.setText("${entity.type}_${entity.uuid}?")
        dialog.setListener(DeviceDeleteDialogListener(true, this, entity))
        dialog.show()
    }

    private inner class DeviceAdapter : RecyclerView.Adapter<DeviceHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeviceHolder =
            DeviceHolder(LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_2, parent, false))

        /**
         * Read on each call, so the count follows the view model's list at the time of each
         * refresh.
         */
        override fun getItemCount(): Int = deviceMainViewModel.deviceStatusList.size

        override fun onBindViewHolder(holder: DeviceHolder, position: Int) {
            val status = deviceMainViewModel.deviceStatusList[position]
            val entity = status.deviceEntity
            // With a null entity the key is the literal text null_null.
            val key = "${entity?.type}_${entity?.uuid}"
            val connected = BleManagerProxy.getInstance().isConnectedDevice(key)
            // An empty or missing name falls back to the key.
            holder.name.text = entity?.name?.takeIf { it.isNotEmpty() } ?: key
            // The battery is appended only when the device is connected and the battery is not
            // negative: connected with 80 gives the connected text plus " 80%", and connected with
            // -1 gives the text alone.
            holder.state.text = getString(if (connected) R.string.text_device_connect_format else R.string.text_device_disconnect_format) +
                    if (connected && status.battery >= 0) " ${status.battery}%" else ""
            holder.itemView.setOnClickListener { view ->
                // A scale has its own page (weighing, weight record); every other device its settings.
                if (entity != null && WatchModelUtils.isEbfsModel(entity.type)) ScaleDeviceSetActivity.show(requireActivity(), entity, view)
                else if (entity != null) NewDeviceSetActivity.show(requireActivity(), entity, view)
            }
            // Returning true consumes the long press, so the tap listener doesn't fire as well.
            holder.itemView.setOnLongClickListener {
                showDeleteDialog(status)
                true
            }
        }
    }

    private class DeviceHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * simple_list_item_2 provides text1 and text2, which hold the name and the connection
         * state.
         */
        val name: TextView = itemView.findViewById(android.R.id.text1)
        val state: TextView = itemView.findViewById(android.R.id.text2)
    }
}
