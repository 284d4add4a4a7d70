/*
 * Fills a solid, anti-aliased triangle of one color inside the drawable's bounds, rebuilding the
 * path from the current bounds on every draw. The direction value picks which side the apex points
 * to. Requests to set alpha or a color filter are ignored.
 */
package com.zalvelio.sport.view;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class TriangleDrawable extends Drawable {

    @Retention(RetentionPolicy.SOURCE)	
	public @interface ARROWDIRECTION{
		public static final int TOP=12;
	    public static final int BOTTOM=13;
	    public static final int LEFT=14;
	}
	private int direction,color;
	
	/**
	 * Create a drawable of triangle with transparent background
	 * @param direction - direction of the triangle
	 * @param color - drawable color
	 */
	public TriangleDrawable(int direction,int color){
		this.direction=direction;
		this.color=color;
	}
	
	/**
	 * Vertices span from 0 to rect.right and rect.bottom, so the triangle fills the bounds only
	 * when they start at the origin. For bounds 0,0,20,10 and TOP, the apex is (10,0) and the base
	 * runs from (0,10) to (20,10). An odd width such as 21 puts the apex at 10 by integer
	 * division.
	 */
	private Path buildPath(){
		Rect rect=getBounds();
		Path path=new Path();
		if(ARROWDIRECTION.TOP==direction){
			path.moveTo(rect.right/2, 0);
			path.lineTo(0, rect.bottom);
			path.lineTo(rect.right, rect.bottom);
		}else if(ARROWDIRECTION.BOTTOM==direction){
			path.moveTo(rect.right/2, rect.bottom);
			path.lineTo(0, 0);
			path.lineTo(rect.right, 0);
		}else if(ARROWDIRECTION.LEFT==direction){
			path.moveTo(0, rect.bottom/2);
			path.lineTo(rect.right, 0);
			path.lineTo(rect.right, rect.bottom);
		}else{
			// any other direction points to the right
			path.moveTo(rect.right, rect.bottom/2);
			path.lineTo(0, 0);
			path.lineTo(0, rect.bottom);
		}
	    path.close();
	    return path;
	}
	
	@Override
	public void draw(@NonNull Canvas canvas) {
		Paint paint = new Paint();
	    paint.setAntiAlias(true);
	    paint.setColor(color);
	    paint.setStyle(Paint.Style.FILL);
	    canvas.drawPath(buildPath(), paint);
	}

	@Override
	public void setAlpha(@IntRange(from = 0, to = 255) int alpha) {}

	@Override
	public void setColorFilter(@Nullable ColorFilter colorFilter) {}

	@Override
	public int getOpacity() {
	    // Reported as translucent whatever the paint color.
	    return PixelFormat.TRANSLUCENT;
	}

}
