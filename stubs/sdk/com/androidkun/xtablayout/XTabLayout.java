// Stand-in for XTabLayout (com.androidkun.xtablayout): a horizontally scrolling strip of text tabs
// built from a ViewPager's page titles, kept in step with the pager both ways.
package com.androidkun.xtablayout;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class XTabLayout extends HorizontalScrollView {
    private static final int SELECTED_COLOR = Color.parseColor("#32a6ff");
    private static final int NORMAL_COLOR = Color.parseColor("#333333");

    private final LinearLayout mStrip;
    private final List<Tab> mTabs = new ArrayList<>();
    private Tab mSelectedTab;
    private OnTabSelectedListener mListener;
    private ViewPager mViewPager;

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }

    public static class Tab {
        private final int mPosition;
        private final TextView mView;

        Tab(int position, TextView view) {
            mPosition = position;
            mView = view;
        }

        public int getPosition() {
            return mPosition;
        }
    }

    public XTabLayout(Context context) {
        this(context, null);
    }

    /**
     * Attributes go only to HorizontalScrollView, and tab colours, text size and padding are fixed
     * below with no selection indicator drawn, whereas XTabLayout reads its own styling attributes
     * and draws an indicator under the selected tab.
     */
    public XTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        mStrip = new LinearLayout(context);
        addView(mStrip, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        mListener = listener;
    }

    public void setupWithViewPager(ViewPager viewPager) {
        if (mViewPager == null) {
            viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    if (position < mTabs.size() && mTabs.get(position) != mSelectedTab) {
                        selectTab(mTabs.get(position));
                    }
                }
            });
        }
        mViewPager = viewPager;
        mStrip.removeAllViews();
        mTabs.clear();
        mSelectedTab = null;
        PagerAdapter adapter = viewPager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            TextView view = new TextView(getContext());
            view.setText(adapter.getPageTitle(i));
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            view.setTextColor(NORMAL_COLOR);
            view.setGravity(Gravity.CENTER);
            view.setPadding(padding, 0, padding, 0);
            final Tab tab = new Tab(i, view);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(tab);
                }
            });
            mTabs.add(tab);
            mStrip.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (count > 0) {
            selectTab(mTabs.get(Math.min(viewPager.getCurrentItem(), count - 1)));
        }
    }

    private void selectTab(Tab tab) {
        if (tab == mSelectedTab) {
            if (mListener != null) {
                mListener.onTabReselected(tab);
            }
            return;
        }
        if (mSelectedTab != null) {
            mSelectedTab.mView.setTextColor(NORMAL_COLOR);
            if (mListener != null) {
                mListener.onTabUnselected(mSelectedTab);
            }
        }
        mSelectedTab = tab;
        tab.mView.setTextColor(SELECTED_COLOR);
        final View view = tab.mView;
        post(new Runnable() {
            @Override
            public void run() {
                smoothScrollTo(view.getLeft() - (getWidth() - view.getWidth()) / 2, 0);
            }
        });
        if (mListener != null) {
            mListener.onTabSelected(tab);
        }
        if (mViewPager != null && mViewPager.getCurrentItem() != tab.mPosition) {
            mViewPager.setCurrentItem(tab.mPosition);
        }
    }
}
