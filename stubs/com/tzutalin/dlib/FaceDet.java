/*
 * Stand-in for the dlib face detector (com.tzutalin.dlib), a native library with a model file
 * that cannot be had here. detect() is a plain stand-in: the face is the bounding box of the
 * skin-coloured pixels. bitmapMorphBeard() does the real work.
 */
package com.tzutalin.dlib;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;

import java.util.ArrayList;
import java.util.List;

public class FaceDet {

    /** Returns one result for the skin-coloured area of the picture, or none when it has none. */
    public List<VisionDetRet> detect(Bitmap bitmap) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int left = w, top = h, right = -1, bottom = -1;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int c = pixels[y * w + x];
                int r = Color.red(c), g = Color.green(c), b = Color.blue(c);
                if (r > 95 && g > 40 && b > 20 && r > g && r > b && r - g > 15) {
                    left = Math.min(left, x);
                    right = Math.max(right, x);
                    top = Math.min(top, y);
                    bottom = Math.max(bottom, y);
                }
            }
        }
        List<VisionDetRet> results = new ArrayList<>();
        // At most one result here, unlike dlib, which returns one per face found.
        if (right >= 0) {
            results.add(new VisionDetRet(left, top, right + 1, bottom + 1));
        }
        return results;
    }

    /**
     * Draws src into dst, then the beard over it through the transform that takes the beard's
     * jaw points 0, 8 and 16 onto the face's.
     */
    public void bitmapMorphBeard(ArrayList<Point> beardPts, ArrayList<Point> facePts, Bitmap beard, Bitmap src, Bitmap dst) {
        if (beardPts.size() < 17 || facePts.size() < 17) {
            throw new IllegalArgumentException("17 jaw points are needed");
        }
        float[] from = new float[6], to = new float[6];
        for (int i = 0; i < 3; i++) {
            Point b = beardPts.get(i * 8), f = facePts.get(i * 8);
            from[2 * i] = b.x;
            from[2 * i + 1] = b.y;
            to[2 * i] = f.x;
            to[2 * i + 1] = f.y;
        }
        Matrix matrix = new Matrix();
        matrix.setPolyToPoly(from, 0, to, 0, 3);
        Canvas canvas = new Canvas(dst);
        canvas.drawBitmap(src, 0, 0, null);
        canvas.drawBitmap(beard, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
    }
}
