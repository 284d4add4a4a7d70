/*
 * Room data-access interface for comment rows linked to movements. It reads a user's latest
 * updateTime and the movement ids of unread comments, and supports replace-on-conflict inserts and
 * per-user, per-movement deletes.
 */
package app.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import cn.zalvelio.www.database.entity.CommentEntity

@Dao
interface CommentDao {

    /**
     * Sorting descending with LIMIT 1 returns the single newest updateTime for the user.
     */
    @Query("SELECT updateTime FROM CommentEntity WHERE userId =:userId ORDER BY updateTime DESC limit 1")
    fun getLatestUpdateTime(userId: String): Long

    /**
     * Only rows with isRead = 0 are included. A movement with several unread comments appears once
     * per comment.
     */
    @Query("SELECT movementId FROM CommentEntity WHERE userId =:userId AND isRead = 0")
    fun getUnreadMovementIds(userId: String): List<Long>


    /**
     * This lookup does not filter by user. If several rows share the movementId, one of them is
     * returned.
     */
    @Query("SELECT * FROM CommentEntity where movementId =:movementId limit 1")
    fun getByMovementId(movementId: String): CommentEntity?


    @Query("DELETE FROM CommentEntity WHERE userId =:userId and movementId =:movementId")
    fun deleteByUserAndMovement(userId: String, movementId: String)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(vararg commentEntity: CommentEntity)
}
