/*
 * Shows a reward dialog whose amount and headline depend on the tag passed to newInstance,
 * optionally fills an ad slot from a native ad, and announces the reward when it closes. onCreate
 * reads the tag and onCreateView inflates the layout and finds the views. onStart, which runs
 * after both, styles the window, writes the amount and then either starts the ad load or collapses
 * the ad area. The dialog is its own ad listener: a loaded ad makes tvWatch the ad's click target,
 * while no ad or an ad error applies the same collapsed layout used when ads are off.
 */
package com.torteren.show.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.DisplayMetrics;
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
import com.torteren.show.event.MessageEvent;
import com.torteren.show.event.RedEnvelopeEvent;
import com.torteren.show.utils.ConstantsAttr;
import com.qq.e.ads.nativ.NativeAD;
import com.qq.e.ads.nativ.NativeADDataRef;
import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.GDTLogger;
import com.trello.rxlifecycle2.components.RxDialogFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FirstSettingDialog extends RxDialogFragment implements NativeAD.NativeAdListener {

    private FrameLayout container;
    private TextView tvWatch;
    private TextView tvCount;
    private ImageView ivClose;
    private ImageView ivAd;
    /**
     * Used only as the Bundle key for the tag argument.
     */
    private static final String TAG = "红包";
    /**
     * Starts empty, so with no arguments none of the tag branches match and dismiss posts nothing.
     */
    private String tag = "";
    private NativeADDataRef adItem;
    private Activity activity;
    private NativeAD nativeAD;
    private ConstraintLayout root;
    private TextView tv_gongxi;

    /**
     * The tag goes into the arguments Bundle rather than a field, so the framework restores it
     * when it re-creates the fragment.
     */
    public static FirstSettingDialog newInstance(String tag) {
        FirstSettingDialog dialog = new FirstSettingDialog();
        Bundle args = new Bundle();
        args.putString(TAG, tag);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept for the analytics calls in the click listeners.
        activity = getActivity();
        if (getArguments() != null) {
            tag = getArguments().getString(TAG);
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Dims what lies behind the dialog by half and centres it; the transparent background lets
        // only the inflated layout show.
        params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        params.dimAmount = 0.5f;
        params.gravity = Gravity.CENTER;
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        window.setAttributes(params);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setWindowAnimations(R.style.BottomDialog);
        // Outside taps do not cancel, but the tap listener set on the content root in initView
        // still dismisses.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Consuming the back key-down is what blocks the back button; every other key goes
                // on to the dialog as usual.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {//屏蔽手机返回键
                    return true;
                }
                return false;
            }
        });

        // Shows the amount with a shrunken unit: for a value of 100 the text is "100金币" and the
        // span covers indices 3 to 5, so only the two unit characters are drawn at a quarter size.
        if (tag.equals("smallVideo_gold")) {
            String value = ConstantsAttr.smallVideo_gold + "";
            String text = value + "金币";
            SpannableStringBuilder ssb = new SpannableStringBuilder(text);
            RelativeSizeSpan unitSpan = new RelativeSizeSpan(0.25f);
            ssb.setSpan(unitSpan, value.length(), text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvCount.setText(ssb);
        } else if (tag.equals("video_first_set")) {
            String value = ConstantsAttr.firstSet_gold + "";
            String text = value + "金币";
            SpannableStringBuilder ssb = new SpannableStringBuilder(text);
            RelativeSizeSpan unitSpan = new RelativeSizeSpan(0.25f);
            ssb.setSpan(unitSpan, value.length(), text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvCount.setText(ssb);
        }

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tag.equals("smallVideo_gold")) {
                    MobclickAgent.onEvent(activity, "smallVideo_gold_close");
                }
                dismiss();
            }
        });


        // Ads load only when the "FirstSetting" switch is on, which is off by default. Otherwise
        // the ad slot is removed, the root is capped at 1000 pixels high and tvWatch is pushed 200
        // pixels down.
        if (ConfigFactory.AdConfigs.getInstance().isAdConfigsDisplay("FirstSetting", false)) {
            loadAD();
        } else {
            container.setVisibility(View.GONE);
            root.setMaxHeight(1000);
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) tvWatch.getLayoutParams();
            layoutParams.setMargins(0, 200, 0, 0);
            tvWatch.setLayoutParams(layoutParams);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The title feature has to be requested before the content view is set, which is why it
        // happens here ahead of inflating.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return createView(inflater, container);
    }


    protected View createView(LayoutInflater inflater, ViewGroup container) {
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

        tv_gongxi = view.findViewById(R.id.tv_gongxi);
        // A tap on the content root dismisses, even though outside taps are ignored.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // Falls back to the fixed label unless H5map has an entry "3" with a name. With one, its
        // name labels tvWatch, and param1 or param2, chosen by tag, replaces the headline when not
        // empty.
        if (ConstantsAttr.H5map == null || ConstantsAttr.H5map.size() <= 0 || ConstantsAttr.H5map.get("3") == null || ConstantsAttr.H5map.get("3").getNameEn() == null) {
            tvWatch.setText("我知道了");
        } else {
            tvWatch.setText(ConstantsAttr.H5map.get("3").getNameEn());
            if (tag.equals("smallVideo_gold")) {
                if (!TextUtils.isEmpty(ConstantsAttr.H5map.get("3").getParam1())) {
                    tv_gongxi.setText(ConstantsAttr.H5map.get("3").getParam1());
                }
            } else if (tag.equals("video_first_set")) {
                if (!TextUtils.isEmpty(ConstantsAttr.H5map.get("3").getParam2())) {
                    tv_gongxi.setText(ConstantsAttr.H5map.get("3").getParam2());
                }
            }

        }
    }

    @Override
    public void onADLoaded(List<NativeADDataRef> list) {
        try {
            if (null != list && list.size() > 0) {
                // Only the first ad is used, matching the single ad requested in loadAD.
                adItem = list.get(0);
                // Pattern types 3 and 1 both load the one image URL into ivAd; any other type
                // shows no image yet still gets the click handler and the exposure report.
                if (adItem.getAdPatternType() == 3) {
                    GDTLogger.d("show three img ad.");
                    // Glide refuses loads for a destroyed activity, and this callback may arrive
                    // after the activity is gone, hence the check.
                    if (getActivity() != null && !getActivity().isDestroyed() && !getActivity().isFinishing()) {
                        Glide.with(getActivity())
                                .load(adItem.getImgUrl())
                                .into(ivAd);
                    }
                } else if (adItem.getAdPatternType() == 1) {
                    GDTLogger.d("show two img ad.");
                    if (getActivity() != null && !getActivity().isDestroyed() && !getActivity().isFinishing()) {
                        Glide.with(getActivity())
                                .load(adItem.getImgUrl())
                                .into(ivAd);
                    }
                }
                tvWatch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (tag.equals("smallVideo_gold")) {
                            MobclickAgent.onEvent(activity, "smallVideo_gold_click");
                        }
                        // Disabling the view first keeps a second quick tap from reporting another
                        // ad click before the dialog closes.
                        view.setClickable(false);
                        adItem.onClicked(view);
                        dismiss();
                    }
                });

                // Exposure is reported against tvWatch as soon as the ad is bound, not when the
                // image finishes loading.
                adItem.onExposured(tvWatch);
            } else {
                container.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // Any failure is printed and dropped, leaving the dialog with whatever it had set up
            // so far.
            e.printStackTrace();
        }
    }

    @Override
    public void onNoAD(AdError adError) {
        // Same collapse as in onStart when ads are off: hide the slot, cap the root height and
        // push tvWatch down.
        container.setVisibility(View.GONE);

        //获取根局布设置所占的默认的高度
        root.setMaxHeight(1000);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) tvWatch.getLayoutParams();
        layoutParams.setMargins(0, 200, 0, 0);
        tvWatch.setLayoutParams(layoutParams);
    }

    @Override
    public void onADStatusChanged(NativeADDataRef nativeADDataRef) {

    }

    @Override
    public void onADError(NativeADDataRef nativeADDataRef, AdError adError) {
        // An error on the ad applies that same collapse.
        container.setVisibility(View.GONE);
        //获取根局布设置所占的默认的高度
        root.setMaxHeight(1000);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) tvWatch.getLayoutParams();
        layoutParams.setMargins(0, 200, 0, 0);
        tvWatch.setLayoutParams(layoutParams);
    }

    public void loadAD() {
        // The NativeAD is made once per dialog and reused, with its app and placement ids read
        // from the ad config.
        if (this.nativeAD == null) {
            this.nativeAD = new NativeAD(getActivity(), ConfigFactory.AdInfoVos.getInstance().getAdInfoValue("redEnvelopeAppId", ""), ConfigFactory.AdInfoVos.getInstance().getAdInfoValue("FirstSettingNativeAD", ""), this);
        }
        nativeAD.loadAD(1);
    }

    @Override
    public void dismiss() {
        // The close button, the content tap and the ad click all call this, so each posts the
        // reward with the tag's amount, id and config type; "video_first_set" also posts a
        // MessageEvent after it.
        super.dismiss();
        if (tag.equals("smallVideo_gold")) {
            EventBus.getDefault().post(new RedEnvelopeEvent(ConstantsAttr.smallVideo_gold, String.valueOf(ConstantsAttr.smallVideo_id), "10088"));
        } else if (tag.equals("video_first_set")) {
            EventBus.getDefault().post(new RedEnvelopeEvent(ConstantsAttr.firstSet_gold, String.valueOf(ConstantsAttr.firstSet_id), "10089"));
            EventBus.getDefault().post(new MessageEvent("显示红包"));//显示红包
        }

    }
}
