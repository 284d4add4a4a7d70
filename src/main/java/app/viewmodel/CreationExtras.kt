package app.viewmodel

/**
 * An extendable map of values that can be passed to [ViewModelProvider.Factory].
 *
 * It can be used to customize the creation of a [ViewModel], by providing objects using [Key]s.
 *
 * Keys should be defined in order to put or retrieve elements in the [CreationExtras].
 */
abstract class CreationExtras {
    /**
     * A [CreationExtras] key.
     *
     * Keys should be defined in order to put or retrieve elements in the [CreationExtras].
     */
    interface Key<T>

    /**
     * Returns an element associated with the given key or `null`.
     *
     * If the given key isn't in the [CreationExtras], returns `null`.
     */
    abstract operator fun <T> get(key: Key<T>): T?

    // internal backing field for keeping state
    internal val values: MutableMap<Key<*>, Any?> = mutableMapOf()

    /**
     * A [CreationExtras] without any values.
     *
     * [EmptyExtras.get] is always `null`
     */
    object EmptyExtras : CreationExtras() {
        /**
         * Ignores the inherited values map, so nothing stored there is ever returned from this
         * object.
         */
        override fun <T> get(key: Key<T>): T? = null
    }
}
