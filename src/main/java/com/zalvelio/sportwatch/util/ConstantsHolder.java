/*
 * Declares a final class with no members.
 */
package com.zalvelio.sportwatch.util;

public final class ConstantsHolder {
}
