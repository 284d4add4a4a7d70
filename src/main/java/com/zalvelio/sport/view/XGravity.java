/*
 * Source-only annotation holding horizontal placement codes 0 to 4: centre, left, right, align
 * left and align right.
 */
package com.zalvelio.sport.view;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface XGravity {

	int CENTER = 0;

	int LEFT = 1;

	int RIGHT = 2;

	int ALIGN_LEFT = 3;

	int ALIGN_RIGHT = 4;

}
