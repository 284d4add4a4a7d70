/*
 * Declares an empty final class with no fields, methods or explicit constructors.
 */
package com.zalvelio.sport.archmvvm.ui.data;

public final class UnusedMarkerTwo {}
