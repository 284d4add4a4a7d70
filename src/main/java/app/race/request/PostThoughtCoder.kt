/*
 * Posts a runner update. The text, media type and race calendar id travel in a PostThoughtRequest,
 * while the media files are supplied separately through getUploadFiles. init sets
 * FileFormWithProto as the request type, which none of the other coders here do. parseData reduces
 * the reply to its success flag.
 */
package app.race.request

import android.content.Context

import cn.zalvelio.www.http.basecoder.ProtocolRequestType
import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.Race

import java.io.File

/**
 * 发动态接口
 */
class PostThoughtCoder private constructor(
    context: Context,
    private val raceCalenderId: Long,
    private val feelContent: String,
    private val fileList: List<File>,
    private val mediaType: Race.EzonMediaType
) : BaseBusinessCoder<Boolean>(context) {

    init {
        setInterfaceName("/race/postThought")
        setRequestType(ProtocolRequestType.FileFormWithProto)
    }

    override fun parseData(data: ByteArray): Boolean {
        val pb = Race.PostThoughtResponse.parseFrom(data)
        // Only the isSuccess flag is kept, and any other reply fields are dropped.
        return pb.isSuccess
    }

    override fun onBodyData(): ByteArray {
        // filesCount is the size of fileList, so the count in the body matches the files returned
        // by getUploadFiles. An empty list sends zero.
        return Race.PostThoughtRequest
            .newBuilder()
            .setFeel(feelContent)
            .setMediaType(mediaType)
            .setRaceCalenderId(raceCalenderId)
            .setFilesCount(fileList.size)
            .build()
            .toByteArray()
    }

    override fun getUploadFiles(): MutableList<File> {
        // toMutableList makes a new list on each call, so changes to the returned list do not
        // reach fileList.
        return fileList.toMutableList()
    }

    companion object Factory {
        fun newInstance(
            context: Context,
            raceCalenderId: Long,
            feelContent: String,
            fileList: List<File>,
            type: Race.EzonMediaType
        ): PostThoughtCoder {
            return PostThoughtCoder(context, raceCalenderId, feelContent, fileList, type)
        }
    }
}
