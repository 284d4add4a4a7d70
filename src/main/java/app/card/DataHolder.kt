/*
 * Pairs a card name with any payload, defaulting to a new empty object.
 */
package app.card

data class DataHolder(val cardName: String, val data: Any = Any())
