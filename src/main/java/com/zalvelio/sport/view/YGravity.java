/*
 * Source-only annotation holding vertical placement codes 0 to 4: centre, above, below, align top
 * and align bottom.
 */
package com.zalvelio.sport.view;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface YGravity {

	int CENTER = 0;

	int ABOVE = 1;

	int BELOW = 2;

	int ALIGN_TOP = 3;

	int ALIGN_BOTTOM = 4;

}
