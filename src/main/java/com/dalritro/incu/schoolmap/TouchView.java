/*
 * Shows a bitmap through an image matrix. fit scales the image so the whole of it fits the view,
 * one finger pans it and two fingers pinch-zoom it, and keepInScreen re-positions it after every
 * change. The matrix, minScale and the last touch positions are state shared across events. fit
 * must run whenever the image or the view size changes, because minScale depends on both.
 */
package com.dalritro.incu.schoolmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * 显示校园地图的图片控件：占满父控件的剩余区域，单指拖动，双指缩放，图片始终保持在控件范围内
 */
public class TouchView extends ImageView {
    private static final float MAX_SCALE = 4f; // 最大放大倍数（相对于适应控件的大小）
    private int screenWidth; // 控件的宽高，布局前为给定的屏幕大小
    private int screenHeight;
    private Matrix matrix = new Matrix();
    private float minScale = 1f; // 适应控件时的缩放比例
    private float lastX;
    private float lastY;
    private float lastDistance = 0;

    public TouchView(Context context, int screenWidth, int screenHeight) {
        super(context);
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        setScaleType(ScaleType.MATRIX);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** 显示新地图时先缩放到适应控件；bm为null时清空 */
    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        fit();
    }

    /** 布局得到实际大小后，地图按新的大小重新适应 */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        screenWidth = w;
        screenHeight = h;
        fit();
    }

    private void fit() {
        matrix.reset();
        // Skips scaling when there is no drawable or it has no intrinsic size (a colour drawable
        // reports -1). That would divide by zero or give a negative scale, so the matrix stays
        // identity instead.
        if (getDrawable() != null && getDrawable().getIntrinsicWidth() > 0 && getDrawable().getIntrinsicHeight() > 0) {
            // The smaller ratio makes both sides fit. For example, a 2000x1000 map in a 1000x800
            // view gives min(0.5, 0.8) = 0.5, so it is drawn at 1000x500 and then centred
            // vertically.
            minScale = Math.min((float) screenWidth / getDrawable().getIntrinsicWidth(),
                    (float) screenHeight / getDrawable().getIntrinsicHeight());
            matrix.setScale(minScale, minScale);
            keepInScreen();
        }
        // The matrix is applied even when it was only reset, so clearing the image also drops the
        // previous zoom.
        setImageMatrix(matrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false when there is no image means the rest of this gesture is not delivered
        // here.
        if (getDrawable() == null) {
            return false;
        }
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            lastX = event.getX();
            lastY = event.getY();
            break;
        case MotionEvent.ACTION_POINTER_DOWN:
            lastDistance = distance(event);
            break;
        case MotionEvent.ACTION_POINTER_UP:
            // 抬起一指后以剩下的手指继续拖动
            int rest = event.getActionIndex() == 0 ? 1 : 0;
            lastX = event.getX(rest);
            lastY = event.getY(rest);
            // Zero turns off pinching until another finger goes down, so the next move pans with
            // the remaining finger from its current position.
            lastDistance = 0;
            break;
        case MotionEvent.ACTION_MOVE:
            if (event.getPointerCount() >= 2 && lastDistance > 0) {
                float distance = distance(event);
                float scale = currentScale();
                // Clamps the zoom between the fit scale and four times it. At minScale 0.5,
                // fingers going from 200 to 300 px apart give 0.5*300/200 = 0.75; starting from
                // scale 1.8, the same pinch would give 2.7, which is capped at 2.0.
                float newScale = Math.max(minScale, Math.min(minScale * MAX_SCALE, scale * distance / lastDistance));
                // Scaling by the ratio new/old about the fingers' midpoint keeps the absolute
                // scale equal to newScale and keeps the pinched point in place.
                matrix.postScale(newScale / scale, newScale / scale, (event.getX(0) + event.getX(1)) / 2,
                        (event.getY(0) + event.getY(1)) / 2);
                lastDistance = distance;
            } else if (event.getPointerCount() == 1) {
                matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                lastX = event.getX();
                lastY = event.getY();
            }
            // Runs after both zoom and pan, so neither can leave the image off-centre or leave a
            // gap.
            keepInScreen();
            setImageMatrix(matrix);
            break;
        }
        return true;
    }

    private float distance(MotionEvent event) {
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    /**
     * Reading the x scale alone is enough because this matrix is only ever scaled uniformly and
     * translated.
     */
    private float currentScale() {
        float[] values = new float[9];
        matrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /** 图片小于控件时居中，大于控件时不留空边 */
    private void keepInScreen() {
        // Maps the image bounds through the matrix to find where the image is drawn now.
        RectF rect = new RectF(0, 0, getDrawable().getIntrinsicWidth(), getDrawable().getIntrinsicHeight());
        matrix.mapRect(rect);
        matrix.postTranslate(offset(rect.left, rect.right, screenWidth), offset(rect.top, rect.bottom, screenHeight));
    }

    private float offset(float start, float end, int size) {
        // For one axis: an image smaller than the view is centred, so one drawn from 10 to 510 in
        // an 800 px view moves by (800-500)/2-10 = 140. A larger image is only shifted to close a
        // gap at its start or its end.
        if (end - start <= size) {
            return (size - (end - start)) / 2 - start;
        } else if (start > 0) {
            return -start;
        } else if (end < size) {
            return size - end;
        }
        return 0;
    }
}
