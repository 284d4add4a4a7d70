/*
 * Declares an empty abstract presenter base with two type parameters, V and M.
 */
package mvp

abstract class BasePresenter<V, M>
