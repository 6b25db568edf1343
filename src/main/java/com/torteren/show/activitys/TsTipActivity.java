/*
 * Shows a translucent, full-screen guide over the system settings that tells the user which switch
 * to turn on, chosen by an integer permissionTag passed in the launching intent. onCreate reads
 * the tag and calls initViews, which binds the views, stretches the window, hides every guide
 * panel, then shows one panel and fills its text according to the tag, the ROM reported by
 * RomUtils and the SDK level. Most branches write an HTML string into the content field, which is
 * rendered into txtTip at the end of initViews; step-by-step panels set their own TextViews
 * instead. Tapping the root view closes the guide, and onDestroy then opens a matching settings
 * page for tags 4 and 5 when the activity is really finishing.
 */
package com.torteren.show.activitys;

import android.os.Build;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torteren.show.R;
import com.torteren.show.services.PermissionHelperService;
import com.torteren.show.utils.PreferencesUtils;
import com.torteren.show.utils.RomUtils;
import com.torteren.show.utils.SwitchUtil;
import com.torteren.show.utils.SystemTypeUtil;
import com.torteren.show.utils.WindowUtil;

/**
 * Launched with an int extra "permissionTag" whose values 1 to 8 each pick a guide; any other
 * value leaves every panel hidden and the tip text empty, so a tap only closes the screen.
 */
public class TsTipActivity extends AppCompatActivity{

    private TextView txtTip;
    /**
     * HTML source rendered into txtTip once the switch in initViews ends; it stays empty when the
     * chosen branch writes no text, so txtTip is then blank.
     */
    private String content = "";
    /**
     * Copied from the intent in onCreate and read again in onDestroy, so it decides both the guide
     * shown and the settings page opened on close; -1 means no extra was given.
     */
    private int permissionTag = -1;

    /**
     * Guide panels; initViews hides all of them, together with the two fields below, and then
     * shows at most one per tag.
     */
    private RelativeLayout rlPermission, rlPermissionForOppo, rlPermissionForVivoLow, rlPermissionForVivoO;

    private RelativeLayout rlPermissionForVivoStartSeft;
    private ConstraintLayout clPermissionForHuaweiO;
    private TextView tvTipStep1ForOppo, tvTipStep2ForOppo;
    private TextView tvTipStep1ForVivoLow, tvTipStep2ForVivoLow, tvTipStep3ForVivoLow;
    private TextView tvTipStep1ForVivoStartSeft, tvTipStep2ForVivoStartSeft, tvTipStep3ForVivoStartSeft;
    private TextView tvTipStep1ForVivoO, tvTipStep2ForVivoO;
    private TextView tvTipStep1ContentForOppo, tvTipStep2ContentForOppo;
    private ConstraintLayout cl_root;

    private TextView tv_text1;
    private TextView tv_text2;
    private View view_lnie;
    private LinearLayout lly_2;
    private FrameLayout rl_2;
    private TextView tv_desc_1;
    private TextView tv_desc_2;
    private ImageView iv_1;
    private ImageView iv_2;

    private LinearLayout lly_root;
    private ImageView iv_mini_1;
    private ImageView iv_mini_2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, since window features cannot be requested once content
        // has been set.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            // Lets the layout draw under the status bar; paired with setFitsSystemWindows in
            // initViews so the content is padded below it.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_transparent);
        // Read before initViews because the switch there depends on it.
        permissionTag = getIntent().getIntExtra("permissionTag", -1);
        initViews();
    }

    private void initViews() {

        // Receives the rendered content string at the end of this method.
        txtTip = findViewById(R.id.txt_window_tip);

        rlPermission = findViewById(R.id.rl_permission);
        rlPermissionForOppo = findViewById(R.id.rl_permission_for_oppo);
        rlPermissionForVivoLow = findViewById(R.id.rl_permission_for_vivo_version_low);
        rlPermissionForVivoO = findViewById(R.id.rl_permission_for_vivo_o);

        clPermissionForHuaweiO = findViewById(R.id.cl_for_huawei_O);

        rlPermissionForVivoStartSeft = findViewById(R.id.rl_for_vivo_startself);
        tvTipStep1ForOppo = findViewById(R.id.tv_tip_step1_for_oppo);
        tvTipStep2ForOppo = findViewById(R.id.tv_tip_step2_for_oppo);

        tvTipStep1ForVivoLow = findViewById(R.id.tv_tip_step1_for_vivo_version_low);
        tvTipStep2ForVivoLow = findViewById(R.id.tv_tip_step2_for_vivo_version_low);
        tvTipStep3ForVivoLow = findViewById(R.id.tv_tip_step3_for_vivo_version_low);

        tvTipStep1ForVivoStartSeft = findViewById(R.id.tv_tip_step1_for_vivo_startself);
        tvTipStep2ForVivoStartSeft = findViewById(R.id.tv_tip_step2_for_vivo_startself);
        tvTipStep3ForVivoStartSeft = findViewById(R.id.tv_tip_step3_for_vivo_startself);

        tvTipStep1ForVivoO = findViewById(R.id.tv_tip_step1_for_vivo_o);
        tvTipStep2ForVivoO = findViewById(R.id.tv_tip_step2_for_vivo_o);

        tvTipStep1ContentForOppo = findViewById(R.id.tv_tip_step1_title_for_oppo);
        tvTipStep2ContentForOppo = findViewById(R.id.tv_tip_step2_title_for_oppo);

        cl_root = findViewById(R.id.cl_root);

        tv_text1 = findViewById(R.id.tv_text1);
        tv_text2 = findViewById(R.id.tv_text2);
        view_lnie = findViewById(R.id.view_lnie);
        lly_2 = findViewById(R.id.lly_2);
        rl_2 = findViewById(R.id.rl_2);
        tv_desc_1 = findViewById(R.id.tv_desc_1);
        tv_desc_2 = findViewById(R.id.tv_desc_2);

        iv_1 = findViewById(R.id.iv_1);
        iv_2 = findViewById(R.id.iv_2);

        lly_root = findViewById(R.id.lly_root);
        iv_mini_1 = findViewById(R.id.iv_mini_1);
        iv_mini_2 = findViewById(R.id.iv_mini_2);


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The first child of the content frame is the root of activity_transparent; clicking
            // it finishes the activity, which in turn lets onDestroy open a settings page for tags
            // 4 and 5.
            ViewGroup rootView = (ViewGroup) ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            // Keeps the content out from under the translucent status bar requested in onCreate.
            rootView.setFitsSystemWindows(true);
            rootView.setClipToPadding(true);
        }
        Window window = getWindow();
        // Strips the decor padding and stretches the window to the full screen anchored at the
        // bottom, so the guide covers the whole display.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.gravity = Gravity.BOTTOM;
        window.setAttributes(wlp);

        // Every guide panel starts hidden so that only the one chosen below is visible; branches
        // that later set rlPermission to GONE leave this state unchanged.
        rlPermission.setVisibility(View.GONE);
        rlPermissionForOppo.setVisibility(View.GONE);
        rlPermissionForVivoLow.setVisibility(View.GONE);
        rlPermissionForVivoO.setVisibility(View.GONE);
        clPermissionForHuaweiO.setVisibility(View.GONE);
        rlPermissionForVivoStartSeft.setVisibility(View.GONE);

        // permissionTag from the intent selects which permission guide is shown
        switch (permissionTag) {
            case 1:
                rlPermission.setVisibility(View.VISIBLE);
                content = "找到<font color=\"#2f6cd7\">【秀来电】</font>并开启<font color=\"#2f6cd7\">允许修改系统设置</font>";
                break;
            case 2:
                rlPermission.setVisibility(View.VISIBLE);
                content = "找到<font color=\"#2f6cd7\">【秀来电】</font>并开启<font color=\"#2f6cd7\">通知使用权</font>";
                // On this ROM a model name containing "A57" gets a different label for the same
                // notification setting; the test is a substring match on
                // RomUtils.getSystemModel().
                if (RomUtils.isVivo() && RomUtils.getSystemModel().contains("A57")) {
                    content = "找到<font color=\"#2f6cd7\">【秀来电】</font>并开启<font color=\"#2f6cd7\">通知读取权限</font>";
                }
                break;
            case 3:
                // Chooses by ROM: the isVivo branch lists three switches in one line, the isOppo
                // branch on API 23 or newer shows the two-step panel, and every other device gets
                // the single-line lock-screen text.
                if (RomUtils.isVivo()) {
                    rlPermission.setVisibility(View.VISIBLE);
                    content = "找到并开启<font color=\"#2f6cd7\">悬浮窗</font>、<font color=\"#2f6cd7\">锁屏显示</font>和<font color=\"#2f6cd7\">后台弹出界面</font>";
                } else if (RomUtils.isOppo() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    rlPermissionForOppo.setVisibility(View.VISIBLE);
                    // Step texts carry their own HTML and are rendered here, so content stays
                    // empty and txtTip shows nothing for this branch.
                    tvTipStep1ForOppo.setText(Html.fromHtml("① 找到并点击<font color=\"#2f6cd7\">【通知管理】</font>"));
                    tvTipStep2ForOppo.setText(Html.fromHtml("② 在新打开的页面找到并开启<font color=\"#2f6cd7\">【允许通知】</font>"));
                    rlPermission.setVisibility(View.GONE);
                } else {
                    rlPermission.setVisibility(View.VISIBLE);
                    content = "找到<font color=\"#2f6cd7\">【秀来电】</font>并开启<font color=\"#2f6cd7\">锁屏显示权限</font>";
                }
                break;
            case 4:
                // Three-way split by SDK on isVivo devices: below API 23 a three-step panel, API
                // 23 to 25 a one-line text, and anything else the generic overlay text. Example:
                // an isVivo device on API 24 fails the first test (24 < 23 is false), passes the
                // second (24 < 26) and gets the one-line text.
                if (RomUtils.isVivo() && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    rlPermissionForVivoLow.setVisibility(View.VISIBLE);
                    tvTipStep1ForVivoLow.setText(Html.fromHtml("① 在即将打开的页面中找到并点击<font color=\"#2f6cd7\">【软件管理】</font>"));
                    tvTipStep2ForVivoLow.setText(Html.fromHtml("② 在打开的软件管理页面找到并点击<font color=\"#2f6cd7\">【悬浮窗管理】</font>"));
                    tvTipStep3ForVivoLow.setText(Html.fromHtml("③ 在新打开的悬浮窗管理页面找到并开启<font color=\"#2f6cd7\">【秀来电】</font>"));
                } else if (RomUtils.isVivo() && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    rlPermission.setVisibility(View.VISIBLE);
                    content = "找到并开启<font color=\"#2f6cd7\">悬浮窗</font>、<font color=\"#2f6cd7\">锁屏显示</font>和<font color=\"#2f6cd7\">后台弹出界面</font>";
                } else {
                    rlPermission.setVisibility(View.VISIBLE);
                    content = "找到<font color=\"#2f6cd7\">【秀来电】</font>并开启<font color=\"#2f6cd7\">允许显示在其他应用的上层</font>";
                }
                break;
            case 5:
                // The whole chain only runs below API 28, so on API 28 and newer the tag 5 guide
                // shows nothing. Within it, the first matching ROM and SDK range wins.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                    if (RomUtils.isVivo() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        rlPermissionForVivoStartSeft.setVisibility(View.VISIBLE);
                        tvTipStep1ForVivoStartSeft.setText(Html.fromHtml("① 找到最上方按钮并点击<font color=\"#2f6cd7\">【权限】</font>"));
                        tvTipStep2ForVivoStartSeft.setText(Html.fromHtml("② 在打开的权限页面找到并点击<font color=\"#2f6cd7\">【自启动】</font>"));
                        tvTipStep3ForVivoStartSeft.setText(Html.fromHtml("③ 在新打开的自启动管理页面找到并开启<font color=\"#2f6cd7\">【" + getResources().getString(R.string.app_name) + "】</font>"));
                    } else if (RomUtils.isVivo() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                        rlPermission.setVisibility(View.VISIBLE);
                        content = "找到<font color=\"#2f6cd7\">【" + getResources().getString(R.string.app_name) + "】</font>并开启<font color=\"#2f6cd7\">自启动</font>";
                    } else if (RomUtils.isEmui() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // This panel's steps come from the layout; no text is set here and content
                        // stays empty.
                        clPermissionForHuaweiO.setVisibility(View.VISIBLE);
                    } else if (RomUtils.isEmui() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                        rlPermission.setVisibility(View.VISIBLE);
                        content = "找到<font color=\"#2f6cd7\">【" + getResources().getString(R.string.app_name) + "】</font>并开启<font color=\"#2f6cd7\">自启动</font>";
                    } else if (RomUtils.isOppo() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        rlPermission.setVisibility(View.VISIBLE);
                        content = "找到<font color=\"#2f6cd7\">【" + getResources().getString(R.string.app_name) + "】</font>并开启<font color=\"#2f6cd7\">允许自动启动</font>";
                    } else if (RomUtils.isOppo() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                        // Only these model substrings get the two-step panel; other devices in the
                        // API 23 to 25 range fall back to the one-line text.
                        if (RomUtils.getSystemModel().contains("R11") || RomUtils.getSystemModel().contains("A79") || RomUtils.getSystemModel().contains("A77")) {
                            rlPermissionForOppo.setVisibility(View.VISIBLE);
                            tvTipStep1ForOppo.setText(Html.fromHtml("① 找到并点击<font color=\"#2f6cd7\">【自启动管理】</font>"));
                            // Plain, non-HTML labels go into the title views beside the steps.
                            tvTipStep1ContentForOppo.setText("自启动管理");
                            tvTipStep2ForOppo.setText(Html.fromHtml("② 在新打开的自启动管理页面找到并开启<font color=\"#2f6cd7\">【" + getResources().getString(R.string.app_name) + "】</font>"));
                            tvTipStep2ContentForOppo.setText(getResources().getString(R.string.app_name));
                            rlPermission.setVisibility(View.GONE);
                        } else {
                            rlPermission.setVisibility(View.VISIBLE);
                            content = "找到<font color=\"#2f6cd7\">【" + getResources().getString(R.string.app_name) + "】</font>并开启<font color=\"#2f6cd7\">自启动</font>";
                        }
                    }
                }
                // Runs independently of the chain above. On an isVivo device at API 21 none of the
                // chain's tests pass, since each needs API 23 or higher, so this three-step panel
                // is the only one shown and content stays empty. onDestroy opens the settings page
                // for this exact case.
                if (RomUtils.isVivo() && Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
                    rlPermissionForVivoLow.setVisibility(View.VISIBLE);
                    tvTipStep1ForVivoLow.setText(Html.fromHtml("① 在即将打开的页面中找到并点击<font color=\"#2f6cd7\">【软件管理】</font>"));
                    tvTipStep2ForVivoLow.setText(Html.fromHtml("② 在打开的软件管理页面找到并点击<font color=\"#2f6cd7\">【自启动管理】</font>"));
                    tvTipStep3ForVivoLow.setText(Html.fromHtml("③ 在新打开的自启动管理页面找到并开启<font color=\"#2f6cd7\">【" + getResources().getString(R.string.app_name) + "】</font>"));
                }
                break;
            case 6:
                // Only API 26 and 27 on isVivo devices show a guide; the content text is set as
                // well, alongside the panel's own steps.
                if (RomUtils.isVivo() && Build.VERSION.SDK_INT < Build.VERSION_CODES.P && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    rlPermissionForVivoO.setVisibility(View.VISIBLE);
                    tvTipStep1ForVivoO.setText(Html.fromHtml("① 找到并点击<font color=\"#2f6cd7\">【后台高耗电】</font>"));
                    tvTipStep2ForVivoO.setText(Html.fromHtml("② 在新打开的页面找到并开启<font color=\"#2f6cd7\">【秀来电】</font>"));

                    content = "找到<font color=\"#2f6cd7\">【秀来电】</font>并开启<font color=\"#2f6cd7\">后台高耗电权限</font>";
                }
                break;
            case 7:
                // Shown only when SwitchUtil reports this phone supports the helper permission and
                // it is not yet granted for PermissionHelperService; otherwise the guide is empty
                // and a tap just closes it.
                if (SwitchUtil.isCanHelperPermissionPhone() && !SwitchUtil.isCanHelperPermission(PermissionHelperService.class, this)) {
                    rlPermission.setVisibility(View.VISIBLE);
                    content = "找到<font color=\"#2f6cd7\">【" + getResources().getString(R.string.app_name) + "】</font>并开启<font color=\"#2f6cd7\">辅助功能</font>";
                }
                break;
            case 8:

                // Same as tag 3 for the first two ROMs, with an extra isMiui branch before the
                // fallback.
                if (RomUtils.isVivo()) {
                    rlPermission.setVisibility(View.VISIBLE);
                    content = "找到并开启<font color=\"#2f6cd7\">悬浮窗</font>、<font color=\"#2f6cd7\">锁屏显示</font>和<font color=\"#2f6cd7\">后台弹出界面</font>";
                } else if (RomUtils.isOppo() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    rlPermissionForOppo.setVisibility(View.VISIBLE);
                    tvTipStep1ForOppo.setText(Html.fromHtml("① 找到并点击<font color=\"#2f6cd7\">【通知管理】</font>"));
                    tvTipStep2ForOppo.setText(Html.fromHtml("② 在新打开的页面找到并开启<font color=\"#2f6cd7\">【允许通知】</font>"));
                    rlPermission.setVisibility(View.GONE);
                } else if (RomUtils.isMiui()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        // tapping anywhere opens the permission page instead of only closing
                        ViewGroup rootView = (ViewGroup) ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
                        // Replaces the finish-only listener set earlier in initViews;
                        // onBackPressed then closes the guide after the permission page is
                        // launched, and onDestroy does nothing extra for tag 8.
                        rootView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                SystemTypeUtil.goPermissionPage(TsTipActivity.this);
                                TsTipActivity.this.onBackPressed();
                            }
                        });
                        rootView.setFitsSystemWindows(true);
                        rootView.setClipToPadding(true);
                    }
                    rlPermission.setVisibility(View.VISIBLE);
                    content = "找到并开启<font color=\"#2f6cd7\">悬浮窗</font>、<font color=\"#2f6cd7\">锁屏显示</font>和<font color=\"#2f6cd7\">后台弹出界面</font>";
                } else {
                    rlPermission.setVisibility(View.VISIBLE);
                    content = "找到<font color=\"#2f6cd7\">【秀来电】</font>并开启<font color=\"#2f6cd7\">锁屏显示权限</font>";
                }
                break;
            default:
                break;
        }
        // Html.fromHtml(String, int) exists only from API 24; older versions use the
        // single-argument form. An empty content renders as empty text.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            txtTip.setText(Html.fromHtml(content, Html.FROM_HTML_MODE_COMPACT));
        } else {
            txtTip.setText(Html.fromHtml(content));
        }
    }

    @Override
    protected void onDestroy() {
        // Runs whenever the guide is closed, whether by tap or back, not when a configuration
        // change recreates it. The "overlay" flag is cleared before the overlay settings page is
        // launched.
        if (permissionTag == 4 && isFinishing()) {
            PreferencesUtils.putBoolean("overlay", false);
            // Follows the same SDK split as the tag 4 guide: isVivo on API 23 to 25 opens the
            // ROM's permission page, other devices on API 23 or newer open the overlay settings,
            // and anything older uses the ROM page. Example: an isVivo device on API 26 fails the
            // first test (26 is not below 26) and opens the overlay settings.
            if (RomUtils.isVivo() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                SystemTypeUtil.goPermissionPageNoResult(this);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                WindowUtil.openDrawOverlaySettings(this);
            } else {
                SystemTypeUtil.goPermissionPageNoResult(this);
            }
        }
        if (permissionTag == 5 && isFinishing()) {
            // Mirrors the API 21 isVivo panel shown for tag 5 in initViews; every other tag 5 case
            // opens nothing on close.
            if (RomUtils.isVivo() && Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
                SystemTypeUtil.goPermissionPageNoResult(this);
            }
        }
        super.onDestroy();
    }
}
