/*
 * Declares an empty final class with no fields, methods or behavior.
 */
package com.zalvelio.sport.app;

public final class AppPlaceholderF {
}
