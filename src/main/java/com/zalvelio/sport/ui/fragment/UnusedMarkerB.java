/*
 * Declares an empty final class that has no fields or methods.
 */
package com.zalvelio.sport.ui.fragment;

public final class UnusedMarkerB {}
