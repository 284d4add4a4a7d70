/*
 * Declares an empty final class with no fields or methods.
 */
package no.nordicsemi.android.dfu;

public final class a_2 {
}
