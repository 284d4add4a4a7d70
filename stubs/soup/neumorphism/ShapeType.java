// Stand-in for the Neumorphism library (soup.neumorphism, served only from JitPack): the shape
// types of a card, flat (raised) or pressed (sunk).
package soup.neumorphism;

public final class ShapeType {
    public static final int FLAT = 0;
    public static final int PRESSED = 1;
    public static final int BASIN = 2;

    private ShapeType() {
    }
}
