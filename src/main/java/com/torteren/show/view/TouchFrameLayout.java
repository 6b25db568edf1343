package com.torteren.show.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * A FrameLayout that tells a single tap from a double tap anywhere over it, its children
 * included, and reports them to its TouchListenr.
 */
public class TouchFrameLayout extends FrameLayout {

    public interface TouchListenr {
        void onTouchClick();

        void onTouchDblclick();
    }

    private TouchListenr listenr;
    private final GestureDetector detector;

    public TouchFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (listenr != null) {
                    listenr.onTouchClick();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (listenr != null) {
                    listenr.onTouchDblclick();
                }
                return true;
            }
        });
    }

    public void setListenr(TouchListenr listenr) {
        this.listenr = listenr;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        detector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Keeps the gesture's events coming when no child takes them.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return listenr != null || super.onTouchEvent(event);
    }
}
