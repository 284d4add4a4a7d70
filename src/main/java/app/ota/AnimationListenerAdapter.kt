/*
 * Implements every animation listener callback as a no-op, so subclasses override only the ones
 * they need.
 */
package app.ota

import android.view.animation.Animation

open class AnimationListenerAdapter : Animation.AnimationListener{
    override fun onAnimationStart(animation: Animation?) {

    }

    override fun onAnimationEnd(animation: Animation?) {

    }

    override fun onAnimationRepeat(animation: Animation?) {

    }
}
