package bean

/**
 * One row of the increment dialog: what changed (label), its old value and its new value
 * (increment), as display text.
 */
data class IncrementData(val label: String, val value: String, val increment: String)
