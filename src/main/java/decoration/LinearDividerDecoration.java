package decoration;

/** A full-width divider of the given height and colour under each row but the last. */
public class LinearDividerDecoration extends ColorDividerDecoration {
    public LinearDividerDecoration(int height, int color) {
        super(0, color, height);
    }
}
