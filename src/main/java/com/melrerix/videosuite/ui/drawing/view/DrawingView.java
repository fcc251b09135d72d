/*
 * Custom view that records finger strokes. Each touch goes through performTouchEvent, which builds
 * a smoothed Path for the current stroke and, on lift, paints it into an offscreen bitmap. onDraw
 * shows that bitmap plus the stroke in progress. A copy of every handled event is kept in
 * mEventList, which serves as both the emptiness test and the saved instance state. After restore,
 * the saved events are replayed on the next onDraw to rebuild the bitmap.
 */
package com.melrerix.videosuite.ui.drawing.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

public class DrawingView extends View implements IDrawingView {

    /**
     * Opaque ARGB stroke colour; the brush width is in pixels.
     */
    private static final int PAINT_COLOR = 0xFF1565C0;
    private static final int PAINT_BRUSH_SIZE = 20;
    /**
     * Minimum pixel movement on either axis before a move extends the path.
     */
    private static final int TOUCH_TOLERANCE = 4;

    //drawing path
    private Path mDrawPath;
    //drawing and canvas paint
    private Paint mDrawPaint, mCanvasPaint;
    //drawing canvas
    private Canvas mDrawCanvas;
    //canvas bitmap
    private Bitmap mCanvasBitmap;
    /**
     * Events restored from saved state, waiting to be replayed by onDraw.
     */
    private ArrayList<MotionEvent> mCachedEventList = new ArrayList<>();
    /**
     * Copies of every handled event since the last clearDrawing; a non-empty list means "not
     * empty" for saving.
     */
    private ArrayList<MotionEvent> mEventList = new ArrayList<>();
    /**
     * Stays true while a stroke hasn't moved past the tolerance, so a tap leaves a dot.
     */
    private boolean mDrawPoint;
    /**
     * Last accepted point of the current stroke.
     */
    private float mX, mY;

    public DrawingView(Context context) {
        this(context, null, 0);
    }

    public DrawingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DrawingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawBitmap(mCanvasBitmap, 0, 0, mCanvasPaint);
        canvas.drawPath(mDrawPath, mDrawPaint);

        // Replayed events paint into the bitmap and call invalidate, so the rebuilt drawing
        // appears on the following frame. Each replayed event is also added to mEventList again.
        for (MotionEvent event : mCachedEventList) {
            performTouchEvent(event);
        }
        mCachedEventList.clear();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        //this prevents ScrollView from immediately stealing touch events from child View
        //to allow us to handle the scroll ourselves
        getParent().requestDisallowInterceptTouchEvent(true);

        // Other actions, such as cancel, are ignored but still consumed, because the method
        // returns true.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_MOVE:
                performTouchEvent(event);
                break;
        }
        return true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        //view given size
        Bitmap oldBitmap = mCanvasBitmap;
        // A resize keeps the old content drawn at the top-left: shrinking crops it, and growing
        // leaves a transparent margin.
        mCanvasBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        mDrawCanvas = new Canvas(mCanvasBitmap);
        if (oldBitmap != null) {
            mDrawCanvas.drawBitmap(oldBitmap, 0, 0, mCanvasPaint);
        }
    }

    @Override
    public void clearDrawing() {
        // CLEAR mode wipes the bitmap to transparent pixels, and emptying the event list makes
        // isDrawingEmpty true again.
        mDrawCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        mEventList.clear();
        invalidate();
    }

    @Override
    public Bitmap getDrawingBitmap() {
        // Returns the live bitmap that later strokes keep drawing into.
        return mCanvasBitmap;
    }

    @Override
    public boolean isDrawingEmpty() {
        return mEventList == null || mEventList.isEmpty();
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        return new ParsableHelper(mEventList, super.onSaveInstanceState());
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // The cast requires the state to come from onSaveInstanceState.
        ParsableHelper helper = (ParsableHelper) state;
        mCachedEventList = helper.events;
        super.onRestoreInstanceState(helper.parcelable);
    }

    private void init() {
        setSaveEnabled(true);
        setUpDrawing();
    }

    private void setUpDrawing() {
        //get drawing area setup for interaction
        mDrawPath = new Path();
        mDrawPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mDrawPaint.setColor(PAINT_COLOR);
        mDrawPaint.setStyle(Paint.Style.STROKE);
        mDrawPaint.setStrokeJoin(Paint.Join.ROUND);
        mDrawPaint.setStrokeCap(Paint.Cap.ROUND);
        mDrawPaint.setStrokeWidth(PAINT_BRUSH_SIZE);

        //set canvas
        mCanvasPaint = new Paint(Paint.DITHER_FLAG);
    }

    private void performTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchStart(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                touchMove(x, y);
                break;
            case MotionEvent.ACTION_UP:
                touchUp();
                break;
        }
        invalidate();
        // obtain makes a copy, because the framework may recycle the event passed in.
        mEventList.add(MotionEvent.obtain(event));
    }

    private void touchStart(float x, float y) {
        mDrawPath.reset();
        mDrawPath.moveTo(x, y);
        mX = x;
        mY = y;
        mDrawPoint = true;
    }

    private void touchMove(float x, float y) {
        float dx = Math.abs(x - mX);
        float dy = Math.abs(y - mY);
        if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
            mDrawPoint = false;
            // The previous point is the control point and the midpoint is the end point, which
            // gives a smooth curve. For example, from (0,0) to (10,6) the control is (0,0) and the
            // end is (5,3).
            mDrawPath.quadTo(mX, mY, (x + mX) / 2, (y + mY) / 2);
            mX = x;
            mY = y;
        }
    }

    private void touchUp() {
        // A tap with no accepted move becomes one round dot of brush width.
        if (mDrawPoint)
            mDrawCanvas.drawPoint(mX, mY, mDrawPaint);
        else {
            // Finishes at the last accepted point, commits the stroke to the bitmap and resets the
            // path so onDraw stops drawing it separately.
            mDrawPath.lineTo(mX, mY);
            mDrawCanvas.drawPath(mDrawPath, mDrawPaint);
            mDrawPath.reset();
        }
    }

    /**
     * Pairs the recorded events with the superclass state so both go through one Parcelable.
     */
    private static class ParsableHelper implements Parcelable {

        public static final Creator<ParsableHelper> CREATOR = new Creator<ParsableHelper>() {
            @Override
            public ParsableHelper createFromParcel(Parcel source) {
                return new ParsableHelper(source);
            }

            @Override
            public ParsableHelper[] newArray(int size) {
                return new ParsableHelper[size];
            }
        };
        private ArrayList<MotionEvent> events;
        private Parcelable parcelable;

        ParsableHelper(ArrayList<MotionEvent> events, Parcelable parcelable) {
            this.events = events;
            this.parcelable = parcelable;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order must match the read order in the Parcel constructor.
            dest.writeTypedList(this.events);
            dest.writeParcelable(this.parcelable, flags);
        }

        protected ParsableHelper(Parcel in) {
            this.events = in.createTypedArrayList(MotionEvent.CREATOR);
            this.parcelable = in.readParcelable(ClassLoader.getSystemClassLoader());
        }

    }

}
