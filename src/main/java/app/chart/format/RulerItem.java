/*
 * Holds one ruler tick's value and works out its drawn coordinate and display value. Callers
 * configure it through setBase, setSpecial, setVar, setSectionBaseValue and setAddPixel before
 * calling computePixel or computeDisplay, which only read the stored fields and use Java's zero
 * for anything not yet set. Coordinates fall as values rise from baseCoord. An optional special
 * band between specialStart and specialEnd is placed relative to specialEndCoord with its own
 * scales.
 */
package app.chart.format;

public class RulerItem {
    private float value;
    /**
     * -1 means no explicit display value, and computeDisplay then derives one; any other value
     * makes computeDisplay return addPixel.
     */
    private float getDisplayValue = -1;
    private int maxValue;
    private float scale;

    public float getDisplayValue() {
        return getDisplayValue;
    }

    public float getScale() {
        return scale;
    }

    public float getValue() {
        return value;
    }

    public RulerItem(float value, int maxValue, float scale) {
        this.value = value;
        this.maxValue = maxValue;
        this.scale = scale;
    }

    public RulerItem(float value, int maxValue, float scale, float getDisplayValue) {
        this.value = value;
        this.maxValue = maxValue;
        this.scale = scale;
        this.getDisplayValue = getDisplayValue;
    }

    private int sectionBaseValue;

    private float addPixel;

    public float computeDisplay() {
        if (getDisplayValue == -1) {
            // For example, scale 2, ppm 10 and sectionBaseValue 5 give 25.
            return scale * ppm + sectionBaseValue;
        } else {
            return addPixel;
        }
    }

    private float baseCoord;
    private float baseOffset;
    private boolean specialPart;
    private float specialStart;
    private float specialEnd;
    private float specialEndCoord;

    private float ppm;

    private float moveLeftScale;

    private float moveRightScale;

    private float keppScale;

    private float pixelOffset;

    public float computePixel() {
        if (!specialPart) {
            // Outside the special band, with baseCoord 500, baseOffset 10, moveRightScale 4 and
            // pixelOffset 0, value 30 lands at 500 - 20 * 4 = 420.
            return baseCoord - (value - baseOffset) * moveRightScale + pixelOffset;
        } else {
            if (value >= specialEnd) {
                // At or above specialEnd the coordinate falls from specialEndCoord:
                // specialEndCoord 300, specialEnd 50, moveLeftScale 2 and value 60 give 280.
                return specialEndCoord - (value - specialEnd) * moveLeftScale + pixelOffset;
            } else if (value >= specialStart && value < specialEnd) {
                // Inside [specialStart, specialEnd) the coordinate rises above specialEndCoord as
                // the value drops below specialEnd.
                return specialEndCoord + (specialEnd - value) * moveRightScale + pixelOffset;
            }
            // Below specialStart the base formula applies, with keppScale in place of
            // moveRightScale.
            return baseCoord - (value - baseOffset) * keppScale + pixelOffset;
        }
    }

    public boolean isWithinMax() {
        // maxValue is an int, so value 100.5 fails the check against maxValue 100.
        return value <= maxValue;
    }

    public void setBase(int baseCoord, float specialEndCoord, float pixelOffset) {
        this.baseCoord = baseCoord;
        this.specialEndCoord = specialEndCoord;
        this.pixelOffset = pixelOffset;
    }

    public void setSectionBaseValue(int sectionBaseValue) {
        this.sectionBaseValue = sectionBaseValue;
    }

    /**
     * The parameter order puts specialEnd before specialStart; swapping them at a call site
     * changes which branch computePixel takes.
     */
    public void setSpecial(boolean specialPart, float baseOffset, float specialEnd, float specialStart) {
        this.specialPart = specialPart;
        this.baseOffset = baseOffset;
        this.specialEnd = specialEnd;
        this.specialStart = specialStart;
    }

    public void setVar(float ppm, float moveLeftScale, float moveRightScale, float keppScale) {
        this.ppm = ppm;
        this.moveLeftScale = moveLeftScale;
        this.moveRightScale = moveRightScale;
        this.keppScale = keppScale;
    }

    public void setAddPixel(float addPixel) {
        this.addPixel = addPixel;
    }
}
