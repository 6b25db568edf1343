// Stand-in for NewbieGuide's core.Controller: shows the guide pages one after another as a dimmed
// layer over the activity's window, with a hole over each highlighted view and the page's guide
// layout beside it. A tap on a highlight runs its listener and closes the guide.
package com.app.hubert.guide.core;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.app.hubert.guide.model.RelativeGuide;

import java.util.List;

public class Controller {
    private static final int BACKGROUND_COLOR = 0xb2000000;

    private final Activity activity;
    private final String label;
    private final boolean alwaysShow;
    private final List<GuidePage> pages;
    private int current = -1;
    private GuideLayout layout;

    Controller(Activity activity, String label, boolean alwaysShow, List<GuidePage> pages) {
        this.activity = activity;
        this.label = label;
        this.alwaysShow = alwaysShow;
        this.pages = pages;
    }

    void show() {
        SharedPreferences sp = activity.getSharedPreferences("NewbieGuide", Context.MODE_PRIVATE);
        int shown = sp.getInt(label, 0);
        if ((!alwaysShow && shown > 0) || pages.isEmpty()) {
            return;
        }
        sp.edit().putInt(label, shown + 1).apply();
        showPage(0);
    }

    private void showPage(int index) {
        removeLayout();
        current = index;
        if (index >= pages.size()) {
            return;
        }
        layout = new GuideLayout(activity, pages.get(index));
        ((ViewGroup) activity.getWindow().getDecorView()).addView(layout,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void removeLayout() {
        if (layout != null && layout.getParent() != null) {
            ((ViewGroup) layout.getParent()).removeView(layout);
        }
        layout = null;
    }

    void remove() {
        removeLayout();
        current = pages.size();
    }

    @SuppressLint("ViewConstructor")
    private class GuideLayout extends FrameLayout {
        private final GuidePage page;

        GuideLayout(Context context, GuidePage page) {
            super(context);
            this.page = page;
            for (HighLight highLight : page.getHighLights()) {
                RelativeGuide guide = highLight.getOptions() == null ? null : highLight.getOptions().relativeGuide;
                if (guide != null) {
                    View view = guide.getGuideLayout(this, Controller.this);
                    view.setTag(highLight);
                    addView(view);
                }
            }
        }

        private RectF rectOf(HighLight highLight) {
            int[] own = new int[2];
            getLocationInWindow(own);
            return highLight.getRectF(own);
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            super.onLayout(changed, left, top, right, bottom);
            // Each guide layout is placed beside (or, for other gravities, centred on) its highlight.
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                HighLight highLight = (HighLight) child.getTag();
                RectF r = rectOf(highLight);
                RelativeGuide guide = highLight.getOptions().relativeGuide;
                int w = child.getMeasuredWidth();
                int h = child.getMeasuredHeight();
                switch (guide.gravity) {
                    case Gravity.LEFT:
                        child.setX(r.left - w - guide.padding);
                        child.setY(r.top);
                        break;
                    case Gravity.RIGHT:
                        child.setX(r.right + guide.padding);
                        child.setY(r.top);
                        break;
                    case Gravity.TOP:
                        child.setX(r.left);
                        child.setY(r.top - h - guide.padding);
                        break;
                    case Gravity.BOTTOM:
                        child.setX(r.left);
                        child.setY(r.bottom + guide.padding);
                        break;
                    default:
                        child.setX(r.centerX() - w / 2f);
                        child.setY(r.centerY() - h / 2f);
                        break;
                }
            }
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            canvas.save();
            for (HighLight highLight : page.getHighLights()) {
                Path path = new Path();
                path.addRoundRect(rectOf(highLight), highLight.getRound(), highLight.getRound(), Path.Direction.CW);
                canvas.clipPath(path, Region.Op.DIFFERENCE);
            }
            canvas.drawColor(BACKGROUND_COLOR);
            canvas.restore();
            super.dispatchDraw(canvas);
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // The layer takes every touch, so nothing under it is reached while it is shown.
            if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                for (HighLight highLight : page.getHighLights()) {
                    if (rectOf(highLight).contains(event.getX(), event.getY())) {
                        if (highLight.getOptions() != null && highLight.getOptions().onClickListener != null) {
                            highLight.getOptions().onClickListener.onClick(highLight.getView());
                        }
                        remove();
                        return true;
                    }
                }
                if (page.isEverywhereCancelable()) {
                    showPage(current + 1);
                }
            }
            return true;
        }
    }
}
