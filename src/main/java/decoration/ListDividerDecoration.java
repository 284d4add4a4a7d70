package decoration;

/** A divider under each row but the last: leftPadding, colour and height (0 gives one pixel). */
public class ListDividerDecoration extends ColorDividerDecoration {
    public ListDividerDecoration(int leftPadding, int color, int height) {
        super(leftPadding, color, height > 0 ? height : 1);
    }
}
