/*
 * Transition listener whose callbacks are all no-ops, so an open subclass can override only the
 * transition events it cares about.
 */
package app.plan

import android.transition.Transition

/**
 * 空实现
 */
open class EmptyTransitionListener : Transition.TransitionListener {
    override fun onTransitionEnd(transition: Transition?) {}
    override fun onTransitionResume(transition: Transition?) {}
    override fun onTransitionPause(transition: Transition?) {}
    override fun onTransitionCancel(transition: Transition?) {}
    override fun onTransitionStart(transition: Transition?) {}
}
