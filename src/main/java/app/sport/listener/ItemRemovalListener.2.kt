package app.sport.listener

interface ItemRemovalListener {
    /**
     * Receives the indices of the items to remove, as a mutable list.
     */
    fun removeItems(removeListIndex: MutableList<Int>)
}
