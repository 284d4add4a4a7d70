/*
 * Holds medal lists split by type for observers and passes medal requests to a MedalRepository.
 * setMedalRepo must run before requestMedals or refreshMedals, because the repository field is
 * lateinit. updateMedalList filters one full list into four LiveData buckets keyed 0, 1, 10 and 2.
 * Observers read those buckets through getMedalsLiveData.
 */
package com.zalvelio.sport.archmvvm.viewmodel

import android.app.Application
import android.util.SparseArray
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zalvelio.protocbuf.entity.EnumerationFile
import com.zalvelio.protocbuf.entity.Medal
import com.zalvelio.sport.archmvvm.repository.MedalRepository
import com.zalvelio.sport.archmvvm.utils.Resource
import com.zalvelio.sport.archmvvm.utils.asLiveData
import kotlinx.coroutines.launch

class MedalViewModel(application: Application) : BaseViewModel(application) {

    private lateinit var medalRepo: MedalRepository

    /**
     * Filled once in init, so each call for the same key returns a view of the same LiveData.
     */
    private val medalsByType = SparseArray<MutableLiveData<List<Medal.MedalInfo>>>()

    private fun setMedalsForType(data: List<Medal.MedalInfo>?, type:Int, typeList:List<Int>) {
        // Only keys 0, 1, 10 and 2 are registered in init; any other type gives null here and the
        // call fails. Each type gets the medals whose type is in its typeList.
        medalsByType[type].postValue(data?.filter { typeList.contains(it.typeValue) })
    }

    @JvmOverloads
    fun requestMedals(userId: Long = 0L): LiveData<Resource<MutableList<Medal.MedalInfo>>> {
        val medalBuilder = Medal.MedalRequest.newBuilder()
        // A userId of 0 leaves the request at its defaults; any other id also adds the invitation
        // scenario.
        if(userId!=0L){
            medalBuilder.setUserId(userId)
                .setNeededScenarios(EnumerationFile.ScenariosWhereDataIsNeeded.NEEDED_SCENARIOS_INVITATION)
        }
        return medalRepo.getMedalList(medalBuilder.build())
    }

    fun getMedalsLiveData(type: Int):LiveData<List<Medal.MedalInfo>>{
        // An unregistered key gets a new LiveData that nothing ever posts to.
        if(medalsByType.indexOfKey(type)==-1){
            return MutableLiveData()
        }
        return medalsByType[type].asLiveData()
    }

    @JvmOverloads
    fun refreshMedals(userId: Long = 0L) {
        // Unlike requestMedals, this sets userId even when it is 0 and sets no scenario.
        val request = Medal.MedalRequest.newBuilder().setUserId(userId).build()
        medalRepo.requestMedalList(request)
    }

    fun setMedalRepo(medalRepo: MedalRepository): MedalViewModel {
        this.medalRepo = medalRepo
        // Returns itself so the call can be chained after creation.
        return this
    }

    init {
        medalsByType[0] = MutableLiveData()
        medalsByType[1] = MutableLiveData()
        medalsByType[10] = MutableLiveData()
        medalsByType[2] = MutableLiveData()
    }

    companion object {
        /**
         * Bucket 0 takes types 0, 10 and 2, so type 10 and 2 medals also appear in their own
         * buckets; bucket 1 takes only type 19.
         */
        private val mainMedalTypes = listOf(0, 10, 2)
        private val extraMedalTypes = listOf(19)
    }

    fun updateMedalList(data: List<Medal.MedalInfo>?){
        // Each of the four types is posted its own part of the list.
        viewModelScope.launch{
            setMedalsForType(data,0, mainMedalTypes)
            setMedalsForType(data,1, extraMedalTypes)
            setMedalsForType(data,10, listOf(10))
            setMedalsForType(data,2, listOf(2))
        }
    }
}
