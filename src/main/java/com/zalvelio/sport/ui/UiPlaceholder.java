/*
 * Final class with no members, so it does nothing beyond declaring a type in this package.
 */
package com.zalvelio.sport.ui;

public final class UiPlaceholder {

}
