package cn.zalvelio.www.database.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

/**
 * isRead defaults to -1 and cannot be null, unlike the other fields, which stay null until set.
 */
@Entity
data class CommentEntity(
    @PrimaryKey(autoGenerate = true)
    var id: Int?=null,

    @ColumnInfo
    var userId: String?=null,

    @ColumnInfo
    var updateTime: Long?=null,

    @ColumnInfo
    var movementId: Long?=null,


    @ColumnInfo
    var isRead: Int=-1,


    @ColumnInfo
    var type: Int?=null,


    @ColumnInfo
    var comment: String?= null,

    @ColumnInfo
    var question: String?= null,

    @ColumnInfo
    var answer: String?= null




) : Parcelable {

    // Secondary constructor with @Ignore annotation
    @Ignore
    constructor(source: Parcel) : this(
        id = source.readValue(Int::class.java.classLoader) as Int?,
        userId = source.readString(),
        updateTime = source.readValue(Long::class.java.classLoader) as Long?,
        movementId = source.readValue(Long::class.java.classLoader) as Long?,
        isRead = source.readValue(Int::class.java.classLoader) as Int,
        type = source.readValue(Int::class.java.classLoader) as Int?,
        comment = source.readString(),
        question = source.readString(),
        answer = source.readString()
    )

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Kotlin names the JVM setter of the isRead property setRead, so this adds a setIsRead method
     * with the same effect.
     */
    fun setIsRead(isRead: Int){
        this.isRead = isRead

    }

    /**
     * writeValue keeps nulls in the nullable numbers, and the order here must match the reads in
     * the Parcel constructor.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeValue(id)
        dest.writeString(userId)
        dest.writeValue(updateTime)
        dest.writeValue(movementId)
        dest.writeValue(isRead)
        dest.writeValue(type)
        dest.writeString(comment)
        dest.writeString(question)
        dest.writeString(answer)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CommentEntity> {
            override fun createFromParcel(source: Parcel): CommentEntity {
                return CommentEntity(source)
            }

            override fun newArray(size: Int): Array<CommentEntity?> {
                return arrayOfNulls(size)
            }
        }
    }
}
