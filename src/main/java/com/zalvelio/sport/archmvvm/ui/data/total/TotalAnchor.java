/*
 * An empty final class that declares no fields or methods.
 */
package com.zalvelio.sport.archmvvm.ui.data.total;

final public class TotalAnchor {
}
