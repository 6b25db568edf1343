/*
 * Builds a settings screen with a side ad wall, a local-upload button, an optional group-join
 * banner and a list of menu rows, where each tap opens an activity or a web page. initViews reads
 * remote display flags to decide whether the ad loads, which rows exist and whether the banner
 * shows, then registers this fragment as the listener for the views and the list. Taps are routed
 * by view id in onClick and by row label in onItemClick, and most of them log an analytics event
 * before starting an activity. Visibility changes toggle a shared red-envelope overlay: it is
 * hidden while this screen is visible and shown when it is not.
 */
package com.torteren.show.fragments;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.check.ox.sdk.LionWallView;
import com.common.theone.common.factory.ConfigFactory;
import com.torteren.show.BaseFragment;
import com.torteren.show.R;
import com.torteren.show.activitys.AboutUsActivity2;
import com.torteren.show.activitys.FeedbackActivity;
import com.torteren.show.activitys.LocalActivity;
import com.torteren.show.activitys.MineCollectActivity;
import com.torteren.show.activitys.RingActivity;
import com.torteren.show.activitys.ToolActivity;
import com.torteren.show.activitys.TsTipActivity;
import com.torteren.show.activitys.WebviewActivity;
import com.torteren.show.adapters.SettingAdapter;
import com.torteren.show.defaultlisteners.DefaultTuiaAdListener;
import com.torteren.show.interfaces.ScrollClick;
import com.torteren.show.redenvelopecommon.ShowRedEnvelopeHandlerDefaultImpl;
import com.torteren.show.utils.ConstantsAttr;
import com.torteren.show.utils.RomUtils;
import com.torteren.show.utils.SystemTypeUtil;
import com.torteren.show.view.CircleImageView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements both listener interfaces itself, so one instance handles plain view clicks and
 * list-row clicks once initViews has registered it.
 */
public class SettingFragment2 extends BaseFragment implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Ad wall that loads in initViews and again on every resume while the "mime_left" flag is on,
     * and is destroyed in onDestroy.
     */
    @BindView(R.id.TMAw)
    LionWallView TMAw;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.iv_head)
    CircleImageView circleImageView;
    @BindView(R.id.iv_local)
    ImageView iv_local;
    /**
     * Banner row for the H5map entry under key "555"; it is made visible only when the "qq_group"
     * flag is on and that entry exists.
     */
    @BindView(R.id.rly_qqq)
    RelativeLayout rly_qqq;
    @BindView(R.id.iv_qqq)
    ImageView ivQQQ;
    @BindView(R.id.tv_qqq)
    TextView tvQQQ;
    private SettingAdapter settingAdapter;
    private Activity activity;
    /**
     * Set by the host through setScrollClick; while it is null the back arrow does nothing.
     */
    private ScrollClick scrollClick;

    public void setScrollClick(ScrollClick scrollClick) {
        this.scrollClick = scrollClick;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting2;
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onVisibleToUserChanged(boolean isVisibleToUser, boolean invokeResumeParent) {
        // The overlay is hidden when this screen becomes visible and shown again, with the host
        // activity and the view_redenvelope layout, when it stops being visible;
        // invokeResumeParent is not read.
        if (isVisibleToUser) {
            ShowRedEnvelopeHandlerDefaultImpl.getInstance().hideRedEnvelope();
        } else {
            ShowRedEnvelopeHandlerDefaultImpl.getInstance().showRedEnvelope(getActivity(), R.layout.view_redenvelope);
        }
    }


    @Override
    protected void lazyFetchData() {

    }

    @Override
    protected void initViews() {
        // Cached as the Context for the analytics calls and intents in the click handlers;
        // getActivity() returns null once the fragment is detached.
        activity = getActivity();
        iv_local.setOnClickListener(this);
        TMAw.setAdListener(new DefaultTuiaAdListener());
        // Each remote flag here is queried with false as the second argument; the ad loads only
        // when "mime_left" reports true.
        boolean isLeftAd = ConfigFactory.AdConfigs.getInstance().isAdConfigsDisplay("mime_left", false);
        if (isLeftAd) {
            TMAw.loadAd(267239);
        }
        // These labels are also the dispatch keys in onItemClick, so a label changed here must be
        // changed in its case there too.
        List<String> list = new ArrayList<>();

        boolean isRing = ConfigFactory.AdConfigs.getInstance().isAdConfigsDisplay("ring", false);
        if (isRing) {
            list.add("设置铃声");
        }
        list.add("我的收藏");
        list.add("意见反馈");
        list.add("版权声明");
        list.add("隐私政策");
        list.add("关于我们");
        list.add("修复工具(来电秀)");
        // The dynamic-wallpaper tool row is added only when RomUtils reports a MIUI or Vivo ROM.
        if (RomUtils.isMiui() || RomUtils.isVivo()) {
            list.add("修复工具(动态壁纸)");
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        settingAdapter = new SettingAdapter(list);
        settingAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(settingAdapter);

        boolean isQQ = ConfigFactory.AdConfigs.getInstance().isAdConfigsDisplay("qq_group", false);
        // The banner needs both the flag and a non-null entry under "555"; if either is missing
        // the row is hidden. Because the name is joined to "", a null name would show as the text
        // null.
        if (isQQ && ConstantsAttr.H5map.get("555") != null) {
            Glide.with(getContext()).load(ConstantsAttr.H5map.get("555").getLogUrl()).into(ivQQQ);
            tvQQQ.setText("" + ConstantsAttr.H5map.get("555").getNameCn());
            rly_qqq.setVisibility(View.VISIBLE);
        } else {
            rly_qqq.setVisibility(View.GONE);
        }
        // The listener is attached in both branches; onClick checks the H5map entry again before
        // using it.
        rly_qqq.setOnClickListener(this);
    }

    /**
     * Wired by SettingFragment2_ViewBinding through a debouncing click listener rather than
     * through onClick.
     */
    @OnClick({R.id.iv_left})
    public void onBackClick() {
        if (scrollClick != null) {
            scrollClick.scrollClick();
        }
    }

    @Override
    public void onClick(View v) {
        // Only iv_local and rly_qqq are registered to this listener; any other id falls through
        // with no action.
        switch (v.getId()) {
            case R.id.iv_local:
                MobclickAgent.onEvent(activity, "mime_upload");
                startActivity(new Intent(activity, LocalActivity.class));
                break;
            case R.id.rly_qqq:
                MobclickAgent.onEvent(activity, "mime_qq");
                if (ConstantsAttr.H5map.get("555") != null) {
                    // A link with this deep-link prefix is opened as an app intent with the group
                    // key that follows the prefix; any other link opens in WebviewActivity.
                    String link = ConstantsAttr.H5map.get("555").getUrl();
                    String prefix = "mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D";
                    if (link.contains(prefix)) {
                        // For a link of the form prefix + "abc", indexOf plus the prefix length
                        // points just past the prefix, so "abc" is the key; joinQQGroup rebuilds
                        // prefix + key, and a false return shows an install prompt.
                        if (!joinQQGroup(link.substring(link.indexOf(prefix) + prefix.length()))) {
                            Toast.makeText(getActivity(), "请安装QQ", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // Any other link opens in the web view, with the entry's URL and name
                        // passed as the "url" and "name" extras.
                        Intent intent = new Intent(getContext(), WebviewActivity.class);
                        intent.putExtra("url", ConstantsAttr.H5map.get("555").getUrl());
                        intent.putExtra("name", ConstantsAttr.H5map.get("555").getNameCn());
                        startActivity(intent);
                    }
                }
                break;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers the case where unbind has already cleared the bound fields.
        if (TMAw != null) {
            TMAw.destroy();
        }
    }

    /****************
     *
     * 发起手Q客户端申请加群流程。
     *
     * @param key 群的key
     * @return 返回true表示呼起手Q成功，返回false表示呼起失败
     ******************/

    public boolean joinQQGroup(String key) {
        // No package or component is set, so the system resolves the URI to whichever app handles
        // the scheme; startActivity throws ActivityNotFoundException when none does, and the catch
        // turns that into false.
        Intent intent = new Intent();
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        try {
            startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The ad is requested again on every resume while the "mime_left" flag is on.
        if (TMAw != null && ConfigFactory.AdConfigs.getInstance().isAdConfigsDisplay("mime_left", false)) {
            TMAw.loadAd(1233);
        }
    }

    /**
     * Dispatches on the text of the row's tv_title rather than on position, because the ringtone
     * row exists only when its flag is on and so positions shift; this local tvTitle hides the
     * field of the same name.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        TextView tvTitle = view.findViewById(R.id.tv_title);
        switch (tvTitle.getText().toString()) {
            case "设置铃声":
                MobclickAgent.onEvent(activity, "mime_ring");
                startActivity(new Intent(activity, RingActivity.class));
                break;
            case "我的收藏":
                MobclickAgent.onEvent(activity, "mime_collect");
                startActivity(new Intent(activity, MineCollectActivity.class));
                break;
            case "意见反馈":
                MobclickAgent.onEvent(activity, "mime_feed");
                startActivity(new Intent(activity, FeedbackActivity.class));
                break;
            case "版权声明":
                MobclickAgent.onEvent(activity, "mime_banquan");
                // The intent is built before the check but is started only when H5map has an entry
                // under "888"; otherwise the tap only logs the event.
                Intent intent = new Intent(getContext(), WebviewActivity.class);
                if (ConstantsAttr.H5map.get("888") != null) {
                    intent.putExtra("url", ConstantsAttr.H5map.get("888").getUrl());
                    intent.putExtra("name", ConstantsAttr.H5map.get("888").getNameCn());
                    startActivity(intent);
                }
                break;
            case "隐私政策":
                MobclickAgent.onEvent(activity, "mime_yinsi");
                Intent privacyIntent = new Intent(getContext(), WebviewActivity.class);
                // Same pattern, with key "8888".
                if (ConstantsAttr.H5map.get("8888") != null) {
                    privacyIntent.putExtra("url", ConstantsAttr.H5map.get("8888").getUrl());
                    privacyIntent.putExtra("name", ConstantsAttr.H5map.get("8888").getNameCn());
                    startActivity(privacyIntent);
                }
                break;
            case "关于我们":
                MobclickAgent.onEvent(activity, "mime_about_us");
                startActivity(new Intent(activity, AboutUsActivity2.class));
                break;
            case "修复工具(来电秀)":
                MobclickAgent.onEvent(activity, "mime_tool");
                startActivity(new Intent(activity, ToolActivity.class));
                break;
            case "修复工具(动态壁纸)":
                // The tip screen is posted to the main looper, so it starts only after this
                // handler returns, which is after the permission-page call below; it carries
                // permissionTag 8.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(activity, TsTipActivity.class);
                        intent.putExtra("permissionTag", 8);
                        startActivity(intent);
                    }
                });

                // MIUI on Android 9+ skips the system permission page
                if (RomUtils.isMiui() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {

                } else {
                    SystemTypeUtil.goPermissionPage(activity);
                }
                break;
            default:

                break;
        }

    }
}
