/*
 * Stores per-movement comment records and reads them back by user or movement through the
 * database's comment DAO. Unlike its neighbours, it does not extend BaseDao.
 */
package cn.zalvelio.www.database.dao

import cn.zalvelio.www.database.app.DatabaseLibApplication
import cn.zalvelio.www.database.entity.CommentEntity
import com.cyrorio.lib.base.utils.EZLog

class CommentDao {

    fun saveComments(readMovementEntities: List<CommentEntity>?) {
        val beginTime = System.currentTimeMillis()
        if (readMovementEntities != null) {
            // Each entity replaces the stored row for its user and movement. A null userId throws,
            // and a null list only logs the elapsed milliseconds.
            for (entity in readMovementEntities) {
                DatabaseLibApplication.database.commentDao().deleteByUserAndMovement(entity.userId!!,entity.movementId.toString())
                DatabaseLibApplication.database.commentDao().insertAll(entity)
            }
        }
        EZLog.d("step insert :" + (System.currentTimeMillis() - beginTime))
    }

    fun getMovementIds(uid: String): List<Long>{
        return DatabaseLibApplication.database.commentDao().getUnreadMovementIds(uid)
    }

    fun getComment(movementId: String): CommentEntity?{
        return DatabaseLibApplication.database.commentDao().getByMovementId(movementId)
    }

    fun getLatestUpdateTime(uid: String): Long {
        return DatabaseLibApplication.database.commentDao().getLatestUpdateTime(uid)
    }
}
