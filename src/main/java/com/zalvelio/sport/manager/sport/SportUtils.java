/*
 * Declares an empty final class with no members.
 */
package com.zalvelio.sport.manager.sport;

public final class SportUtils {
}
