package app.pickeritem

/**
 * An entry of an options picker; the picker shows its text().
 */
interface PickerItem {
    fun text(): String
}
