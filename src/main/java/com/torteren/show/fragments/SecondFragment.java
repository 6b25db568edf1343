/*
 * Hosts two swipeable pages in a ViewPager, a small-video page at index 0 and an information page
 * at index 1. Whenever the selected page changes, it restyles the header and notifies
 * MainActivity. Clicks on the two tab labels only move the pager, and the pager's page-selected
 * callback does the restyling, so both swipes and clicks go through selectVideo or selectNew.
 * currentPage records the last selected tab for callers of getCurrentPage. The upload icon opens
 * LocalActivity, and becoming visible shows the red-envelope overlay.
 */
package com.torteren.show.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torteren.show.BaseFragment;
import com.torteren.show.R;
import com.torteren.show.activitys.LocalActivity;
import com.torteren.show.activitys.MainActivity;
import com.torteren.show.adapters.InformationPagerAdapter;
import com.torteren.show.redenvelopecommon.ShowRedEnvelopeHandlerDefaultImpl;
import com.torteren.show.utils.SystemUtil;
import com.torteren.show.utils.Utils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class SecondFragment extends BaseFragment implements ViewPager.OnPageChangeListener {
    /**
     * TAG is also the argument key written in newInstance and read in onCreate, so both places
     * depend on it.
     */
    private static final String TAG = "小视频";
    @BindView(R.id.viewpager)
    ViewPager vp_content;
    @BindView(R.id.ll_root)
    ConstraintLayout rootLayout;
    @BindView(R.id.view_bottom)
    View viewBottom;
    @BindView(R.id.iv_upload)
    ImageView ivUpLoad;
    private String mTag;
    @BindView(R.id.tv_video)
    TextView tv_video;
    @BindView(R.id.tv_new)
    TextView tv_new;
    private List<Fragment> fragments;
    private List<String> titles;
    InformationPagerAdapter pagerAdapter;
    /**
     * Starts as "smallVideo" because the pager opens at index 0.
     */
    private String currentPage = "smallVideo";

    private String dip;
    private String version;
    private String udid;
    private String channel;
    private Activity activity;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_second;
    }

    public static SecondFragment newInstance(String tag) {
        SecondFragment fragment = new SecondFragment();
        Bundle bundle = new Bundle();
        bundle.putString(TAG, tag);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        // Arguments are absent when the fragment is created with the no-arg constructor instead of
        // newInstance, which leaves mTag null.
        if (getArguments() != null) {
            mTag = getArguments().getString(TAG);
        }
        // These device and app values are read once; onCreate runs after the fragment is attached,
        // so getActivity() and getContext() are available here.
        udid = SystemUtil.getIMEI(getActivity()); //设备唯一标识码
        dip = SystemUtil.getWindowdip(getContext()); //设备屏幕像素密度
        version = Utils.getVersionCode(getContext());//APP 版本号
        channel = Utils.getMetaValue(getContext(), "UMENG_CHANNEL");
    }

    @Override
    public void onVisibleToUserChanged(boolean isVisibleToUser, boolean invokeForImmediately) {
        // Only the transition to visible acts; becoming hidden leaves the overlay as it is.
        if (isVisibleToUser) {
            ShowRedEnvelopeHandlerDefaultImpl.getInstance().showRedEnvelope(getActivity(), R.layout.view_redenvelope);
        }
    }

    @Override
    protected void initViews() {
        // titles and fragments are paired by index (0 small video, 1 information), and
        // onPageSelected and onClicked rely on that same order.
        titles = new ArrayList<>();
        titles.add("小视频");
        titles.add("资讯");
        fragments = new ArrayList<>();
        fragments.add(new SmallVideoFragment());
        fragments.add(new InformationFragment());
        // Using the child fragment manager ties the two pages' lifecycles to this fragment.
        pagerAdapter = new InformationPagerAdapter(getChildFragmentManager(), fragments, titles);
        vp_content.setAdapter(pagerAdapter);
        vp_content.addOnPageChangeListener(this);

        ivUpLoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(activity, "smallVideo_upload");
                startActivity(new Intent(getContext(), LocalActivity.class));
            }
        });
    }

    public String getCurrentPage() {
        return currentPage;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Only positions 0 and 1 are handled, matching the two pages the adapter holds.
        if (position == 0) {
            selectVideo();
        } else if (position == 1) {
            selectNew();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @OnClick({R.id.tv_video, R.id.tv_new})
    public void onClicked(View view) {
        // This only moves the pager; the tab restyling and MainActivity notification happen in
        // onPageSelected.
        switch (view.getId()) {
            case R.id.tv_video:
                vp_content.setCurrentItem(0);
                break;
            case R.id.tv_new:
                vp_content.setCurrentItem(1);
                break;
        }
    }

    public void selectVideo() {
        currentPage = "smallVideo";
        tv_video.setTextColor(getResources().getColor(R.color.white));
        // #80ffffff is white at about half opacity, which dims the unselected label against the
        // dark background.
        tv_new.setTextColor(Color.parseColor("#80ffffff"));
        rootLayout.setBackgroundColor(Color.parseColor("#1a1925"));
        viewBottom.setBackgroundColor(Color.parseColor("#1a1925"));
        ((MainActivity) getActivity()).onSmallVideoFragmentShow();
        MobclickAgent.onEvent(getContext(), "tab_bottom_smallVideo");
    }

    public void selectNew() {
        // The information tab switches to a light look, with dark text on a white background.
        currentPage = "information";
        tv_video.setTextColor(getResources().getColor(R.color.a9));
        tv_new.setTextColor(getResources().getColor(R.color.black));
        rootLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
        viewBottom.setBackgroundColor(Color.parseColor("#FFFFFF"));
        ((MainActivity) getActivity()).onInformationFragmentShow();
        MobclickAgent.onEvent(getContext(), "tab_bottom_information");
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void lazyFetchData() {

    }
}
