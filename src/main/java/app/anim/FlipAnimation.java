package app.anim;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * An animation that rotates the view on the Y axis between two specified angles.
 */
public class FlipAnimation extends Animation {
    private float fromDegrees;
    private float toDegrees;
    private int centerX;
    private int centerY;
    private Camera camera;
    private float cameraDistance = 300.0f;

    /**
     * Creates a new 3D rotation on the Y axis. The rotation is defined by its
     * start angle and its end angle. Both angles are in degrees. The rotation
     * is performed around a center point on the 2D space, defined by a pair
     * of X and Y coordinates, called centerX and centerY.
     *
     * @param fromDegrees the start angle of the 3D rotation
     * @param toDegrees   the end angle of the 3D rotation
     * @param centerX     the X center of the 3D rotation
     * @param centerY     the Y center of the 3D rotation
     */
    public FlipAnimation(float fromDegrees, float toDegrees,
                         int centerX, int centerY) {
        this.fromDegrees = fromDegrees;
        this.toDegrees = toDegrees;
        this.centerX = centerX;
        this.centerY = centerY;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);
        final float fromDegrees = this.fromDegrees;
        // Linear blend of the two angles. For example, from 0 to 180 at interpolatedTime 0.5 gives
        // 90 degrees.
        float degrees = fromDegrees + ((toDegrees - fromDegrees) * interpolatedTime);
        final float centerX = this.centerX;
        final float centerY = this.centerY;
        // The camera is created in initialize, so this frame code relies on initialize having run
        // first.
        final Camera camera = this.camera;
        final Matrix matrix = t.getMatrix();
        // save/restore keeps each frame's rotation from adding onto the previous one.
        camera.save();
        // The camera's distance from the view sets how strong the perspective looks. Moving it
        // further away flattens the effect.
        camera.setLocation(0f, 0f, -30.0f);
        camera.translate(0f, 0f, 0);
        camera.rotateY(degrees);
        camera.getMatrix(matrix);
        camera.restore();
        // The pre/post translate pair moves the pivot from the view's origin to (centerX,
        // centerY).
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        //初始化摄像机参数
        camera = new Camera();
        // Set during initialize, so it replaces any interpolator set before the animation starts.
        setInterpolator(new AccelerateDecelerateInterpolator());

    }

}
