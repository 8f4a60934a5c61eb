/*
 * Small working replacement for a sticker-view library (com.msl.demo.view) that cannot be had
 * here. Shows a bitmap at its ComponentInfo's position and size. Dragging moves it; while the
 * border is visible, the bottom-right handle resizes it and the top-left handle deletes it.
 */
package com.msl.demo.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public class ResizableStickerView extends View {

    public interface TouchEventListener {
        void onTouchDown(View view);

        void onTouchUp(View view);

        void onEdit(View view, Uri uri);

        void onDelete();
    }

    private static final int MIN_SIZE = 40;
    private final int handle;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Rect bounds = new Rect();
    private Bitmap bitmap;
    private TouchEventListener listener;
    private boolean borderVisible;
    private boolean resizing;
    private float lastX, lastY;

    public ResizableStickerView(Context context) {
        super(context);
        handle = (int) (24 * context.getResources().getDisplayMetrics().density);
    }

    public void setComponentInfo(ComponentInfo info) {
        setX(info.POS_X);
        setY(info.POS_Y);
        setRotation(info.ROTATION);
        setLayoutParams(new ViewGroup.LayoutParams(info.WIDTH, info.HEIGHT));
    }

    public void setStickerBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        invalidate();
    }

    public void setOnTouchCallbackListener(TouchEventListener listener) {
        this.listener = listener;
    }

    public void setBorderVisibility(boolean visible) {
        borderVisible = visible;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        bounds.set(0, 0, getWidth(), getHeight());
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, null, bounds, paint);
        }
        if (borderVisible) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(3);
            paint.setColor(Color.WHITE);
            canvas.drawRect(bounds, paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.RED);
            canvas.drawRect(0, 0, handle, handle, paint);
            paint.setColor(Color.GREEN);
            canvas.drawRect(getWidth() - handle, getHeight() - handle, getWidth(), getHeight(), paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (borderVisible && event.getX() < handle && event.getY() < handle) {
                    ((ViewGroup) getParent()).removeView(this);
                    if (listener != null) {
                        listener.onDelete();
                    }
                    return true;
                }
                resizing = borderVisible && event.getX() > getWidth() - handle && event.getY() > getHeight() - handle;
                lastX = event.getRawX();
                lastY = event.getRawY();
                if (listener != null) {
                    listener.onTouchDown(this);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - lastX, dy = event.getRawY() - lastY;
                lastX = event.getRawX();
                lastY = event.getRawY();
                if (resizing) {
                    ViewGroup.LayoutParams lp = getLayoutParams();
                    lp.width = Math.max(MIN_SIZE, (int) (lp.width + dx));
                    lp.height = Math.max(MIN_SIZE, (int) (lp.height + dy));
                    requestLayout();
                } else {
                    setX(getX() + dx);
                    setY(getY() + dy);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) {
                    listener.onTouchUp(this);
                }
                return true;
        }
        return false;
    }
}
