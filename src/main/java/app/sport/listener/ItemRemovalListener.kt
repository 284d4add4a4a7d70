/*
 * Callback interface that receives the list of point indexes to be removed.
 */
package app.sport.listener

interface ItemRemovalListener {
    fun removeItems(removeListIndex: List<Int>)
}
