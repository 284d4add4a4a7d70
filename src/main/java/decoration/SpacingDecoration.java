package decoration;

/** Space between the cells of a grid of spanCount columns (see SpaceItemDecoration). */
public class SpacingDecoration extends SpaceItemDecoration {
    public SpacingDecoration(int spanCount, int space) {
        super(spanCount, space);
    }
}
