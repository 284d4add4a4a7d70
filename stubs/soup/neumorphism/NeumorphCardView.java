// Stand-in for the Neumorphism library (soup.neumorphism, served only from JitPack): a card that
// is a FrameLayout on a rounded background, lighter when flat and darker when pressed.
package soup.neumorphism;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Unlike the Neumorphism library's card, which draws shadows and reads its neumorph attributes,
 * this stub only paints a rounded fill, and BASIN gets the flat colour.
 */
public class NeumorphCardView extends FrameLayout {

    private static final int FLAT_COLOR = 0xFFF0F0F3;
    private static final int PRESSED_COLOR = 0xFFD9D9DE;

    private final GradientDrawable background = new GradientDrawable();
    private int shapeType = ShapeType.FLAT;

    public NeumorphCardView(Context context) {
        this(context, null);
    }

    public NeumorphCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NeumorphCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public NeumorphCardView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        background.setCornerRadius(12 * getResources().getDisplayMetrics().density);
        background.setColor(FLAT_COLOR);
        setBackground(background);
    }

    public void setShapeType(int shapeType) {
        this.shapeType = shapeType;
        background.setColor(shapeType == ShapeType.PRESSED ? PRESSED_COLOR : FLAT_COLOR);
        invalidate();
    }

    public int getShapeType() {
        return shapeType;
    }
}
