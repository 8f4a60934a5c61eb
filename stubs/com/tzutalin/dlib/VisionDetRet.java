/*
 * Stand-in for the dlib face-landmark library's detection result (com.tzutalin.dlib), a native
 * library with a model file that cannot be had here. It holds the face rectangle and the 17 jaw
 * points (0..16 of the 68-point numbering) on the lower half of the ellipse inside it.
 */
package com.tzutalin.dlib;

import android.graphics.Point;

import java.util.ArrayList;

public class VisionDetRet {
    private int mLeft;
    private int mTop;
    private int mRight;
    private int mBottom;
    private final ArrayList<Point> mLandmarkPoints = new ArrayList<>();

    VisionDetRet(int left, int top, int right, int bottom) {
        mLeft = left;
        mTop = top;
        mRight = right;
        mBottom = bottom;
        // Point 0 is at the left at mid-height, 8 is the chin, 16 is at the right.
        float cx = (left + right) / 2f, cy = (top + bottom) / 2f;
        for (int i = 0; i <= 16; i++) {
            double a = Math.PI * i / 16;
            mLandmarkPoints.add(new Point(Math.round(cx - (float) Math.cos(a) * (right - left) / 2f),
                    Math.round(cy + (float) Math.sin(a) * (bottom - top) / 2f)));
        }
    }

    public int getLeft() {
        return mLeft;
    }

    public int getTop() {
        return mTop;
    }

    public int getRight() {
        return mRight;
    }

    public int getBottom() {
        return mBottom;
    }

    /**
     * Holds only indexes 0..16 here, where dlib's 68-point model fills 0..67.
     */
    public ArrayList<Point> getFaceLandmarks() {
        return mLandmarkPoints;
    }

    /** Scales the rectangle, for a result found on a resized copy of the picture. */
    public void fixPointsWithRatio(float widthRatio, float heightRatio) {
        mLeft = (int) (mLeft * widthRatio);
        mTop = (int) (mTop * heightRatio);
        mRight = (int) (mRight * widthRatio);
        mBottom = (int) (mBottom * heightRatio);
    }

    /** Clamps the rectangle inside a picture of width x height. */
    public void fixRectPoints(int width, int height) {
        mLeft = Math.max(0, mLeft);
        mTop = Math.max(0, mTop);
        mRight = Math.min(width, mRight);
        mBottom = Math.min(height, mBottom);
    }
}
