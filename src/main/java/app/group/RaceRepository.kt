/*
 * Wraps three EzonApi calls for groups and race details as LiveData streams. Each method makes a
 * fresh MutableLiveData and posts a loading Resource. It then starts the request at once and posts
 * success with the response when the callback status is 0, or error with the callback message
 * otherwise.
 */
package app.group

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import cn.zalvelio.www.http.EzonApi
import com.zalvelio.protocbuf.entity.EzonGroup
import com.zalvelio.protocbuf.entity.EzonGroup.SearchEzonGroupResponse
import com.zalvelio.protocbuf.entity.Race.RaceDetailCreateOrUpdateResponse
import com.zalvelio.protocbuf.entity.Race.RaceInfo
import com.zalvelio.sport.archmvvm.utils.Resource
import com.cyrorio.lib.base.utils.EZLog

class RaceRepository {
    fun getRecommendedGroups(context: Context): LiveData<Resource<EzonGroup.GetRecommendEzonGroupResponse>> {
        return MutableLiveData<Resource<EzonGroup.GetRecommendEzonGroupResponse>>().apply {
            // Nothing is cached, so callers must observe the returned instance. Because postValue
            // keeps only the latest pending value, a fast callback can replace loading before
            // observers ever see it.
            postValue(Resource.loading())
            EzonApi.getRecommendEzonGroup(context) { i, m, response ->
                postValue(if (i == 0) Resource.success(response) else Resource.error(m))
            }
        }
    }

    fun searchGroups(context: Context, text: String): LiveData<Resource<SearchEzonGroupResponse>> {
        return MutableLiveData<Resource<SearchEzonGroupResponse>>().apply {
            postValue(Resource.loading())
            EzonApi.searchEzonGroup(context, text) { i, m, response ->
                postValue(if (i == 0) Resource.success(response) else Resource.error(m))
            }
        }
    }

    fun createOrUpdateRaceDetail(context: Context, raceInfo: RaceInfo): LiveData<Resource<RaceDetailCreateOrUpdateResponse>> {
        return MutableLiveData<Resource<RaceDetailCreateOrUpdateResponse>>().apply {
            postValue(Resource.loading())
            EzonApi.createOrUpdateRace(context, raceInfo) { i, m, response ->
                EZLog.d("raceDetailCreateOrUpdate status:$i , msg :$m , data:$response")
                postValue(if (i == 0) Resource.success(response) else Resource.error(m))
            }
        }
    }
}
