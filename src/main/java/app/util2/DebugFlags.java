/*
 * One global mutable switch, false until some code assigns it.
 */
package app.util2;

public class DebugFlags {

    public static boolean enabled = false;

}
