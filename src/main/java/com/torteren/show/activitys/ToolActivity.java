/*
 * Shows a checklist of permission rows (overlay, write settings, notification listener,
 * lock-screen display, self-start, high power) and sends the user to the matching system or ROM
 * settings screen when a row is tapped. initView decides once which rows apply to the running SDK
 * level and ROM. setViewWithPermissions re-derives each row's granted or not-granted state on
 * every onResume. Items the code cannot query are stored as the user's yes/no answer in
 * PreferencesUtils under "screen_show" or "self_starting", written by the confirm dialogs and read
 * back by setViewWithPermissions. When opened with "from" equal to "videoFragment" and all checks
 * pass, it returns HASALLPERMISSIONREQUESTCODE to the caller and finishes.
 */
package com.torteren.show.activitys;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torteren.show.BaseActivity;
import com.torteren.show.R;
import com.torteren.show.event.MessageEvent;
import com.torteren.show.services.PermissionHelperService;
import com.torteren.show.utils.AccessibilityUtil;
import com.torteren.show.utils.CheckPerUtil;
import com.torteren.show.utils.NotifyUtil;
import com.torteren.show.utils.PreferencesUtils;
import com.torteren.show.utils.RomUtils;
import com.torteren.show.utils.SettingsCompat;
import com.torteren.show.utils.SwitchUtil;
import com.torteren.show.utils.SystemTypeUtil;
import com.torteren.show.utils.Utils;
import com.torteren.show.utils.WindowUtil;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

/**
 * Each row pairs a check image, shown when the item is granted, with a text prompt, shown when it
 * is not, and the code toggles the two together.
 */
public class ToolActivity extends BaseActivity {

    /**
     * Passed to setResult so the caller can tell the screen closed with everything granted; sent
     * from onResume and from the go-setting button.
     */
    private static final int HASALLPERMISSIONREQUESTCODE = 0x2beb;//已获得全部权限时返回的结果码
    @BindView(R.id.imgOpenVideo)
    ImageView imgOpenVideo;
    @BindView(R.id.imgOpenRing)
    ImageView imgOpenRing;
    @BindView(R.id.imgOpenNotify)
    ImageView imgOpenNotify;
    @BindView(R.id.imgOpenLock)
    ImageView imgOpenLock;
    @BindView(R.id.loading)
    ProgressBar progressBar;
    @BindView(R.id.txt_open_video)
    TextView txtOpenVideo;
    @BindView(R.id.txt_open_ring)
    TextView txtOpenRing;
    @BindView(R.id.txt_open_notify)
    TextView txtOpenNotify;
    @BindView(R.id.txt_open_lock)
    TextView txtOpenLock;
    @BindView(R.id.text_open_lock_title)
    TextView txtOpenLockTitle;
    @BindView(R.id.relative_ring)
    RelativeLayout relativeRing;
    @BindView(R.id.img_self_starting)
    ImageView imgSelfStarting;
    @BindView(R.id.txt_self_starting)
    TextView txtSelfStarting;
    @BindView(R.id.relative_self_starting)
    RelativeLayout relativeSelfStarting;
    @BindView(R.id.img_high_power)
    ImageView imgHighPower;
    @BindView(R.id.txt_high_power)
    TextView txtHighPower;
    @BindView(R.id.relative_high_power)
    RelativeLayout relativeHighPower;
    @BindView(R.id.relative_lock)
    RelativeLayout relative_lock;
    @BindView(R.id.relative_show)
    RelativeLayout relativeShow;
    @BindView(R.id.relative_notify)
    RelativeLayout relativeNotify;
    @BindView(R.id.tv_go_setting)
    TextView tvToGoSetting;//跳转下一页授权说明
    @BindView(R.id.tv_getPermissions)
    TextView tvGetPermission;//跳转授权
    @BindView(R.id.tv_allPermissions)
    TextView tvHaveAllPermission;//已获得全部权限
    /**
     * Set by onViewClicked before a settings screen opens (1 ring, 2 notify, 3 lock, 4 overlay, 5
     * self-start, 6 high power, 7 helper service) and read by showTipActivity. Because that method
     * posts its work, the tip receives whatever value the field holds when the posted runnable
     * runs.
     */
    private int permissionTag = 0;
    /**
     * Never null after initView, so the equals calls on it cannot throw.
     */
    private String fromTag = "";
    private final Handler refreshHandler = new Handler();//悬浮窗权限的延时刷新，销毁时移除

    /**
     * Only row containers are shown or hidden here. setViewWithPermissions changes the icons and
     * prompts inside rows but never a row's own visibility, so rows not touched here keep their
     * layout defaults.
     */
    @Override
    protected void initView() {
        super.initView();
        // A missing "from" extra becomes the empty string, so later checks for "videoFragment"
        // simply fail.
        fromTag = getIntent().getStringExtra("from")==null?"":getIntent().getStringExtra("from");
        // Below M, only ROMs for which RomUtils.isVivo() is true change the layout: the lock and
        // ring rows are hidden, and at exactly LOLLIPOP the self-start row is shown instead of
        // high power.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {//6.0以下
            if(RomUtils.isVivo()){
                relative_lock.setVisibility(View.GONE);
                relativeRing.setVisibility(View.GONE);
                if(Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP && RomUtils.isVivo()){//5.0 vivo
                    relativeSelfStarting.setVisibility(View.VISIBLE);
                    relativeHighPower.setVisibility(View.GONE);
                }
            }
        } else {//6.0以上
            // The lock and show rows are reset first. The lock row is re-shown just below for ROMs
            // other than isEmui/isMiui, and the show row is re-shown at the end of this branch.
            relative_lock.setVisibility(View.GONE);
            relativeShow.setVisibility(View.GONE);
            if (!RomUtils.isEmui() && !RomUtils.isMiui()) {//6.0以上,非华为小米
                relative_lock.setVisibility(View.VISIBLE);
            } else {//6.0以上,华为小米默认视为已开启锁屏显示
                // On these ROMs the lock item is stored as granted without asking the user, so
                // setViewWithPermissions will show its check image even though the row is hidden.
                PreferencesUtils.putBoolean("screen_show", true);
                relative_lock.setVisibility(View.GONE);
            }

            // This branch already guarantees SDK >= M, so the test limits to below P. At P and
            // above, the self-start and high-power rows keep their layout defaults.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if(RomUtils.isVivo()) {//vivo
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//8.0及以上
                        relativeSelfStarting.setVisibility(View.VISIBLE);
                        relativeHighPower.setVisibility(View.GONE);
                    } else {
                        relativeSelfStarting.setVisibility(View.VISIBLE);
                        relativeHighPower.setVisibility(View.GONE);
                    }
                }else if(RomUtils.isEmui()){//华为
                    relativeSelfStarting.setVisibility(View.VISIBLE);
                    relativeHighPower.setVisibility(View.GONE);
                }else if(RomUtils.isOppo()){//oppo
                    relativeSelfStarting.setVisibility(View.VISIBLE);
                    relativeHighPower.setVisibility(View.GONE);
                }else {
                    relativeSelfStarting.setVisibility(View.GONE);
                    relativeHighPower.setVisibility(View.GONE);
                }

            }
            relativeNotify.setVisibility(View.VISIBLE);
            relativeShow.setVisibility(View.VISIBLE);
        }
        // Applies at every SDK level, independent of the branches above.
        if(RomUtils.isOppo()){//oppo
            txtOpenLockTitle.setText("    打开允许通知权限");
        }
    }

    /**
     * Runs on first display and again each time the user comes back from a settings screen, so
     * every row reflects any change made there.
     */
    @Override
    protected void onResume() {
        try {
            if (fromTag.equals("videoFragment") && Utils.hasAllPermission(ToolActivity.this)) {
                // Finishing requires Utils.hasAllPermission plus both SwitchUtil checks. finish()
                // does not return, so the lines after it still run on the closing activity.
                if (!SwitchUtil.isCanHelperPermission(PermissionHelperService.class, ToolActivity.this) || !SwitchUtil.isCanHelperPermissionPhone()) {

                } else {
                    setResult(HASALLPERMISSIONREQUESTCODE);
                    ToolActivity.this.finish();
                }
                // Shown whenever the caller is videoFragment and hasAllPermission holds, including
                // when the SwitchUtil checks fail and the screen stays open.
                tvToGoSetting.setVisibility(View.VISIBLE);
            } else {
                tvToGoSetting.setVisibility(View.GONE);
            }
            // Runs after tvToGoSetting is set, because the all-permissions label below depends on
            // that button's visibility.
            setViewWithPermissions();
            super.onResume();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sets each item from a live system check (overlay through SettingsCompat, write settings
     * through CheckPerUtil, notification listener through NotifyUtil) or from a stored answer
     * (lock screen, self-start). Then it decides which of the two bottom buttons to show.
     */
    private void setViewWithPermissions() {
        imgOpenVideo.setVisibility(View.GONE);
        txtOpenVideo.setVisibility(View.GONE);
        // On M and up, the overlay state is read 1500 ms later on refreshHandler; until then only
        // the spinner is visible for that row. Below M the same check runs immediately.
        progressBar.setVisibility(View.VISIBLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            refreshHandler.postDelayed(new Runnable() {
                public void run() {
                    progressBar.setVisibility(View.GONE);
                    if (SettingsCompat.canDrawOverlays(ToolActivity.this)) {
                        imgOpenVideo.setVisibility(View.VISIBLE);
                        txtOpenVideo.setVisibility(View.GONE);
                    } else {
                        imgOpenVideo.setVisibility(View.GONE);
                        txtOpenVideo.setVisibility(View.VISIBLE);
                    }

                    // Re-applies onResume's rule for the go-setting button once the delayed
                    // overlay check has finished.
                    if (fromTag.equals("videoFragment") && Utils.hasAllPermission(ToolActivity.this)) {
                        tvToGoSetting.setVisibility(View.VISIBLE);
                    } else {
                        tvToGoSetting.setVisibility(View.GONE);
                    }

                }
            }, 1500L);

        } else {
            progressBar.setVisibility(View.GONE);
            if (SettingsCompat.canDrawOverlays(this)) {
                imgOpenVideo.setVisibility(View.VISIBLE);
                txtOpenVideo.setVisibility(View.GONE);
            } else {
                imgOpenVideo.setVisibility(View.GONE);
                txtOpenVideo.setVisibility(View.VISIBLE);
            }
        }

        // The ring row reflects whether the app may write system settings.
        if (CheckPerUtil.canWrite(this)) {
            imgOpenRing.setVisibility(View.VISIBLE);
            txtOpenRing.setVisibility(View.GONE);
        } else {
            imgOpenRing.setVisibility(View.GONE);
            txtOpenRing.setVisibility(View.VISIBLE);
        }

        if (NotifyUtil.isNotificationListenerEnabled(this)) {
            imgOpenNotify.setVisibility(View.VISIBLE);
            txtOpenNotify.setVisibility(View.GONE);
        } else {
            imgOpenNotify.setVisibility(View.GONE);
            txtOpenNotify.setVisibility(View.VISIBLE);
        }

        // Defaults to false, so the lock item shows as not granted until a dialog answer or
        // initView stores true.
        boolean isScreenShow = PreferencesUtils.getBoolean("screen_show",false);
        if (!isScreenShow) {
            imgOpenLock.setVisibility(View.GONE);
            txtOpenLock.setVisibility(View.VISIBLE);
        } else {
            imgOpenLock.setVisibility(View.VISIBLE);
            txtOpenLock.setVisibility(View.GONE);
        }

        // Changed only by showConfirmSelfStarting's answers; defaults to not granted.
        boolean isSelfStarting = PreferencesUtils.getBoolean("self_starting",false);
        if (!isSelfStarting) {
            imgSelfStarting.setVisibility(View.GONE);
            txtSelfStarting.setVisibility(View.VISIBLE);
        } else {
            imgSelfStarting.setVisibility(View.VISIBLE);
            txtSelfStarting.setVisibility(View.GONE);
        }

        // All three conditions must hold. For example, with some permission still missing,
        // isCanHelperPermissionPhone true and the helper service check false, the button appears.
        // Tapping it then opens accessibility settings with tag 7.
        if (!Utils.hasAllPermission(this) &&  SwitchUtil.isCanHelperPermissionPhone() && !SwitchUtil.isCanHelperPermission(PermissionHelperService.class, this)) {
            tvGetPermission.setVisibility(View.VISIBLE);
        }else {
            tvGetPermission.setVisibility(View.GONE);
        }

        // Reads tvToGoSetting as onResume left it just before this call, so onResume must set that
        // button before calling here. The delayed overlay block above can change the button later
        // but does not re-run this check.
        if (Utils.hasAllPermission(this) && tvToGoSetting.getVisibility() != View.VISIBLE) {
            tvHaveAllPermission.setVisibility(View.VISIBLE);
        }else {
            tvHaveAllPermission.setVisibility(View.GONE);
        }

    }

    /**
     * Each row and its text prompt are bound to the same case, so tapping either one has the same
     * effect.
     */
    @OnClick({R.id.tv_go_setting, R.id.tv_getPermissions, R.id.relative_show, R.id.relative_lock, R.id.relative_notify, R.id.relative_ring, R.id.relative_high_power, R.id.img_check_close,
            R.id.txt_open_video, R.id.txt_open_ring, R.id.txt_open_notify, R.id.txt_open_lock,
            R.id.relative_self_starting, R.id.txt_self_starting, R.id.txt_high_power})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_check_close: {
                // Goes through the override below, which may post the MessageEvent as well as
                // closing the screen.
                onBackPressed();
                break;
            }
            case R.id.tv_go_setting: {
                // Logs the "tool_setting" analytics event before handing the result code back.
                MobclickAgent.onEvent(this, "tool_setting");
                setResult(HASALLPERMISSIONREQUESTCODE);
                this.finish();
                break;
            }
            case R.id.tv_getPermissions: {
                // Does nothing if the helper check already passes. The tip is posted, so it starts
                // after the accessibility settings screen has been launched.
                if (!SwitchUtil.isCanHelperPermission(PermissionHelperService.class, ToolActivity.this)) {
                    permissionTag = 7;
                    showTipActivity();
                    AccessibilityUtil.jumpAccessibilitySetting(this);
                }
                break;
            }
            case R.id.txt_open_video:
            case R.id.relative_show: {
                permissionTag = 4;
                // Unlike most other rows, a failed phone check only shows the tip and opens no
                // settings screen.
                if(!SwitchUtil.isCanHelperPermissionPhone()){
                    showTipActivity();
                    break;
                }
                // Clears the cached "overlay" flag so it is not reused while the user may be
                // changing the setting.
                PreferencesUtils.putBoolean("overlay", false);// 清空小窗权限缓存
                // For example, an isVivo ROM on API 24 goes to SystemTypeUtil's permission page,
                // while the same ROM on API 26 goes to WindowUtil's overlay settings. Below M
                // every ROM uses SystemTypeUtil.
                if ((RomUtils.isVivo() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) == false) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        WindowUtil.openDrawOverlaySettings(this);
                    } else {
                        SystemTypeUtil.goPermissionPageNoResult(this);
                    }
                } else {
                    SystemTypeUtil.goPermissionPageNoResult(this);
                }
                break;
            }
            case R.id.txt_open_notify:
            case R.id.relative_notify: {
                permissionTag = 2;
                // Below LOLLIPOP this row does nothing. Otherwise the notification listener
                // settings open whether or not the tip is shown.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                    if(!SwitchUtil.isCanHelperPermissionPhone()){
                        showTipActivity();
                    }
                    startActivity(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
                }
                break;
            }
            case R.id.txt_open_lock:
            case R.id.relative_lock: {
                // The settings page is opened in every case; the tip is only added when the phone
                // check fails.
                permissionTag = 3;
                if(!SwitchUtil.isCanHelperPermissionPhone()){
                    showTipActivity();
                }
                SystemTypeUtil.goPermissionPage(this);
                break;
            }
            case R.id.txt_open_ring:
            case R.id.relative_ring: {
                permissionTag = 1;
                // The package URI opens the write-settings page for this app. Any exception from
                // startActivity is caught, so the tip check still runs. Below M nothing happens.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    try {
                        startActivity(new Intent("android.settings.action.MANAGE_WRITE_SETTINGS", Uri.parse("package:" + this.getPackageName())));
                    } catch (Exception e) {
                    }
                    if(!SwitchUtil.isCanHelperPermissionPhone()){
                        showTipActivity();
                    }
                }
                break;
            }
            case R.id.txt_self_starting:
            case R.id.relative_self_starting: {
                // Handled only below P, with branches chosen by ROM check and SDK range. Screens
                // opened with request code 110 lead back to onActivityResult and the self-start
                // confirm dialog. Most branches check for the tip after 500 ms on a new Handler,
                // which is not removed in onDestroy.
                permissionTag = 5;
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {//9.0以下
                    if (RomUtils.isVivo()) {//vivo
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//8.0及以上
                            Intent localIntent = new Intent("com.vivo.permissionmanager");
                            localIntent.setComponent(new ComponentName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.PurviewTabActivity"));
                            startActivityForResult(localIntent, 110);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if(!SwitchUtil.isCanHelperPermissionPhone()) {
                                        showTipActivity();
                                    }

                                }
                            },500);
                        }
                    }
                    // At LOLLIPOP no settings screen is opened here. Only the tip appears, and
                    // showTipActivity starts it for result 110, so closing the tip brings up the
                    // self-start dialog.
                    if (RomUtils.isVivo() && Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {//5.0vivo
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if(!SwitchUtil.isCanHelperPermissionPhone()) {
                                    showTipActivity();
                                }

                            }
                        },500);
                    }
                    if (RomUtils.isVivo() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                        SystemTypeUtil.goPermissionPageWithRequestCode(this, 110);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if(!SwitchUtil.isCanHelperPermissionPhone()) {
                                    showTipActivity();
                                }

                            }
                        },500);
                    }
                    if (RomUtils.isEmui() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//华为8.0以上
                        Intent intent = new Intent("com.huawei.systemmanager");
                        intent.setComponent(new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.appcontrol.activity.StartupAppControlActivity"));
                        startActivityForResult(intent, 110);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if(!SwitchUtil.isCanHelperPermissionPhone()) {
                                    showTipActivity();
                                }

                            }
                        },500);

                    }
                    if (RomUtils.isEmui() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {//华为8.0以下
                        Intent intent = new Intent("com.huawei.systemmanager");
                        intent.setComponent(new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity"));
                        startActivityForResult(intent, 110);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if(!SwitchUtil.isCanHelperPermissionPhone()) {
                                    showTipActivity();
                                }

                            }
                        },500);
                    }
                    // Unlike the branches above, the tip check here runs immediately rather than
                    // after a delay.
                    if (RomUtils.isOppo() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//oppo 8.0及以上
                        SystemTypeUtil.goPermissionPageWithRequestCode(this, 110);
                        if(!SwitchUtil.isCanHelperPermissionPhone()) {
                            showTipActivity();
                        }
                    }
                    // Only this block catches exceptions. A failure such as a missing settings
                    // component is printed instead of reaching the click handler.
                    try {
                        if (RomUtils.isOppo() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {//oppo
                            // Models whose name contains R11, A79 or A77 get the permission entry
                            // screen; all other models in this range get the startup app list.
                            if (RomUtils.getSystemModel().contains("R11") || RomUtils.getSystemModel().contains("A79") || RomUtils.getSystemModel().contains("A77")) {
                                Intent intent = new Intent("com.coloros.safecenter");
                                intent.setComponent(new ComponentName("com.coloros.safecenter", "com.coloros.privacypermissionsentry.PermissionTopActivity"));
                                // The tip is requested before the settings launch, but because
                                // showTipActivity posts its work, it still starts after this
                                // screen.
                                if (!SwitchUtil.isCanHelperPermissionPhone()) {
                                    showTipActivity();
                                }
                                this.startActivityForResult(intent, 110);
                            } else {
                                Intent intent = new Intent("com.coloros.safecenter");
                                intent.setComponent(new ComponentName("com.coloros.safecenter", "com.coloros.safecenter.startupapp.StartupAppListActivity"));
                                startActivityForResult(intent, 110);
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if(!SwitchUtil.isCanHelperPermissionPhone()) {
                                            showTipActivity();
                                        }

                                    }
                                },500);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            }
            case R.id.txt_high_power:
            case R.id.relative_high_power: {
                // Acts only on isVivo ROMs from O up to below P. The tip is shown after 500 ms
                // without any phone check. onActivityResult has no case for 111, so returning from
                // this screen only triggers the onResume refresh.
                permissionTag = 6;
                if(RomUtils.isVivo() && Build.VERSION.SDK_INT < Build.VERSION_CODES.P && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){//后台弹出-高耗电应用
                    Intent intent = new Intent("com.iqoo.powersaving");
                    intent.setComponent(new ComponentName("com.iqoo.powersaving", "com.iqoo.powersaving.PowerSavingManagerActivity"));
                    startActivityForResult(intent, 111);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showTipActivity();
                        }
                    },500);
                }
                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * Runs before onResume on return, so the confirm dialog opens and then onResume refreshes the
     * rows beneath it. Either dialog opens if the phone check fails or accessibility is off.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 123){
            if(!SwitchUtil.isCanHelperPermissionPhone() || !AccessibilityUtil.isAccessibilityEnabled(this)){
                showConfirmLockDialog();
            }
        }else if(requestCode == 110 ){
            if(!SwitchUtil.isCanHelperPermissionPhone() || !AccessibilityUtil.isAccessibilityEnabled(this)){
                showConfirmSelfStarting();
            }
        }
    }

    /**
     * Posting to the main looper lets this be called from any thread, and it runs after the
     * current handler returns. The Intent is built on the application context. Only the self-start
     * tip at LOLLIPOP on isVivo is started for result 110, which routes its return to the
     * self-start dialog.
     */
    private void showTipActivity() {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            public void run() {
                Intent intent = new Intent(ToolActivity.this.getApplication(), TsTipActivity.class);
                intent.putExtra("permissionTag",permissionTag);
                if(permissionTag == 5 && RomUtils.isVivo() && Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP){//5.0 vivo 自启动
                    ToolActivity.this.startActivityForResult(intent,110);
                }else{
                    ToolActivity.this.startActivity(intent);
                }

            }
        });
    }

    /**
     * Records the user's own answer, because the code has no live check for lock-screen display.
     * Models containing "X9" on isVivo ROMs are also asked about background pop-ups.
     */
    private void showConfirmLockDialog() {
        String content = "已经开启锁屏显示权限吗？";
        if(RomUtils.isVivo() && RomUtils.getSystemModel().contains("X9")){
            content = "已经开启锁屏显示权限和后台弹出界面权限吗";
        }
        AlertDialog dialog = new AlertDialog.Builder(this, R.style.Theme_AppCompat_Light_Dialog_MinWidth)
                .setTitle("提示")
                .setMessage(content)
                .setNegativeButton("暂未开启", (dialogInterface, i) -> {
                    // Saying no stores false and hides the go-setting button, so the user cannot
                    // leave through it until the item is confirmed.
                    PreferencesUtils.putBoolean("screen_show", false);
                    imgOpenLock.setVisibility(View.GONE);
                    txtOpenLock.setVisibility(View.VISIBLE);
                    tvToGoSetting.setVisibility(View.GONE);
                    dialogInterface.dismiss();
                })
                .setPositiveButton("已经开启", (dialogInterface, i) -> {
                    PreferencesUtils.putBoolean("screen_show", true);
                    imgOpenLock.setVisibility(View.VISIBLE);
                    txtOpenLock.setVisibility(View.GONE);
                    // Same rule as onResume: the go-setting button appears only for a
                    // videoFragment caller with every permission granted.
                    if(Utils.hasAllPermission(ToolActivity.this) && fromTag != null && fromTag.equals("videoFragment")){
                        tvToGoSetting.setVisibility(View.VISIBLE);
                    }else{
                        tvToGoSetting.setVisibility(View.GONE);
                    }
                    dialogInterface.dismiss();
                })
                .create();
        dialog.show();
    }

    /**
     * Same pattern as the lock dialog, but stores "self_starting" and updates the self-start row.
     * setViewWithPermissions reads that same key on the next resume.
     */
    private void showConfirmSelfStarting() {
        AlertDialog dialog = new AlertDialog.Builder(this, R.style.Theme_AppCompat_Light_Dialog_MinWidth)
                .setTitle("提示")
                .setMessage("已经开启自启动权限吗？")
                .setNegativeButton("暂未开启", (dialogInterface, i) -> {
                    PreferencesUtils.putBoolean("self_starting", false);
                    imgSelfStarting.setVisibility(View.GONE);
                    txtSelfStarting.setVisibility(View.VISIBLE);
                    tvToGoSetting.setVisibility(View.GONE);
                    dialogInterface.dismiss();
                })
                .setPositiveButton("已经开启", (dialogInterface, i) -> {
                    PreferencesUtils.putBoolean("self_starting", true);
                    imgSelfStarting.setVisibility(View.VISIBLE);
                    txtSelfStarting.setVisibility(View.GONE);
                    if(Utils.hasAllPermission(ToolActivity.this) && fromTag != null && fromTag.equals("videoFragment")){
                        tvToGoSetting.setVisibility(View.VISIBLE);
                    }else{
                        tvToGoSetting.setVisibility(View.GONE);
                    }
                    dialogInterface.dismiss();
                })
                .create();
        dialog.show();
    }

    /**
     * Same pattern again, storing the answer under "high_power" and updating the high-power row's
     * views.
     */
    private void showConfirmHighPower() {
        AlertDialog dialog = new AlertDialog.Builder(this, R.style.Theme_AppCompat_Light_Dialog_MinWidth)
                .setTitle("提示")
                .setMessage("已经开启后台保护权限权限吗？")
                .setNegativeButton("暂未开启", (dialogInterface, i) -> {
                    PreferencesUtils.putBoolean("high_power", false);
                    imgHighPower.setVisibility(View.GONE);
                    txtHighPower.setVisibility(View.VISIBLE);
                    tvToGoSetting.setVisibility(View.GONE);
                    dialogInterface.dismiss();
                })
                .setPositiveButton("已经开启", (dialogInterface, i) -> {
                    PreferencesUtils.putBoolean("high_power", true);
                    imgHighPower.setVisibility(View.VISIBLE);
                    txtHighPower.setVisibility(View.GONE);
                    if(Utils.hasAllPermission(ToolActivity.this) && fromTag != null && fromTag.equals("videoFragment")){
                        tvToGoSetting.setVisibility(View.VISIBLE);
                    }else{
                        tvToGoSetting.setVisibility(View.GONE);
                    }
                    dialogInterface.dismiss();
                })
                .create();
        dialog.show();
    }

    /**
     * Removing callbacks stops the pending 1500 ms overlay refresh from touching views after
     * destruction. If overlay drawing is allowed, "use_show" is stored below M or on isOppo ROMs,
     * and "first_default" otherwise. For example, API 28 on another ROM sets "first_default".
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        refreshHandler.removeCallbacksAndMessages(null);
        if (CheckPerUtil.drawOverSetting(this)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (RomUtils.isOppo()) {
                    PreferencesUtils.putBoolean("use_show", true);
                } else {
                    PreferencesUtils.putBoolean("first_default", true);
                }
            } else {
                PreferencesUtils.putBoolean("use_show", true);
            }
        }

    }

    /**
     * The superclass call closes the screen first. The event is still posted afterwards when
     * "FirstSetting" equals 1, which is also the default when the key was never written.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (PreferencesUtils.getInt("FirstSetting", 1) == 1) {
            EventBus.getDefault().post(new MessageEvent("显示红包"));
        }
    }

    /**
     * Layout that holds every row and button bound above.
     */
    @Override
    protected int getLayout() {
        return R.layout.activity_tool;
    }
}
