/*
 * Defines a Room-stored body-composition record that can also travel between Android components as
 * a Parcelable. Measured values, derived metrics and level codes are all held as strings that
 * default to empty, while identifiers, counters and times are numeric. The parcel constructor and
 * writeToParcel must use the same field order, because a Parcel has no field names and is read
 * back strictly by position. The computed *LevelDetail getters turn the stored level codes into a
 * color index and a display label, and fall back to a fixed middle entry for any code they do not
 * list.
 */
package cn.zalvelio.www.database.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * With no tableName given, Room names the table after the class and makes each annotated property
 * a column.
 */
@Entity
class WeightEntity() : Parcelable {
    @ColumnInfo
    var uuid: String = ""

    @ColumnInfo
    var age: String = ""

    @ColumnInfo
    var weight: String = ""

    /**体内阻抗值*/
    @ColumnInfo
    var resis: String = ""

    /** BIA法估算算法版本号*/
    @ColumnInfo
    var biaAlgVer: String = ""

    @ColumnInfo
    var biaErrFlag: String = ""

    @ColumnInfo
    var bceErrFlag: String = ""

    /**身体质量指数BMI==体重(kg)/身高^2(m)*/
    @ColumnInfo
    var bmi: String = ""

    /**体脂肪率F=(脂肪重量/体重)*100%*/
    @ColumnInfo
    var bfr: String = ""

    /**脂肪重量FW=体重-去脂体重*/
    @ColumnInfo
    var bfc: String = ""

    /**含水率W=(人体总水重量/体重)*100%*/
    @ColumnInfo
    var bwr: String = ""

    /**人体总水重量*/
    @ColumnInfo
    var bwc: String = ""

    /**骨量M=骨中矿物质的重量（Kg）*/
    @ColumnInfo
    var bmc: String = ""

    /**去脂体重：指人体身上除脂肪以外的所有组织成分的重量*/
    @ColumnInfo
    var slm: String = ""

    /**肌肉重量（kg）*/
    @ColumnInfo
    var smc: String = ""

    /**骨骼率*/
    @ColumnInfo
    var bpr: String = ""

    /**骨骼肌重量（kg）*/
    @ColumnInfo
    var bpc: String = ""

    /**内脏脂肪等级*/
    @ColumnInfo
    var vfr: String = ""

    /**标准体重*/
    @ColumnInfo
    var sbw: String = ""

    /**基础代谢(大卡)*/
    @ColumnInfo
    var bmr: String = ""

    /**身体年龄岁*/
    @ColumnInfo
    var phyAge: String = ""

    /**健康分数*/
    @ColumnInfo
    var score: String = ""

    /**level:体重级别*/
    @ColumnInfo
    var weightLevel: String = ""

    /**level:体脂级别*/
    @ColumnInfo
    var bfrLevel: String = ""

    /**level:肌肉级别*/
    @ColumnInfo
    var slmLevel: String = ""

    /***level:骨量级别*/
    @ColumnInfo
    var bmcLevel: String = ""

    /**水分级别*/
    @ColumnInfo
    var bwrLevel: String = ""

    /**骨骼级别*/
    @ColumnInfo
    var bprLevel: String = ""

    /**内脏脂肪级别*/
    @ColumnInfo
    var vfrLevel: String = ""

    /**蛋白质级别*/
    @ColumnInfo
    var smcLevel: String = ""

    /**身体质量指数 BMI 级别*/
    @ColumnInfo
    var bmiLevel: String = ""

    /**基础代谢级别*/
    @ColumnInfo
    var bmrLevel: String = ""

    /**身体健康状态级别*/
    @ColumnInfo
    var bodyLevel: String = ""


    @PrimaryKey
    var weightTime: Long = 0L
    @ColumnInfo
    var userId: Long = 0L
    @ColumnInfo
    var deviceId: Long = 0L

    @ColumnInfo
    var serial: Int = 0

    @ColumnInfo
    var deleteInt: Int = 0

    @ColumnInfo
    var updateTime: Long = 0L

    /**
     * Reads fields back in exactly the order writeToParcel wrote them: three longs, four strings,
     * serial as an int, the remaining strings, then deleteInt and updateTime. Inserting, removing
     * or reordering one read without the matching write shifts every later value onto the wrong
     * field. A null string read from the parcel becomes "" so the non-null properties keep their
     * empty default.
     */
    constructor(parcel: Parcel) : this() {
        weightTime = parcel.readLong()
        userId = parcel.readLong()
        deviceId = parcel.readLong()
        uuid = parcel.readString() ?: ""
        age = parcel.readString() ?: ""
        weight = parcel.readString() ?: ""
        resis = parcel.readString() ?: ""
        // serial sits between resis and biaAlgVer here and in writeToParcel, so an int read is
        // needed at this exact point.
        serial = parcel.readInt()
        biaAlgVer = parcel.readString() ?: ""
        biaErrFlag = parcel.readString() ?: ""
        bceErrFlag = parcel.readString() ?: ""
        bmi = parcel.readString() ?: ""
        bfr = parcel.readString() ?: ""
        bfc = parcel.readString() ?: ""
        bwr = parcel.readString() ?: ""
        bwc = parcel.readString() ?: ""
        bmc = parcel.readString() ?: ""
        slm = parcel.readString() ?: ""
        smc = parcel.readString() ?: ""
        bpr = parcel.readString() ?: ""
        bpc = parcel.readString() ?: ""
        vfr = parcel.readString() ?: ""
        sbw = parcel.readString() ?: ""
        bmr = parcel.readString() ?: ""
        phyAge = parcel.readString() ?: ""
        score = parcel.readString() ?: ""

        weightLevel = parcel.readString() ?: ""
        bfrLevel = parcel.readString() ?: ""
        slmLevel = parcel.readString() ?: ""
        bmcLevel = parcel.readString() ?: ""
        bwrLevel = parcel.readString() ?: ""
        bprLevel = parcel.readString() ?: ""
        vfrLevel = parcel.readString() ?: ""
        smcLevel = parcel.readString() ?: ""
        bmiLevel = parcel.readString() ?: ""
        bmrLevel = parcel.readString() ?: ""
        bodyLevel = parcel.readString() ?: ""

        deleteInt = parcel.readInt()
        updateTime = parcel.readLong()
    }

    /**
     * Returning 0 declares that the parcel carries no file descriptors or other special objects.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     体脂率等级 0:偏瘦 1:健壮 2:健康 3:可接受的 4:肥胖
    */
    val bfrLevelDetail: LevelColor get() {
        // The stored codes run from "3" to "7", and the numbers in the doc comment above are the
        // resulting color values, not the codes. For example, "3" yields color 0, while "" or "9"
        // take the else branch and yield color 2 with the same label as "5".
        return when (bfrLevel) {
            "3" -> LevelColor(0, "偏瘦")
            "4" -> LevelColor(1, "健壮")
            "5" -> LevelColor(2, "健康")
            "6" -> LevelColor(3, "可接受的")
            "7" -> LevelColor(4, "肥胖")
            else -> LevelColor(2, "健康")
        }
    }

    /**
     骨量级别 0:偏低 2:标准 4:偏高
    */
    val bmcLevelDetail: LevelColor get() {
        // Codes "4", "5" and "6" map to colors 0, 2 and 4. Any other code, including the empty
        // default, falls back to color 2, so a missing level shows as the middle level.
        return when (bmcLevel) {
            "4" -> LevelColor(0, "偏低")
            "5" -> LevelColor(2, "标准")
            "6" -> LevelColor(4, "偏高")
            else -> LevelColor(2, "标准")
        }
    }

    /**
    体质等级 0:偏低 2:标准 4:偏高
     */
    val bmiLevelDetail: LevelColor get() {
        return when (bmiLevel) {
            "4" -> LevelColor(0, "偏低")
            "5" -> LevelColor(2, "标准")
            "6" -> LevelColor(4, "偏高")
            else -> LevelColor(2, "标准")
        }
    }

    /**
     基础代谢级别 0:偏低 2:标准 4:偏高
    */
    val bmrLevelDetail: LevelColor get() {
        return when (bmrLevel) {
            "4" -> LevelColor(0, "偏低")
            "5" -> LevelColor(2, "标准")
            "6" -> LevelColor(4, "偏高")
            else -> LevelColor(2, "标准")
        }
    }


    /**
     身体健康状态级别 1：偏瘦型 2：偏瘦肌肉型 3：肌肉发达型 4：缺乏锻炼型 5：标准型
    6：标准肌肉型 7：隐形胖（浮肿） 8：肥胖型 9：肥胖肌肉型（胖且结实型）
    */
    val bodyTypeLevelDetail: String get() {
        // Returns a label string only, with no color. Code "5" has no branch of its own: it and
        // any unlisted or empty code all reach the else label.
        return when (bodyLevel) {
            "1" -> "偏瘦型"
            "2" -> "偏瘦肌肉型"
            "3" -> "肌肉发达型"
            "4" -> "缺乏锻炼型"
            "6" -> "标准肌肉型"
            "7" -> "隐形胖（浮肿）"
            "8" -> "肥胖型"
            "9" -> "肥胖肌肉型（胖且结实型）"
            else -> "标准型"
        }
    }


    /**
     骨骼级别 0:偏低 2:标准 4:偏高
    */
    val bprLevelDetail: LevelColor get() {
        return when (bprLevel) {
            "4" -> LevelColor(0, "偏低")
            "5" -> LevelColor(2, "标准")
            "6" -> LevelColor(4, "偏高")
            else -> LevelColor(2, "标准")
        }
    }

    /**
    体水分等级 0:偏低 2:正常 4:偏高
     */
    val bwrLevelDetail: LevelColor get() {
            // Uses the same "4"/"5"/"6" to 0/2/4 mapping as the other three-level getters, but
            // with a different label for the middle level.
            return when (bwrLevel) {
            "4" -> LevelColor(0, "偏低")
            "5" -> LevelColor(2, "正常")
            "6" -> LevelColor(4, "偏高")
            else -> LevelColor(2, "正常")
        }
    }

    /**
    肌肉等级 0:偏低 2:标准 4:偏高
     */
    val slmLevelDetail: LevelColor get() {
        return when (slmLevel) {
            "4" -> LevelColor(0, "偏低")
            "5" -> LevelColor(2, "标准")
            "6" -> LevelColor(4, "偏高")
            else -> LevelColor(2, "标准")
        }
    }

    /**
     蛋白质级别 0:偏低 2:标准 4:偏高
    */
    val smcLevelDetail: LevelColor get() {
        return when (smcLevel) {
            "4" -> LevelColor(0, "偏低")
            "5" -> LevelColor(2, "标准")
            "6" -> LevelColor(4, "偏高")
            else -> LevelColor(2, "标准")
        }
    }

    /**
    内脏脂肪等级 1:优秀 2:可接受的 3:偏高 4:严重偏高
     */
    val vfrLevelDetail: LevelColor get() {
        // Colors start at 1, not 0, for codes "5" to "8". Unknown codes fall back to color 2, the
        // same result as "6".
        return when (vfrLevel) {
            "5" -> LevelColor(1, "优秀")
            "6" -> LevelColor(2, "可接受的")
            "7" -> LevelColor(3, "偏高")
            "8" -> LevelColor(4, "严重偏高")
            else -> LevelColor(2, "可接受的")
        }

    }

    /**
    体重等级 0:体重不足 2:正常 3:超重 4:肥胖
     */
    val weightLevelDetail: LevelColor get() {
        // Four levels map to colors 0, 2, 3 and 4, so color 1 is never produced here. "5" and any
        // unknown code both give color 2.
        return when (weightLevel) {
            "4" -> LevelColor(0, "体重不足")
            "5" -> LevelColor(2, "正常")
            "6" -> LevelColor(3, "超重")
            "7" -> LevelColor(4, "肥胖")
            else -> LevelColor(2, "正常")
        }
    }


    /**
     * Pairs a color index with its label; a plain class, so two instances with equal values are
     * not equal under ==.
     */
    class LevelColor(var color: Int, var level: String)

    /**
     * Order must mirror the parcel constructor field for field, since the reader has only position
     * to go on. Any new column added to the parcel needs a write here and a read at the same
     * position there.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(weightTime)
        parcel.writeLong(userId)
        parcel.writeLong(deviceId)
        parcel.writeString(uuid)
        parcel.writeString(age)
        parcel.writeString(weight)
        parcel.writeString(resis)
        parcel.writeInt(serial)
        parcel.writeString(biaAlgVer)
        parcel.writeString(biaErrFlag)
        parcel.writeString(bceErrFlag)
        parcel.writeString(bmi)
        parcel.writeString(bfr)
        parcel.writeString(bfc)
        parcel.writeString(bwr)
        parcel.writeString(bwc)
        parcel.writeString(bmc)
        parcel.writeString(slm)
        parcel.writeString(smc)
        parcel.writeString(bpr)
        parcel.writeString(bpc)
        parcel.writeString(vfr)
        parcel.writeString(sbw)
        parcel.writeString(bmr)
        parcel.writeString(phyAge)
        parcel.writeString(score)

        /**
         * The eleven level codes follow the metric strings and come before the two trailing
         * numeric fields, matching the read order.
         */
        parcel.writeString(weightLevel)
        parcel.writeString(bfrLevel)
        parcel.writeString(slmLevel)
        parcel.writeString(bmcLevel)
        parcel.writeString(bwrLevel)
        parcel.writeString(bprLevel)
        parcel.writeString(vfrLevel)
        parcel.writeString(smcLevel)
        parcel.writeString(bmiLevel)
        parcel.writeString(bmrLevel)
        parcel.writeString(bodyLevel)

        parcel.writeInt(deleteInt)
        parcel.writeLong(updateTime)
    }

    /**
     * Named CREATOR because that is the static field the Parcelable mechanism looks up to rebuild
     * instances.
     */
    companion object CREATOR : Parcelable.Creator<WeightEntity> {
        override fun createFromParcel(parcel: Parcel): WeightEntity {
            return WeightEntity(parcel)
        }

        /**
         * Returns an array of nulls of the requested size for the framework to fill.
         */
        override fun newArray(size: Int): Array<WeightEntity?> {
            return arrayOfNulls(size)
        }
    }


}
