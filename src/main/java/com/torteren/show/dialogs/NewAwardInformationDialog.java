/*
 * Shows a red-envelope reward dialog in one of two modes, chosen by the title passed to
 * newInstance: the countdown mode when the title equals the countdown label, and the newcomer news
 * mode for any other title. onStart sets up the window and then does one of two things, depending
 * on the "redEnvelope" ad config: it requests one native ad through loadAD, or it collapses the ad
 * area. Later, onADLoaded fills the ad area, while onNoAD and onADError collapse it. The reward is
 * reported as a RedEnvelopeEvent on the EventBus, from the watch button in the newcomer mode and
 * from onDismiss in the countdown mode. The ad item kept by onADLoaded is shared with both click
 * handlers, so taps on them also count as ad clicks.
 */
package com.torteren.show.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.common.theone.common.factory.ConfigFactory;
import com.torteren.show.R;
import com.torteren.show.event.RedEnvelopeEvent;
import com.torteren.show.utils.ConstantsAttr;
import com.qq.e.ads.nativ.NativeAD;
import com.qq.e.ads.nativ.NativeADDataRef;
import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.GDTLogger;
import com.trello.rxlifecycle2.components.RxDialogFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 倒计时资讯红包和资讯新人红包
 */
public class NewAwardInformationDialog extends RxDialogFragment implements NativeAD.NativeAdListener {

    /**
     * Doubles as the Bundle key under which newInstance stores the title and onCreate reads it
     * back.
     */
    private final static String TAG = "资讯新人红包/广告";

    private TextView tvWatch;
    private TextView tvCount;
    private ImageView ivClose;
    private ImageView ivAd;

    private ConstraintLayout root;
    private FrameLayout container;

    /**
     * Title read from the arguments; comparing it with the countdown label picks the mode in
     * onStart, in the button handler and in onDismiss.
     */
    private String tag;

    private NativeAD nativeAD;
    /**
     * First ad returned by the loader; it stays null until onADLoaded runs, so each click handler
     * checks it before forwarding the click.
     */
    private NativeADDataRef adItem;

    /**
     * Build the dialog through this method, since the mode depends on the argument saved under
     * TAG.
     */
    public static NewAwardInformationDialog newInstance(String title) {
        NewAwardInformationDialog fragment = new NewAwardInformationDialog();
        Bundle bundle = new Bundle();
        bundle.putString(TAG, title);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            tag = getArguments().getString(TAG);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The title feature has to be dropped before the inflated view becomes the dialog content,
        // so it happens before createView.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return createView(inflater, container);
    }

    protected View createView(LayoutInflater inflater, ViewGroup container) {
        // Inflated with no parent; the dialog window supplies the layout.
        View view = inflater.inflate(R.layout.dialog_new_award_information, null, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        container = view.findViewById(R.id.fm_ad_container);
        tvWatch = view.findViewById(R.id.tv_watch);
        tvCount = view.findViewById(R.id.tv_count);
        ivClose = view.findViewById(R.id.iv_close);
        ivAd = view.findViewById(R.id.iv_ad);
        root = view.findViewById(R.id.root);
        // A tap anywhere on the root view that no child consumes closes the dialog, which in the
        // countdown mode also posts the reward from onDismiss.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


    /**
     * 处理广告信息
     */
    public void loadAD(String posId) {
        // The app id comes from the ad config, with an empty default; this fragment is the
        // listener, so results arrive in onADLoaded, onNoAD or onADError.
        nativeAD = new NativeAD(getActivity(), ConfigFactory.AdInfoVos.getInstance().getAdInfoValue("redEnvelopeAppId", ""), posId, this);
        List<String> categories = new ArrayList<>();
        // 不过滤任何广告分类
        nativeAD.setCategories(categories);
        // Requests a single ad; onADLoaded uses only the first entry.
        nativeAD.loadAD(1);
    }


    /**
     * Runs on every start of the fragment, so the window setup, ad request, texts and listeners
     * are applied again each time the dialog becomes visible.
     */
    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Window win = dialog.getWindow();
        WindowManager.LayoutParams params = win.getAttributes();
        params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        params.dimAmount = 0.5f;
        params.gravity = Gravity.CENTER;
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        win.setAttributes(params);
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        win.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        win.setWindowAnimations(R.style.BottomDialog);
        // Together with the key listener below, this leaves the buttons, the close icon and the
        // root view as the ways to close the dialog.
        dialog.setCanceledOnTouchOutside(false);

        // 监听返回键
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Consuming the back press on ACTION_DOWN keeps the dialog from being cancelled;
                // other keys fall through to the default handling.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    return true;
                } else {
                    return false; //默认返回 false
                }
            }
        });
        // 分为两种样式：倒计时红包 / 资讯新人红包
        if (tag != null) {
            //倒计时红包
            if (tag.equals("倒计时红包")) {
                // With the ad switch off, the ad container is hidden and the card is shrunk to a
                // max height of 1000 px with a 200 px top margin on the button, the same collapse
                // that onNoAD and onADError perform.
                if (ConfigFactory.AdConfigs.getInstance().isAdConfigsDisplay("redEnvelope", false)) {
                    loadAD(ConfigFactory.AdInfoVos.getInstance().getAdInfoValue("redEnvelopePosId", ""));
                } else {
                    container.setVisibility(View.GONE);
                    root.setMaxHeight(1000);
                    ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) tvWatch.getLayoutParams();
                    lp.setMargins(0, 200, 0, 0);
                    tvWatch.setLayoutParams(lp);
                }
            } else {
                //新人资讯红包
                if (ConfigFactory.AdConfigs.getInstance().isAdConfigsDisplay("redEnvelope", false)) {
                    loadAD(ConfigFactory.AdInfoVos.getInstance().getAdInfoValue("redEnvelopeForNewPosId", ""));
                } else {
                    container.setVisibility(View.GONE);
                    root.setMaxHeight(1000);
                    ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) tvWatch.getLayoutParams();
                    lp.setMargins(0, 200, 0, 0);
                    tvWatch.setLayoutParams(lp);
                }
            }
        }
        //显示文字
        if (tvWatch != null && tag != null) {
            if (tag.equals("倒计时红包")) {
                tvWatch.setText("知道了");
                // The amount is joined with the two-character coin suffix, which the span below
                // shrinks.
                tvCount.setText(ConstantsAttr.red_time_gold + "金币");
            } else {
                tvWatch.setText("点击领取");
                tvCount.setText(ConstantsAttr.red_new_gold_iformation + "金币");
            }
            //我使用的是SpannableStringBuilder方式
            SpannableStringBuilder spannable = new SpannableStringBuilder(tvCount.getText().toString());
            // The span covers the last two characters, the suffix; for an amount of 100 the text
            // "100金币" has length 5, so the span runs from 3 to 5 and is drawn at a quarter of the
            // size.
            spannable.setSpan(new RelativeSizeSpan(0.25f), (tvCount.getText().length() - 2), tvCount.getText().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvCount.setText(spannable);
        }
        tvWatch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabling the button first keeps a second tap from posting the reward or the ad
                // click twice before the dismissal finishes.
                v.setClickable(false);
                //领取资讯新人红包
                if (!tag.equals("倒计时红包")) {
                    MobclickAgent.onEvent(getActivity(), "information_get");
                    // The reward event is sent only when both the id and the type are set;
                    // otherwise the tap still closes the dialog without a reward.
                    if (!ConstantsAttr.red_new_information_id.isEmpty() && !ConstantsAttr.red_new_information_type.isEmpty()) {
                        EventBus.getDefault().post(new RedEnvelopeEvent(ConstantsAttr.red_new_gold_iformation, ConstantsAttr.red_new_information_id, ConstantsAttr.red_new_information_type, ConstantsAttr.red_new_information_bizType));
                    }
                }
                //广告器件点击
                if (adItem != null) {
                    // Forwards the tap to the ad, so the button also counts as an ad click when an
                    // ad was loaded.
                    adItem.onClicked(v);
                }
                dismiss();
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setClickable(false);
                // Closing here posts no reward in the newcomer mode; in the countdown mode
                // onDismiss still posts one.
                MobclickAgent.onEvent(getActivity(), "information_close");
                dismiss();
            }
        });
        // Tapping the ad image only reports the ad click; the dialog stays open.
        ivAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adItem != null) {
                    adItem.onClicked(v);
                }
            }
        });
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        //倒计时红包关闭
        if (tag.equals("倒计时红包") && isResumed()) {
            // Posted when the user closed the countdown style: the button, the close icon or a tap
            // on the root view. The dismissal of a view torn down (a rotation, the activity ending)
            // comes after the pause and posts nothing. It goes out before super.onDismiss runs.
            EventBus.getDefault().post(new RedEnvelopeEvent(ConstantsAttr.red_time_gold, ConstantsAttr.red_time_id, "10087"));
        }
        super.onDismiss(dialog);
    }

    @Override
    public void onADLoaded(List<NativeADDataRef> list) {
        if (list.size() > 0) {
            // Stored before the activity check, so the button can still forward clicks even when
            // no image gets loaded.
            adItem = list.get(0);
            if (getActivity() == null) {
                return;
            }
            // 广告样式：3 三图，1 双图双文，4 单图双文
            if (adItem.getAdPatternType() == 3) {
                GDTLogger.d("show three img ad.");
                Glide.with(getActivity()).load(adItem.getImgList().get(0)).into(ivAd);
            } else if (adItem.getAdPatternType() == 1) {
                GDTLogger.d("show two img ad.");
                Glide.with(getActivity()).load(adItem.getImgUrl()).into(ivAd);
            } else if (adItem.getAdPatternType() == 4) {
                Glide.with(getActivity()).load(adItem.getImgUrl()).into(ivAd);
                GDTLogger.d("show one img ad.");
            }
            // The impression is reported for every loaded ad, including pattern types other than
            // 1, 3 or 4, for which no image is loaded.
            adItem.onExposured(ivAd);

        } else {
            Log.i("AD_DEMO", "NOADReturn");
        }
    }

    @Override
    public void onNoAD(AdError adError) {
        Log.i("AD_DEMO", String.format("onNoAD, error code: %d, error msg: %s", adError.getErrorCode(), adError.getErrorMsg()));
        // Collapses the card the same way as the ad-off branch in onStart.
        container.setVisibility(View.GONE);
        root.setMaxHeight(1000);
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) tvWatch.getLayoutParams();
        params.setMargins(0, 200, 0, 0);
        tvWatch.setLayoutParams(params);
    }

    @Override
    public void onADStatusChanged(NativeADDataRef nativeADDataRef) {
    }

    @Override
    public void onADError(NativeADDataRef adData, AdError adError) {
        Log.i("AD_DEMO", String.format("onADError, error code: %d, error msg: %s", adError.getErrorCode(), adError.getErrorMsg()));
        // Same collapse when a loaded ad reports an error, so the card drops the ad slot and
        // shrinks.
        container.setVisibility(View.GONE);
        root.setMaxHeight(1000);
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) tvWatch.getLayoutParams();
        params.setMargins(0, 200, 0, 0);
        tvWatch.setLayoutParams(params);
    }
}
