/*
 * Gives callers training camp data: one method reads cached movements from the local database, and
 * the rest wrap EzonApi calls as LiveData. Each network method creates its own MutableLiveData and
 * posts a loading Resource. It fires the request immediately, then posts success with the
 * callback's response when the status is 0, or error with its message otherwise. No state is kept
 * between calls, so every call starts a fresh request and callers must observe the instance it
 * returns.
 */
package app.group

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import cn.zalvelio.www.database.dao.DBDaoFactory
import cn.zalvelio.www.database.entity.SportMovementEntity
import cn.zalvelio.www.http.EzonApi
import com.zalvelio.protocbuf.entity.Movement.MovementListRequest
import com.zalvelio.protocbuf.entity.Movement.MovementListResponse
import com.zalvelio.protocbuf.entity.TrainingCamp.ExitTrainingCampResponse
import com.zalvelio.protocbuf.entity.TrainingCamp.GetTrainingCampDetailResponse
import com.zalvelio.protocbuf.entity.TrainingCamp.GetTrainingCampMembersListResponse
import com.zalvelio.protocbuf.entity.TrainingCamp.GetTrainingCampSummaryListByTypeIdResponse
import com.zalvelio.protocbuf.entity.TrainingCamp.JoinTrainingCampResponse
import com.zalvelio.protocbuf.entity.TrainingCamp.TrainingCampCreateOrUpdateRequest
import com.zalvelio.protocbuf.entity.TrainingCamp.TrainingCampCreateOrUpdateResponse
import com.zalvelio.sport.archmvvm.utils.Resource

class TrainingCampRepository {

    /**
     * 根据多个动作 id 获取缓存中的动作列表
     */
    fun findMovementsByIds(movementIds: List<Long>): List<SportMovementEntity> {
        // Reads through the DAO instead of the network and returns a plain list on the calling
        // thread. Unlike the other methods it has no loading or error state.
        return DBDaoFactory.sportMovementEntityDao.findByIds(movementIds)
    }

    // ---------------- 动作列表相关 ----------------

    /**
     * 获取动作列表
     */
    fun getCampMovements(
        context: Context,
        trainingCampId: Long,
        updateTime: Long = 0L,
        pull: Boolean = true,
        count: Int = 10
    ): LiveData<Resource<MovementListResponse?>> {
        // The Resource payload type is nullable for this response only, so observers should handle
        // a success that carries no data.
        return MutableLiveData<Resource<MovementListResponse?>>().apply {
            postValue(Resource.loading())
            // Called with only context and trainingCampId, the request carries count 10,
            // updateTime 0 and isPull true; any other values must be passed explicitly.
            val request = MovementListRequest.newBuilder()
                .setCount(count)
                .setTrainingCampId(trainingCampId)
                .setUpdateTime(updateTime)
                .setIsPull(pull)
                .build()
            // Status 0 is the only success code; any other status posts error with the callback
            // message and drops the response.
            EzonApi.getMovementList(context, request) { i, m, response ->
                postValue(if (i == 0) Resource.success(response) else Resource.error(m))
            }
        }
    }

    fun createOrUpdateCamp(
        context: Context,
        request: TrainingCampCreateOrUpdateRequest
    ): LiveData<Resource<TrainingCampCreateOrUpdateResponse>> {
        return MutableLiveData<Resource<TrainingCampCreateOrUpdateResponse>>().apply {
            postValue(Resource.loading())
            // The prebuilt request is sent as given; this method adds no fields to it.
            EzonApi.createOrUpdateTrainingCamp(context, request) { i, m, response ->
                postValue(if (i == 0) Resource.success(response) else Resource.error(m))
            }
        }
    }

    fun joinCamp(context: Context, trainingCampId: Long): LiveData<Resource<JoinTrainingCampResponse>> {
        return MutableLiveData<Resource<JoinTrainingCampResponse>>().apply {
            postValue(Resource.loading())
            // Join and exit each build a new LiveData per call, and nothing here tracks a request
            // in flight, so repeated calls start repeated requests.
            EzonApi.joinTrainingCamp(context, trainingCampId) { i, m, response ->
                postValue(if (i == 0) Resource.success(response) else Resource.error(m))
            }
        }
    }

    fun exitCamp(context: Context, trainingCampId: Long): LiveData<Resource<ExitTrainingCampResponse>> {
        return MutableLiveData<Resource<ExitTrainingCampResponse>>().apply {
            postValue(Resource.loading())
            EzonApi.exitTrainingCamp(context, trainingCampId) { i, m, response ->
                postValue(if (i == 0) Resource.success(response) else Resource.error(m))
            }
        }
    }

    /**
     * 获取集训详情根据集训id
     */
    fun getCampDetail(
        context: Context,
        trainingCampId: Long
    ): LiveData<Resource<GetTrainingCampDetailResponse>> {
        return MutableLiveData<Resource<GetTrainingCampDetailResponse>>().apply {
            postValue(Resource.loading())
            EzonApi.getTrainingCampDetail(context, trainingCampId) { i, m, response ->
                postValue(if (i == 0) Resource.success(response) else Resource.error(m))
            }
        }
    }

    /**
     * 获取集训列表
     */
    fun getCampSummariesByType(
        context: Context, groupId: Long
    ): LiveData<Resource<GetTrainingCampSummaryListByTypeIdResponse>> {
        return MutableLiveData<Resource<GetTrainingCampSummaryListByTypeIdResponse>>().apply {
            postValue(Resource.loading())
            // This passes groupId to the group-based summary endpoint. getCampSummariesByPlan
            // returns the same response type from the plan endpoint, so one observer shape serves
            // both lists.
            EzonApi.getTrainingCampSummaryByGroup(
                context,
                groupId
            ) { i, m, response ->
                postValue(if (i == 0) Resource.success(response) else Resource.error(m))
            }
        }
    }

    /**
     * 获取课程列表
     */
    fun getCampSummariesByPlan(
        context: Context, trainingPlanId: Long
    ): LiveData<Resource<GetTrainingCampSummaryListByTypeIdResponse>> {
        return MutableLiveData<Resource<GetTrainingCampSummaryListByTypeIdResponse>>().apply {
            postValue(Resource.loading())
            EzonApi.getTrainingPlanSummary(
                context,
                trainingPlanId
            ) { i, m, response ->
                postValue(if (i == 0) Resource.success(response) else Resource.error(m))
            }
        }
    }

    /**
     * 获取成员列表
     */
    fun getCampMembers(
        context: Context,
        trainingCampId: Long,
    ): LiveData<Resource<GetTrainingCampMembersListResponse>> {
        return MutableLiveData<Resource<GetTrainingCampMembersListResponse>>().apply {
            postValue(Resource.loading())
            EzonApi.getTrainingCampMembers(
                context,
                trainingCampId,
            ) { i, m, response ->
                postValue(if (i == 0) Resource.success(response) else Resource.error(m))
            }
        }
    }

    fun checkTrainingPlanInGroup(
        context: Context, ezonGroupId: Long, trainingPlanId: Long
    ): LiveData<Resource<Boolean>> {
        return MutableLiveData<Resource<Boolean>>().apply {
            postValue(Resource.loading())
            // The callback's third value, the Boolean hasUse, becomes the success payload. On
            // failure only the message is posted, so observers get no Boolean to fall back on.
            EzonApi.bindEzonGroupTrainingPlan(
                context, ezonGroupId,
                trainingPlanId
            ) { i, m, hasUse ->
                postValue(if (i == 0) Resource.success(hasUse) else Resource.error(m))
            }
        }
    }
}
