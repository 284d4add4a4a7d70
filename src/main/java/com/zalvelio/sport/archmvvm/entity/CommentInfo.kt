package com.zalvelio.sport.archmvvm.entity

import com.zalvelio.protocbuf.entity.Race
import java.io.Serializable

/**
 * @Description 评论信息
 */
data class CommentInfo(
    var commentData: Race.CommentInfoModel,
    val parentData: Boolean,
    var subCommentNum: Int
):Serializable
