/*
 * Tracks a view's zoom and pan and turns them into a Matrix. zoomBy clamps each axis to its own
 * minimum and maximum, and translateBy accumulates offsets. Both rebuild the single Matrix that
 * getMatrix returns, so a held reference sees later changes. The matrix scales about the view's
 * centre and then translates.
 */
package com.quaderex.colorpixel.number.views;

import android.graphics.Matrix;

public class ZoomMatrixState {
    private float scaleX;
    private float scaleY;
    private int viewWidth;
    private float viewLeft;
    private float viewTop;
    private int viewHeight;

    private float rotation;

    private float snappedRotation;
    private float[] stepAngles = {-270f, -180f, -90f, 0f, 90f, 180f, 270f};

    private boolean snapEnabled = false;
    private float maxScaleX = Float.MAX_VALUE;
    private float maxScaleY = Float.MAX_VALUE;

    /**
     * Defaults to 0 until setMinScale is called.
     */
    private float minScaleX;

    private float minScaleY;

    private float translateX;

    private float translateY;
    private float snapTolerance = 5f;

    private Matrix matrix;

    public ZoomMatrixState(int viewLeft, int viewTop, int viewWidth, int viewHeight) {
        matrix = new Matrix();
        this.scaleX = 1;
        this.scaleY = 1;
        this.viewWidth = viewWidth;
        this.viewLeft = viewLeft;
        this.viewTop = viewTop;
        this.viewHeight = viewHeight;
    }

    private float snapRotation() {
        float newRotation = rotation;
        if (snapEnabled) {
            for (float degree : stepAngles) {
                // isNear uses strict bounds: with tolerance 5, 86 snaps to 90 but 85 does not, and
                // the first matching step angle wins.
                if (isNear(rotation, degree, snapTolerance)) {
                    newRotation = degree;
                    break;
                }
            }
        }
        return newRotation;
    }

    private void updateMatrix() {
        matrix.reset();
        float scaleCenterX = viewLeft + viewWidth / 2f;
        float scaleCenterY = viewTop + viewHeight / 2f;
        // preScale applies scaling before translation. For a 400×300 view at 0,0 with scale 2 and
        // translate 10,0, the centre 200,150 maps to 210,150 and 0,0 maps to -190,-150.
        matrix.setTranslate(translateX, translateY);

        snappedRotation = snapRotation();

        matrix.preScale(scaleX, scaleY, scaleCenterX, scaleCenterY);
    }


    /**
     * zoomRatio>1 放大，<1缩小
     */
    public void zoomBy(float zoomRatioX, float zoomRatioY) {
        float newScaleX = scaleX * zoomRatioX;
        float newScaleY = scaleY * zoomRatioY;
        // Each axis clamps on its own; for example, scale 2 times 1.5 with a maximum of 2.5
        // becomes 2.5.
        if(newScaleX >= maxScaleX) {
            scaleX = maxScaleX;
        } else if(newScaleX <= minScaleX) {
            scaleX = minScaleX;
        } else {
            scaleX = newScaleX;
        }

        if(newScaleY >= maxScaleY) {
            scaleY = maxScaleY;
        } else if(newScaleY <= minScaleY) {
            scaleY = minScaleY;
        } else {
            scaleY = newScaleY;
        }
        if (zoomRatioX != 0 || zoomRatioY != 0) {
            updateMatrix();
        }
    }

    public void translateBy(float x, float y) {
        // Translation accumulates, and the matrix is rebuilt only for a non-zero move.
        translateX += x;
        translateY += y;

        if(x != 0 || y != 0) {
            updateMatrix();
        }
    }

    public float getScaleY() {
        return scaleY;
    }

    public float getTranslateX() {
        return translateX;
    }

    public float getTranslateY() {
        return translateY;
    }

    public void setMaxScale(float scaleX, float scaleY) {
        this.maxScaleX = scaleX;
        this.maxScaleY = scaleY;
    }

    public void setMinScale(float scaleX, float scaleY) {
        this.minScaleX = scaleX;
        this.minScaleY = scaleY;
    }

    public float getScaleX() {
        return scaleX;
    }

    public Matrix getMatrix() {
        return matrix;
    }

    private boolean isNear(float value, float degree, float tolerance) {
        if (value > degree - tolerance && value < degree + tolerance) {
            return true;
        }
        return false;

    }
}
