/*
 * Turns a weight Resource into WeighingViewModel state: a success stores the entity in lastWeight,
 * and an error hides loading and shows the message.
 */
package com.zalvelio.sport.archmvvm.viewmodel

import androidx.lifecycle.MediatorLiveData
import cn.zalvelio.www.database.entity.WeightEntity
import com.zalvelio.sport.archmvvm.utils.Resource

private class LastWeightObserver(private val viewModel: WeighingViewModel) :
        (MediatorLiveData<String>, Resource<WeightEntity>) -> Unit {
    override fun invoke(resultLiveData: MediatorLiveData<String>, res: Resource<WeightEntity>) {
        // status: 0 success, -1 error
        when (res.status) {
            Resource.SUCCESS -> {
                viewModel.lastWeight.value = res.data
            }
            Resource.ERROR -> {
                viewModel.hideLoading()
                // A null message still shows a toast, with empty text.
                viewModel.showToast(res.message ?: "")
            }
        }
    }
}
