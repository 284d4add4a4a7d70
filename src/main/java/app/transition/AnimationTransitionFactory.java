/*
 * Chooses a transition for each loaded resource: a view animation plays only when the first
 * resource of a load comes from somewhere other than the memory cache, and every other case gets
 * the shared no-op transition from NoTransition. The animation comes from an AnimationFactory, by
 * default one that inflates an animation resource id.
 */
package app.transition;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.bumptech.glide.load.DataSource;

public class AnimationTransitionFactory<R> implements TransitionFactory<R> {

    /**
     * Each build call loads a fresh Animation from the resource id.
     */
    private static class ResourceAnimationFactory implements ViewAnimationTransition.AnimationFactory {

        private final int resourceId;

        ResourceAnimationFactory(int resourceId) {
            this.resourceId = resourceId;
        }

        @Override
        public Animation build(Context context) {
            return AnimationUtils.loadAnimation(context, resourceId);
        }

    }

    private final ViewAnimationTransition.AnimationFactory animationFactory;
    // Created on first use and reused for later loads.
    private Transition2<R> cachedTransition;

    public AnimationTransitionFactory(int resourceId) {
        this(new ResourceAnimationFactory(resourceId));
    }

    AnimationTransitionFactory(ViewAnimationTransition.AnimationFactory animationFactory) {
        this.animationFactory = animationFactory;
    }

    @Override
    public Transition2<R> build(DataSource dataSource, boolean isFirstResource) {
        // For example, a first resource from DataSource.REMOTE animates, while the same image
        // served from MEMORY_CACHE, or a later resource of the same load, appears at once.
        if (dataSource != DataSource.MEMORY_CACHE && isFirstResource) {
            if (cachedTransition == null) {
                cachedTransition = new ViewAnimationTransition<R>(animationFactory);
            }
            return cachedTransition;
        }

        return NoTransition.getNoTransition();
    }
}
