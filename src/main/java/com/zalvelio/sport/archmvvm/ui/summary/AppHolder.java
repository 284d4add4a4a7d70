/*
 * Declares an empty final class that has no fields, methods or behavior.
 */
package com.zalvelio.sport.archmvvm.ui.summary;

final public class AppHolder {

}
