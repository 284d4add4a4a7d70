package dial

import com.zalvelio.sport.archmvvm.entity.FileColorValue

/**
 * A custom dial as its preview shows it: the background picture, the time face picture, the time
 * face's type (0 hands, 1 digits) and the widget of each slot (none where null).
 */
data class CustomDialData(
    val dialBackground: String,
    val timePreview: String,
    val showType: Int
) {
    var topWidget: FileColorValue? = null
    var bottomWidget: FileColorValue? = null
    var leftWidget: FileColorValue? = null
    var rightWidget: FileColorValue? = null
}
