/*
 * Searches groups by a name string. create wraps the private constructor, and init sets the
 * endpoint path. onBodyData encodes the search name, and parseData decodes the search response.
 */
package group

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.EzonGroup.SearchEzonGroupRequest
import com.zalvelio.protocbuf.entity.EzonGroup.SearchEzonGroupResponse

class SearchEzonGroupCoder private constructor(context: Context, private val searchName: String) : BaseBusinessCoder<SearchEzonGroupResponse>(context) {
    companion object SearchEzonGroupCoderFactory {
        fun create(context: Context, searchName: String): SearchEzonGroupCoder {
            return SearchEzonGroupCoder(context, searchName)
        }
    }

    init {
        setInterfaceName("/ezonGroup/searchEzonGroup")
    }

    protected override fun parseData(data: ByteArray): SearchEzonGroupResponse {
        return SearchEzonGroupResponse.parseFrom(data)
    }

    /**
     * Overrides the base class's shouldShowErrorToast hook to return false for this search
     * request.
     */
    protected override fun shouldShowErrorToast(): Boolean = false
    override fun onBodyData(): ByteArray = SearchEzonGroupRequest.newBuilder().setSearchName(searchName).build().toByteArray()
}
