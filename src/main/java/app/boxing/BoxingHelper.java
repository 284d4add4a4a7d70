/*
 * Each method calls the wrapper's constructor, so two calls with the same value return distinct
 * objects. Autoboxing, by contrast, may reuse cached instances, such as Integer values from -128
 * to 127.
 */
package app.boxing;

/**
 * Just box primitive direct without auto-boxing check.
 */
public final class BoxingHelper {

    public static Object boxBoolean(boolean b) {
        return new Boolean(b);
    }

    public static Object boxByte(byte b) {
        return new Byte(b);
    }

    public static Object boxDouble(double d) {
        return new Double(d);
    }

    public static Object boxFloat(float f) {
        return new Float(f);
    }

    public static Object boxInt(int i) {
        return new Integer(i);
    }

    public static Object boxLong(long l) {
        return new Long(l);
    }

    public static Object boxShort(short s) {
        return new Short(s);
    }
}
