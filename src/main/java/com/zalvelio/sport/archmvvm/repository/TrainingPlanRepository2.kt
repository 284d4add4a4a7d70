package com.zalvelio.sport.archmvvm.repository

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import cn.zalvelio.www.http.EZONSystemTotalDataManager
import cn.zalvelio.www.http.EzonApi
import com.zalvelio.protocbuf.entity.Movement
import com.zalvelio.protocbuf.entity.Trainingplan
import com.zalvelio.sport.archmvvm.utils.Resource
import com.cyrorio.lib.base.utils.EZLog

/**
 * 训练计划数据仓库层
 */
class TrainingPlanRepository2 {
    fun fetchPreTrainingPlan(context: Context, schedulingList: List<Boolean>?): LiveData<Resource<Trainingplan.PreTPResponse>> {
        val result = MutableLiveData<Resource<Trainingplan.PreTPResponse>>()

        result.postValue(Resource.loading())

        // Result code 0 means success. Any other code gives an error that still carries the
        // response data, so callers can read it on failure.
        EzonApi.instance.getPreTrainingPlan(context, schedulingList) { code, msg, data ->
            result.setValue(
                if (code == 0) {
                    Resource.success(data)
                } else {
                    Resource.error(msg, data)
                }
            )
        }

        // The request's outcome arrives through the callback, which may run after this returns.
        return result
    }

    fun fetchChallengeStatus(context: Context, challengeStatus: Trainingplan.ChallengeStatus): LiveData<Resource<Boolean>> {
        val result = MutableLiveData<Resource<Boolean>>()

        result.postValue(Resource.loading())

        // Unlike the pre-plan, config and indicator requests, a failure here keeps only the
        // message and drops the response data.
        EzonApi.instance.updateChallengeStatus(context, challengeStatus) { code, msg, data ->
            result.postValue(
                if (code == 0) {
                    Resource.success(data)
                } else {
                    Resource.error(msg)
                }
            )
        }

        return result
    }

    fun fetchRecommendTrainingPlan(context: Context): LiveData<Resource<Trainingplan.GetRecommendTrainPlanResponse>> {
        val result = MutableLiveData<Resource<Trainingplan.GetRecommendTrainPlanResponse>>()

        result.postValue(Resource.loading())

        // Only the success response is logged; failures pass just the message on.
        EzonApi.instance.getRecommendTrainingPlan(context) { code, msg, data ->
            result.postValue(
                if (code == 0) {
                    EZLog.d("getRecommendTrainingPlan result :$data")
                    Resource.success(data)
                } else {
                    Resource.error(msg)
                }
            )
        }

        return result
    }

    fun fetchPlanConfigInfo(context: Context): LiveData<Resource<Trainingplan.GetPlanConfigInfoResponse>> {
        val result = MutableLiveData<Resource<Trainingplan.GetPlanConfigInfoResponse>>()

        result.postValue(Resource.loading())

        EzonApi.instance.getTrainingPlanConfig(context) { code, msg, data ->
            result.setValue(
                if (code == 0) {
                    Resource.success(data)
                } else {
                    Resource.error(msg, data)
                }
            )
        }

        return result
    }

    fun fetchTotalIndicator(): LiveData<Resource<Movement.UserTotalIndicatorResponse>> {
        val result = MutableLiveData<Resource<Movement.UserTotalIndicatorResponse>>()

        result.postValue(Resource.loading())

        // This uses the same code-0 success rule as the API requests, but goes through the system
        // total-data manager instead of EzonApi.
        EZONSystemTotalDataManager.getInstance().fetchIndicator { code, msg, data ->
            result.setValue(
                if (code == 0) {
                    Resource.success(data)
                } else {
                    Resource.error(msg, data)
                }
            )
        }

        return result
    }

}
