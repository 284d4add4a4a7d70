/*
 * Provides one shared transition that never animates, plus a factory that always returns it, both
 * cast to whatever resource type the caller asks for.
 */
package app.transition;

import com.bumptech.glide.load.DataSource;

public class NoTransition<R> implements Transition2<R> {

    public static class NoTransitionFactory<R> implements TransitionFactory<R> {
        @Override
        public Transition2<R> build(DataSource dataSource, boolean isFirstResource) {
            // The cast is unchecked, but the shared instance holds no value of type R, so one
            // object serves every type.
            return (Transition2<R>) noTransition;
        }
    }

    static final NoTransition<?> noTransition = new NoTransition<>();
    private static final TransitionFactory<?> noTransitionFactory =
            new NoTransitionFactory<Object>();

    /**
     * Returns a transition that does nothing.
     */
    public static <R> Transition2<R> getNoTransition() {
        return (Transition2<R>) NoTransition.noTransition;
    }

    /**
     * Returns a factory that produces no-op transitions for all inputs.
     */
    public static <R> TransitionFactory<R> getNoTransitionFactory() {
        return (TransitionFactory<R>) noTransitionFactory;
    }

    @Override
    public boolean transition(Object current, Adapter adapter) {
        // Neither argument is read, so the result is false for any input, null included.
        return false;
    }

}
