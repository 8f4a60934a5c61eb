/*
 * Keeps one bitmap and one Matrix that maps it onto the view; drawing, hit tests and gestures all
 * go through that matrix. A touch down picks the mode from where it lands, testing delete, top and
 * zoom handles before the bitmap itself. Each later move changes the matrix by the step since the
 * previous event, and up or cancel ends the gesture. The corners array is refreshed on touch down
 * and on each edit-mode draw. OperationListener must be set before touches arrive.
 */
package ama.beardcamlive.beard.man.photo.editor.beardphotoeditor.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * A sticker drawn through a Matrix over the whole frame. In edit mode it shows a border and three
 * handles: delete at the top left, bring to top at the top right, scale and rotate at the bottom
 * right. Touches outside the sticker are left to the views below.
 */
public class StickerView extends View {

    public interface OperationListener {
        void onDeleteClick();

        void onEdit(StickerView stickerView);

        void onTop(StickerView stickerView);
    }

    private static final int NONE = 0, DRAG = 1, ZOOM = 2;
    private final Matrix matrix = new Matrix();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    // The bitmap's corners on the view, clockwise from the top left, as x, y pairs.
    private final float[] corners = new float[8];
    /**
     * Radius of each handle circle and of its touch area: 16 dp in pixels.
     */
    private final float handle;
    private Bitmap bitmap;
    private boolean inEdit;
    private OperationListener listener;
    private int mode = NONE;
    /**
     * Coordinates of the previous event, updated after every event, so the first move measures
     * from the down point.
     */
    private float lastX, lastY;

    public StickerView(Context context) {
        super(context);
        handle = 16 * context.getResources().getDisplayMetrics().density;
    }

    /**
     * Keeps the current matrix; only the first sizing of the view fits the bitmap to the frame.
     */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        invalidate();
    }

    public void setImageResource(int resId) {
        setBitmap(BitmapFactory.decodeResource(getResources(), resId));
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    public void setOperationListener(OperationListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The sticker starts in the middle of the frame, scaled down if it is larger.
        if ((oldw == 0 || oldh == 0) && w > 0 && h > 0 && bitmap != null) {
            float scale = Math.min(1, Math.min((float) w / bitmap.getWidth(), (float) h / bitmap.getHeight()));
            matrix.setScale(scale, scale);
            matrix.postTranslate((w - bitmap.getWidth() * scale) / 2, (h - bitmap.getHeight() * scale) / 2);
        }
    }

    private void mapCorners() {
        float w = bitmap.getWidth(), h = bitmap.getHeight();
        matrix.mapPoints(corners, new float[]{0, 0, w, 0, w, h, 0, h});
    }

    private boolean nearCorner(int corner, float x, float y) {
        return Math.hypot(x - corners[2 * corner], y - corners[2 * corner + 1]) <= handle;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        canvas.drawBitmap(bitmap, matrix, paint);
        if (inEdit) {
            mapCorners();
            paint.setColor(Color.WHITE);
            paint.setStrokeWidth(3);
            for (int i = 0; i < 8; i += 2) {
                // (i + 2) % 8 wraps the last side back to the first corner, closing the outline.
                canvas.drawLine(corners[i], corners[i + 1], corners[(i + 2) % 8], corners[(i + 3) % 8], paint);
            }
            int[] colors = {Color.RED, Color.BLUE, Color.GREEN};
            // Circles go on corners 0, 1 and 2 only; the bottom-left corner gets none.
            for (int i = 0; i < 3; i++) {
                paint.setColor(colors[i]);
                canvas.drawCircle(corners[2 * i], corners[2 * i + 1], handle, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (bitmap == null) {
                    return false;
                }
                mapCorners();
                // The touch is mapped back into bitmap coordinates, so the inside test below still
                // holds after any rotation or scaling.
                float[] p = {x, y};
                Matrix inverse = new Matrix();
                matrix.invert(inverse);
                inverse.mapPoints(p);
                if (inEdit && nearCorner(0, x, y)) {
                    listener.onDeleteClick();
                } else if (inEdit && nearCorner(1, x, y)) {
                    bringToFront();
                    listener.onTop(this);
                } else if (inEdit && nearCorner(2, x, y)) {
                    mode = ZOOM;
                } else if (p[0] >= 0 && p[1] >= 0 && p[0] <= bitmap.getWidth() && p[1] <= bitmap.getHeight()) {
                    if (!inEdit) {
                        listener.onEdit(this);
                    }
                    mode = DRAG;
                } else {
                    // A down outside the sticker returns false, so this view gets no more of that
                    // gesture and the views below can take it.
                    return false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    matrix.postTranslate(x - lastX, y - lastY);
                } else if (mode == ZOOM) {
                    // Scales and turns about the sticker's centre, following the handle.
                    float cx = (corners[0] + corners[4]) / 2, cy = (corners[1] + corners[5]) / 2;
                    float scale = (float) (Math.hypot(x - cx, y - cy) / Math.hypot(lastX - cx, lastY - cy));
                    matrix.postScale(scale, scale, cx, cy);
                    matrix.postRotate((float) Math.toDegrees(Math.atan2(y - cy, x - cx) - Math.atan2(lastY - cy, lastX - cx)), cx, cy);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mode = NONE;
                break;
        }
        lastX = x;
        lastY = y;
        return true;
    }
}
