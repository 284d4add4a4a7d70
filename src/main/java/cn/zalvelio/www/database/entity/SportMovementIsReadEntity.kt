/*
 * Room row shape that embeds every SportMovementEntity column flat and adds an isRead flag, which
 * is -1 when unset.
 */
package cn.zalvelio.www.database.entity

import androidx.room.Embedded
import androidx.room.Entity

@Entity
data class SportMovementIsReadEntity(
        @Embedded
        var entity: SportMovementEntity? = null,
        var isRead: Int = -1
) {
    /**
     * Kotlin names this property's own setter setRead, so this method adds the setIsRead name.
     */
    fun setIsRead(isRead: Int) {
        this.isRead = isRead
    }

    override fun toString(): String {
        return "SportMovementIsReadEntity(entity=$entity, isRead=$isRead)"
    }
}
