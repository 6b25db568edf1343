/*
 * Shows a tabbed news screen whose tabs come from a category list fetched from the server.
 * onCreate collects device and build values that the request carries, initViews attaches analytics
 * listeners to the tab strip and pager, and initData sends the request. On success each category
 * becomes an InformationItemFragment page, and the pages and names go into an
 * InformationPagerAdapter that the tab strip follows. A channel dialog built from the same names
 * reports picks back through OnChannelStateChangeListener, which moves the pager. When the page
 * becomes visible a red envelope view is shown.
 */
package com.torteren.show.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.androidkun.xtablayout.XTabLayout;
import com.google.gson.Gson;
import com.torteren.show.BaseFragment;
import com.torteren.show.R;
import com.torteren.show.adapters.InformationPagerAdapter;
import com.torteren.show.dialogs.InformationChannelCateDialog;
import com.torteren.show.entity.InformationCateBean;
import com.torteren.show.entity.ResultBean;
import com.torteren.show.https.ApiRetrofit;
import com.torteren.show.redenvelopecommon.ShowRedEnvelopeHandlerDefaultImpl;
import com.torteren.show.utils.ConstantsAttr;
import com.torteren.show.utils.SystemUtil;
import com.torteren.show.utils.Utils;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class InformationFragment extends BaseFragment implements InformationChannelCateDialog.OnChannelStateChangeListener{

    /**
     * Serves as the Bundle key for the argument string in newInstance and onCreate, not as a log
     * tag.
     */
    private static final String TAG = "资讯";

    public static InformationFragment newInstance(String tag) {
        InformationFragment fragment = new InformationFragment();

        Bundle args = new Bundle();
        args.putString(TAG, tag);

        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.viewpager)
    ViewPager vp_content;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tabLayout)
    XTabLayout tabLayout;
    @BindView(R.id.fm_channel_cate)
    FrameLayout fmChannelCate;

    private String mTag;

    private List<Fragment> fragments;
    private List<String> titles;

    private String udid;
    private String dip;
    private String version;
    private String channel;

    private InformationChannelCateDialog channelDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mTag = getArguments().getString(TAG);
        }

        // These values are read once here and sent as request parameters in initData, so onCreate
        // has to run before initData.
        udid = SystemUtil.getIMEI(getActivity());
        dip = SystemUtil.getWindowdip(getContext());
        version = Utils.getVersionCode(getContext());
        channel = Utils.getMetaValue(getContext(), "UMENG_CHANNEL");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_information;
    }

    @Override
    public void onVisibleToUserChanged(boolean isVisibleToUser, boolean invokeInResumeOrPause) {
        // The red envelope is requested each time the page turns visible; turning invisible does
        // nothing here.
        if (isVisibleToUser){
            ShowRedEnvelopeHandlerDefaultImpl.getInstance()
                    .showRedEnvelope(getActivity(), R.layout.view_redenvelope);
        }
    }

    @Override
    protected void initViews() {
        tabLayout.setOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                // Only the first seven tabs (positions 0 to 6) log anything; tab 3, for example,
                // logs information_cate3 and the shared information_seven event.
                if (tab.getPosition()<=6){
                    MobclickAgent.onEvent(getContext(), "information_cate" + tab.getPosition());
                    MobclickAgent.onEvent(getContext(), "information_seven");
                }
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {

            }
        });

        vp_content.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Unlike the tab listener, every page position logs its own event here, and only
                // the shared event is limited to 0 to 6; page 9 logs information_cate9 alone.
                MobclickAgent.onEvent(getContext(), "information_cate" + position);
                if (position<=6){
                    MobclickAgent.onEvent(getContext(), "information_seven");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    protected void initData() {

        // Fresh lists on each call, so a repeated initData starts from empty lists; the second map
        // below fills them.
        fragments = new ArrayList<>();
        titles = new ArrayList<>();

        // observeOn comes before both map steps, so they and the subscriber run on the main
        // thread, where the child fragment manager and the dialog are touched; bindUntilEvent
        // drops the chain when the fragment reaches DESTROY.
        ApiRetrofit.getInstance().getInformationCate(ConstantsAttr.token, version, channel,
                ConstantsAttr.phoneType, udid, "0", dip, ConstantsAttr.pageSize, "1"
                , ConstantsAttr.ProductId, "YOUR_INFORMATION_APP_KEY")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .map(new Function<ResultBean<List<InformationCateBean>>, List<InformationCateBean>>() {
                    @Override
                    public List<InformationCateBean> apply(ResultBean<List<InformationCateBean>> listResultBean) throws Exception {
                        return listResultBean.getData();
                    }
                })
                .map(new Function<List<InformationCateBean>, InformationPagerAdapter>() {
                    @Override
                    public InformationPagerAdapter apply(List<InformationCateBean> informationCateBeanList) throws Exception {
                        // titles and fragments grow in step, so index i of both lists describes
                        // the same category; the pager, the tabs and the dialog all rely on these
                        // positions matching.
                        for (int i = 0; i < informationCateBeanList.size(); i++) {
                            titles.add(informationCateBeanList.get(i).getName());
                            if (informationCateBeanList.get(i).getNodes()==null || informationCateBeanList.get(i).getNodes().isEmpty()){
                                fragments.add(InformationItemFragment.newInstance(informationCateBeanList.get(i).getCode()));
                            }else {
                                // child categories are passed along as JSON after the "_AND_" separator
                                String cateData = new Gson().toJson(informationCateBeanList.get(i).getNodes());
                                // For code 1001 with two child nodes the argument becomes
                                // 1001_AND_ followed by a two-element JSON array, which
                                // InformationItemFragment splits apart again.
                                InformationItemFragment fragment = InformationItemFragment.newInstance(informationCateBeanList.get(i).getCode() + "_AND_" + cateData);
                                fragments.add(fragment);
                            }

                        }

                        InformationPagerAdapter adapter = new InformationPagerAdapter(getChildFragmentManager(), fragments, titles);

                        // The cast holds because initData creates titles as an ArrayList; the
                        // dialog exists only after a successful answer, so until then the channel
                        // icon click does nothing.
                        channelDialog = InformationChannelCateDialog.newInstance((ArrayList<String>) titles);
                        channelDialog.setOnChannelClickListener(InformationFragment.this);

                        return adapter;
                    }
                })
                .subscribe(new Consumer<InformationPagerAdapter>() {
                    @Override
                    public void accept(InformationPagerAdapter adapter) throws Exception {

                        // The adapter is set before setupWithViewPager so the tabs are built from
                        // its titles.
                        vp_content.setAdapter(adapter);
                        tabLayout.setupWithViewPager(vp_content);

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed request or an answer without a list leaves the page without
                        // tabs.
                        throwable.printStackTrace();
                    }
                }).isDisposed();
    }

    @OnClick(R.id.fm_channel_cate)
    public void onChannelIconClick(View view){
        // isAdded keeps a repeat tap from showing the same dialog instance a second time while it
        // is already up.
        if (channelDialog != null && !channelDialog.isAdded()){
            channelDialog.show(getChildFragmentManager(), "全部频道");
        }
    }

    @Override
    public void onChannelClick(int position) {
        // The position is an index into titles, which matches the pager page of the same category.
        if (vp_content != null){
            vp_content.setCurrentItem(position);
        }
    }

    @Override
    public void onChannelDialogShow() {
        // The dialog calls this as it appears so it can mark the current page; channelDialog is
        // set here because only that dialog has this fragment as its listener.
        channelDialog.setCurrentChannelPosition(vp_content.getCurrentItem());
    }

    @Override
    protected void lazyFetchData() {

    }
}
