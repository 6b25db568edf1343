/*
 * Home screen with a ViewPager of child pages from IndexAdapter and a top tab strip of three text
 * tabs plus search and mine icons. The pager is built one second after the activity is created and
 * opens on page 1. onPageSelected maps the page index to the highlighted tab, the flag, whether
 * the strip is visible, an analytics event and an EventBus message ("推荐", "最热" or "发现") for other
 * subscribers. It also calls the optional MainTabClick and TabClick callbacks. A swipe back into
 * page 3 that did not come from tapping the search tab is sent to page 1, using the swipe
 * direction kept by onPageScrolled. The fragment also listens on EventBus to hide the tab strip
 * during preview and to jump to page 1.
 */
package com.torteren.show.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torteren.show.App;
import com.torteren.show.BaseFragment;
import com.torteren.show.R;
import com.torteren.show.activitys.SearchIndexActivity;
import com.torteren.show.adapters.IndexAdapter;
import com.torteren.show.entity.QuestHideBean;
import com.torteren.show.event.MessageEvent;
import com.torteren.show.interfaces.MainTabClick;
import com.torteren.show.interfaces.ScrollClick;
import com.torteren.show.interfaces.TabClick;
import com.torteren.show.redenvelopecommon.ShowRedEnvelopeHandlerDefaultImpl;
import com.torteren.show.utils.ConstantsAttr;
import com.torteren.show.yctool.YCAppBar;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页
 */
public class IndexFragment extends BaseFragment implements ViewPager.OnPageChangeListener, ScrollClick {

    @BindView(R.id.viewpage)
    ViewPager viewpage;
    @BindView(R.id.tv_tuijian)
    TextView tv_tuijian;
    @BindView(R.id.tv_hot)
    TextView tv_hot;
    @BindView(R.id.tv_search)
    TextView tv_search;
    @BindView(R.id.lly_tab)
    LinearLayout lly_tab;
    @BindView(R.id.iv_search)
    ImageView ivSearch;

    /**
     * Null until the delayed setup in onActivityCreated has run.
     */
    private IndexAdapter adapter;
    private String channel;
    private String checkId;
    private String udid, version;
    /**
     * Name of the last tab selected on pages 1 to 4; onHiddenChanged reads it to pick the message
     * to post again when the fragment is shown.
     */
    private String flag = "推荐";
    private int mPosition = 0;
    private int mViewPagerIndex;
    private QuestHideBean.DataBean.ListBean h5Bean;
    /**
     * Set by a tap on tv_search and cleared again by onPageSelected when page 3 is selected.
     */
    private boolean fromSearchTab = false;//是否从搜索Tab过来的，防止跳搜索再次跳动
    /**
     * Previous positionOffsetPixels; starting at -1 makes the first nonzero offset count as
     * growing.
     */
    private int lastValue = -1; //抛弃的值
    /**
     * True when the pixel offset grew on the last scroll step, which happens while moving toward a
     * higher page index.
     */
    private boolean isLeft = true; //是否是作为右划动画
    private MainTabClick mainTabClick;
    private TabClick tabClick;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_index;
    }

    public void setMainTabClick(MainTabClick mainTabClick) {
        this.mainTabClick = mainTabClick;
    }

    public void setTabClick(TabClick tabClick){
        this.tabClick = tabClick;
    }

    @Override
    protected void initViews() {
        // Paired with the unregister in onDestroy; isShow below is the subscriber method.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Builds the pager one second after the activity is created; any exception during setup is
        // ignored and the pager is left without pages.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    adapter = new IndexAdapter(getChildFragmentManager());
                    //设置滚动点击事件
                    adapter.setScrollClick(IndexFragment.this);
                    viewpage.setAdapter(adapter);
                    // A limit of count - 1 keeps every page alive; with 5 pages the limit is 4.
                    viewpage.setOffscreenPageLimit(adapter.getCount() - 1);
                    // The listener is added before setCurrentItem(1), so the first selection
                    // already runs onPageSelected.
                    viewpage.addOnPageChangeListener(IndexFragment.this);
                    viewpage.setCurrentItem(1);
                    //沉浸式状态栏
                    YCAppBar.translucentStatusBar(getActivity(), true);
                } catch (Exception e) {

                }
            }
        }, 1000);
    }

    @Override
    protected void lazyFetchData() {

    }

    @Override
    public void onVisibleToUserChanged(boolean isVisibleToUser, boolean invokeByInternal) {
        //可见时弹出红包
        if (isVisibleToUser) {
            // The red envelope view only appears when the application's isRedShow flag is set.
            if (((App) getActivity().getApplication()).isRedShow) {
                ShowRedEnvelopeHandlerDefaultImpl.getInstance().showRedEnvelope(getActivity(), R.layout.view_redenvelope);
            }
        }
    }

    @OnClick({R.id.tv_tuijian, R.id.tv_hot, R.id.tv_search, R.id.iv_mine, R.id.iv_search})
    public void onClicked(View v) {
        // Page indices: 1 recommend, 2 hot, 3 search tab, 4 mine; the search icon opens
        // SearchIndexActivity and does not change page.
        switch (v.getId()) {
            case R.id.tv_tuijian:
                viewpage.setCurrentItem(1);
                break;
            case R.id.tv_hot:
                viewpage.setCurrentItem(2);
                break;
            case R.id.tv_search:
                // Set before the page changes so that onPageSelected knows page 3 came from a tap
                // and does not redirect it.
                fromSearchTab = true;
                viewpage.setCurrentItem(3);
                break;
            case R.id.iv_search:
                MobclickAgent.onEvent(getContext(), "index_top_tab_1");
                startActivity(new Intent(getContext(), SearchIndexActivity.class));
                break;
            case R.id.iv_mine:
                viewpage.setCurrentItem(4);
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding always posts "最热"; showing posts "推荐" for that flag and "发现" for any other flag,
        // including "最热".
        if (hidden) {
            //最热刷新
            EventBus.getDefault().post(new MessageEvent("最热"));
        } else {
            if ("推荐".equals(flag)) {
                //推荐刷新
                EventBus.getDefault().post(new MessageEvent("推荐"));
            } else {
                //发现刷新
                EventBus.getDefault().post(new MessageEvent("发现"));
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // An offset of 0 means the pager rests on a page, so the last direction is kept.
        if (positionOffset != 0.0) {
            // Moving from page 2 to 3 makes the offset grow (isLeft true); moving back from page 4
            // to 3 makes it shrink (isLeft false).
            if (lastValue >= positionOffsetPixels) {
                isLeft = false;
            } else if (lastValue < positionOffsetPixels) {
                isLeft = true;
            }
        }
        lastValue = positionOffsetPixels;
    }

    @Override
    public void onPageSelected(int position) {
         // Called before any redirect, so it gets the page actually reached, for example 3 even
         // when that is sent on to 1.
         if(mainTabClick!=null)
             mainTabClick.mainTabClick(position);
        if (position == 3) {
            if (!fromSearchTab) {
                //判断左右划动
                if (isLeft) {
                    Log.e("onPageScrolled", "--->左划");
                } else {
                    Log.e("onPageScrolled", "--->右划");
                    // The nested setCurrentItem already runs onPageSelected(1); setting position
                    // to 1 makes this call apply the page-1 handling a second time.
                    viewpage.setCurrentItem(1);
                    position = 1;
                }
            }
            // Cleared so that the next swipe into page 3 is checked again.
            fromSearchTab = false;

        }
        // Page 0 hides the tab strip and highlights no tab.
        if (position == 0) {
            lly_tab.setVisibility(View.GONE);
            EventBus.getDefault().post(new MessageEvent("发现"));
        } else if (position == 1) {
            flag = "推荐";
            tv_tuijian.setTextColor(getResources().getColor(R.color.white));
            tv_hot.setTextColor(getResources().getColor(R.color.a5));
            tv_search.setTextColor(getResources().getColor(R.color.a5));

            EventBus.getDefault().post(new MessageEvent("推荐"));
            lly_tab.setVisibility(View.VISIBLE);
            MobclickAgent.onEvent(getContext(), "index_top_tab_2");
        } else if (position == 2) {
            flag = "最热";
            tv_tuijian.setTextColor(getResources().getColor(R.color.a5));
            tv_hot.setTextColor(getResources().getColor(R.color.white));
            tv_search.setTextColor(getResources().getColor(R.color.a5));

            EventBus.getDefault().post(new MessageEvent("最热"));
            MobclickAgent.onEvent(getContext(), "index_top_tab_3");
        } else if (position == 3) {
            flag = "发现";
            tv_tuijian.setTextColor(getResources().getColor(R.color.a5));
            tv_hot.setTextColor(getResources().getColor(R.color.a5));
            tv_search.setTextColor(getResources().getColor(R.color.white));

            EventBus.getDefault().post(new MessageEvent("发现"));
            lly_tab.setVisibility(View.VISIBLE);
            MobclickAgent.onEvent(getContext(), "index_top_tab_4");
        } else if (position == 4) {
            flag = "发现";
            tv_tuijian.setTextColor(getResources().getColor(R.color.a5));
            tv_hot.setTextColor(getResources().getColor(R.color.a5));
            tv_search.setTextColor(getResources().getColor(R.color.a5));

            //发现刷新
            EventBus.getDefault().post(new MessageEvent("发现"));
            lly_tab.setVisibility(View.GONE);
            MobclickAgent.onEvent(getContext(), "index_top_tab_5");
        }

        // Unlike mainTabClick, this callback gets the position after any redirect.
        if(tabClick!=null)
            tabClick.tabCkick(position);
        // On pages 1 to 3 the preview flag is cleared, and the posted message reaches isShow
        // below, which shows the tab strip again.
        if (position != 4 && position != 0) {
            ConstantsAttr.previewIsShow = false;
            EventBus.getDefault().post(new MessageEvent("previewIsShow"));
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // The index is stored while the pager settles, before the new page is selected.
        if (state == ViewPager.SCROLL_STATE_SETTLING) {
            //当ViewPager切换页面时,记下切换前页面的索引 
            mViewPagerIndex = viewpage.getCurrentItem();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Called by pages of the adapter to jump back to the recommend page.
     */
    @Override
    public void scrollClick() {
        viewpage.setCurrentItem(1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isShow(MessageEvent event) {

        // Null events and empty messages are ignored.
        if (null == event || TextUtils.isEmpty(event.getMessage())) {
            return;
        }

        switch (event.getMessage()) {
            case "previewIsShow"://判断是否播放
                // During a preview the strip is hidden except on page 2; otherwise it is shown on
                // pages 1 to 3 and left alone on pages 0 and 4.
                if (ConstantsAttr.previewIsShow && viewpage.getCurrentItem() != 2) {//不是最热并且正在播放的时候隐藏头部导航
                    lly_tab.setVisibility(View.GONE);
                } else if (viewpage != null && viewpage.getCurrentItem() != 4 && viewpage.getCurrentItem() != 0) {//不是发现和搜索的时候显示头部导航
                    lly_tab.setVisibility(View.VISIBLE);
                }
                break;
            //设置viewpage的滚动点击事件
            case "index_scroll_1"://设置点击推荐
                if (viewpage != null) {
                    // "index_scroll_1" jumps to the recommend page, as tv_tuijian does.
                    viewpage.setCurrentItem(1);
                }
                break;
            default:
                break;
        }
    }
}
