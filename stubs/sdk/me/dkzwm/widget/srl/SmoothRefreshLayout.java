// Stand-in for SmoothRefreshLayout (me.dkzwm.widget.srl): holds one content view; pulling it down
// at its top refreshes, pulling it up at its end (or scrolling a RecyclerView content to its end)
// loads more, each shown by a progress circle until refreshComplete().
package me.dkzwm.widget.srl;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class SmoothRefreshLayout extends FrameLayout {
    private final ProgressBar mProgress;
    private final int mTouchSlop;
    private final int mTriggerDistance;
    private RefreshingListenerAdapter mListener;
    private boolean mDisableRefresh;
    private boolean mDisableLoadMore = true;
    private boolean mRefreshing;
    private float mDownY;
    private int mDragDirection;

    public SmoothRefreshLayout(Context context) {
        this(context, null);
    }

    public SmoothRefreshLayout(Context context, AttributeSet attrs) {
        // Only FrameLayout's own attributes are read from attrs here, unlike the library's
        // SmoothRefreshLayout, which also reads its own styleable XML attributes.
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        float density = getResources().getDisplayMetrics().density;
        mTriggerDistance = (int) (64 * density);
        mProgress = new ProgressBar(context);
        mProgress.setVisibility(GONE);
        int size = (int) (36 * density);
        LayoutParams lp = new LayoutParams(size, size, Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        lp.topMargin = lp.bottomMargin = (int) (12 * density);
        addView(mProgress, lp);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The progress circle stays drawn above the content.
        bringChildToFront(mProgress);
        View content = getContent();
        if (content instanceof RecyclerView) {
            ((RecyclerView) content).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (dy > 0 && !recyclerView.canScrollVertically(1) && !mDisableLoadMore) {
                        begin(false);
                    }
                }
            });
        }
    }

    private View getContent() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != mProgress) {
                return getChildAt(i);
            }
        }
        return null;
    }

    public void setOnRefreshListener(RefreshingListenerAdapter listener) {
        mListener = listener;
    }

    public void setDisableRefresh(boolean disable) {
        mDisableRefresh = disable;
    }

    public void setDisableLoadMore(boolean disable) {
        mDisableLoadMore = disable;
    }

    /** Starts a refresh as a pull-down would, once the current layout pass is done. */
    public void autoRefresh() {
        if (mDisableRefresh || mRefreshing) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                begin(true);
            }
        });
    }

    public void refreshComplete() {
        mRefreshing = false;
        mProgress.setVisibility(GONE);
    }

    private void begin(boolean isRefresh) {
        if (mRefreshing) {
            return;
        }
        mRefreshing = true;
        ((LayoutParams) mProgress.getLayoutParams()).gravity = Gravity.CENTER_HORIZONTAL | (isRefresh ? Gravity.TOP : Gravity.BOTTOM);
        mProgress.setVisibility(VISIBLE);
        mProgress.requestLayout();
        if (mListener != null) {
            mListener.onRefreshBegin(isRefresh);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View content = getContent();
        if (content == null || mRefreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragDirection = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                if (dy > mTouchSlop && !mDisableRefresh && !content.canScrollVertically(-1)) {
                    mDragDirection = 1;
                } else if (dy < -mTouchSlop && !mDisableLoadMore && !content.canScrollVertically(1)) {
                    mDragDirection = -1;
                }
                break;
        }
        return mDragDirection != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View content = getContent();
        if (mDragDirection == 0 && !onInterceptTouchEvent(ev)) {
            // Keeps the gesture when no child took it, so a drag can still start.
            return content != null && !mRefreshing;
        }
        // The content follows the finger at half speed, only in the drag's direction.
        float offset = (ev.getY() - mDownY) / 2;
        offset = mDragDirection > 0 ? Math.max(0, offset) : Math.min(0, offset);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                content.setTranslationY(offset);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                content.animate().translationY(0).start();
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(offset) >= mTriggerDistance) {
                    begin(mDragDirection > 0);
                }
                mDragDirection = 0;
                break;
        }
        return true;
    }
}
