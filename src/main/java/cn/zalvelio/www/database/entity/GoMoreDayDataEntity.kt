package cn.zalvelio.www.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable

/**
 * The only column is the generated key, so each insert adds a new row.
 */
@Entity
class GoMoreDayDataEntity : Serializable {

    @PrimaryKey(autoGenerate = true)
    var id: Int? = null

}
