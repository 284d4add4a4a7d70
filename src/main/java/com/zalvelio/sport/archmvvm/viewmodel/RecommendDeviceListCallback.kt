/*
 * Handles the recommended-goods response for DeviceMainViewModel: it shows the page loader while
 * loading and hides it on either result. On error it posts null. On success it replaces the
 * model's list in place and posts it.
 */
package com.zalvelio.sport.archmvvm.viewmodel

import androidx.lifecycle.MediatorLiveData
import com.zalvelio.protocbuf.entity.Goods
import com.zalvelio.sport.archmvvm.utils.Resource

internal class RecommendDeviceListCallback(private val viewModel: DeviceMainViewModel)
    : (MediatorLiveData<List<Goods.SimpleSpuInfo>>, Resource<Goods.GetMallRecommendGoodsListResponse>) -> Unit {
    override fun invoke(resultLiveData: MediatorLiveData<List<Goods.SimpleSpuInfo>>, res: Resource<Goods.GetMallRecommendGoodsListResponse>) {
        when (res.status) {
            Resource.LOADING -> viewModel.showPageLoading()
            Resource.ERROR -> {
                viewModel.hidePageLoading()
                // Posting null, not an empty list, lets observers tell a failed load from an empty
                // result.
                viewModel.recommendGoodsLiveData.postValue(null)
            }
            Resource.SUCCESS -> {
                viewModel.hidePageLoading()
                viewModel.recommendGoodsList.clear()
                // Missing data leaves the list empty.
                viewModel.recommendGoodsList.addAll(res.data?.listList?.toMutableList() ?: mutableListOf())
                viewModel.recommendGoodsLiveData.postValue(viewModel.recommendGoodsList)
            }
        }
    }
}
