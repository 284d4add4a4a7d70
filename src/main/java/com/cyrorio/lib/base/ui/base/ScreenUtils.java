/*
 * Declares a final class with no members, so it offers no methods.
 */
package com.cyrorio.lib.base.ui.base;

public final class ScreenUtils {
}
