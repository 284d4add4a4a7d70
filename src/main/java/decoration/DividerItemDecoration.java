package decoration;

/** A one-pixel divider of the given colour under each row but the last, leftPadding from the left. */
public class DividerItemDecoration extends ColorDividerDecoration {
    public DividerItemDecoration(int leftPadding, int color) {
        super(leftPadding, color, 1);
    }
}
