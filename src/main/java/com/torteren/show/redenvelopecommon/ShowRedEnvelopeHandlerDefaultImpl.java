/*
 * Keeps one shared floating red-envelope view and a countdown timer across Activities.
 * showRedEnvelope inflates and attaches the view on first entry and starts the timer.
 * MyCountDownTimer writes the remaining mm:ss into the TextView; on finish it marks the envelope
 * claimable, shows 拆红包 and starts a looping shake. The flags canStartCountDown and canGetEnvelope,
 * set by the timer, decide whether a later showRedEnvelope restarts the countdown, and clicks pass
 * canStartCountDown to the registered listener. resetRedEnvelope rebuilds the timer from the saved
 * remaining seconds while the app is in the background, and onDestroyed clears everything so the
 * next show starts as a first entry.
 */
package com.torteren.show.redenvelopecommon;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torteren.show.R;
import com.torteren.show.utils.ConstantsAttr;
import com.torteren.show.utils.PxUtil;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.util.List;

/**
 * 控制红包显示的Handler类
 *
 */

public class ShowRedEnvelopeHandlerDefaultImpl implements ShowRedEnvelopeHandler {
    /**
     * False from the first tick until onFinish, which keeps a running countdown from being
     * restarted by later show calls.
     */
    private boolean canStartCountDown = true; //canStartCountDown用于标识在APP内是否可开始倒计时
    private boolean firstEnterActivity = true; //firstEnterActivity用于标识是否是第一次进入需要展示红包的Activity界面
    /**
     * True only between onFinish and the next tick or reset; while it is true, a non-first
     * showRedEnvelope leaves the timer alone.
     */
    private boolean canGetEnvelope = false; //canGetEnvelope用于标识是否可以领取，默认不可领取
    private OnRedEnvelopeClickListener onRedEnvelopeClickListener;
    /**
     * Created lazily on first show, replaced by setCountDownTimer and nulled by onDestroyed.
     */
    private CountDownTimer countDownTimer = null;

    private View view;
    private TextView textView;
    /**
     * Built by the first onFinish and restarted by later ones; ended on click, on every tick and
     * on reset.
     */
    private ObjectAnimator objectAnimator;

    // 单例模式
    private static ShowRedEnvelopeHandlerDefaultImpl instance;

    private ShowRedEnvelopeHandlerDefaultImpl() {
    }

    /** 获取单例 */
    public static ShowRedEnvelopeHandlerDefaultImpl getInstance() {
        // Lazy creation; all callers share this one instance and its state.
        if (instance == null) {
            instance = new ShowRedEnvelopeHandlerDefaultImpl();
        }
        return instance;
    }

    /**
     * 注册红包点击的回调接口
     */
    public void setOnRedEnvelopeClickListener(OnRedEnvelopeClickListener onRedEnvelopeClickListener) {
        this.onRedEnvelopeClickListener = onRedEnvelopeClickListener;
    }

    /**
     * 显示红包
     * @param activity 显示红包的Activity
     * @param resId 红包显示的布局
     */
    public void showRedEnvelope(final Activity activity, int resId) {
        // 第一次进入Activity(红包默认显示)
        if (firstEnterActivity) {
            // 第一次进入之后，把firstEnterActivity变为false
            firstEnterActivity = false;
            // 获取到Activity显示的最底层的View
            ViewGroup viewGroup = activity.findViewById(android.R.id.content);
            // Only the first child of the content frame is considered, and the envelope is
            // attached only when that child is a RelativeLayout; otherwise the view is inflated
            // but not attached by this call.
            View layoutView = viewGroup.getChildAt(0);

            // 动态显示红包
            // 创建View
            if (textView == null) {
                // 加载布局
                View parent = LayoutInflater.from(activity).inflate(resId, null, false);
                // 设置TAG
                parent.setTag("红包View");
                // 设置点击事件
                parent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MobclickAgent.onEvent(activity,"redbao_click");
                        if (objectAnimator != null) {
                            objectAnimator.end();
                        }
                        // canStartCountDown is true here when no countdown is running, either
                        // before the first tick or after onFinish.
                        if (onRedEnvelopeClickListener != null) onRedEnvelopeClickListener.onRedEnvelopeClick(v, canStartCountDown);
                    }
                });

                // Later Activities reuse this same view and its TextView until onDestroyed.
                view = parent;
                // 获取TextView，用成员变量接收
                textView = view.findViewById(R.id.tv_red_envelope_card_num);
            }

            // 只有layoutView为RelativeLayout时添加红包
            if (layoutView instanceof RelativeLayout) {
                // 设置红包的位置
                RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT
                );
                // 底部
                param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                // 水平靠右
                param.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                // 距离底部的距离为300dp
                param.bottomMargin = PxUtil.dpToPx(activity, 300);
                // 距离水平右侧为20dp
                param.rightMargin = PxUtil.dpToPx(activity, 20);
                view.setLayoutParams(param);

                // addView throws IllegalStateException when the view already has a parent, as when
                // the reused view is still attached to an earlier Activity's layout; the catch
                // detaches it and retries.
                try {
                    ((ViewGroup) layoutView).addView(view);
                } catch (IllegalStateException e) {
                    // 添加到另一个容器时会抛异常，需要先移除
                    ((ViewGroup) view.getParent()).removeView(view);
                    ((ViewGroup) layoutView).addView(view);
                    e.printStackTrace();
                }
            }

            // 创建CountDownTimer
            // 传入倒计时时间以及间隔
            if (countDownTimer == null) {
                // red_time is in seconds, and the 10ms interval makes onTick refresh the text
                // roughly every 10ms; start() always counts from the full time given here.
                countDownTimer = new MyCountDownTimer(ConstantsAttr.red_time*1000, 10);
            }

            // 开始倒计时
            if (canStartCountDown && countDownTimer != null) countDownTimer.start();
        }
        // 不是第一次进入(红包状态改变)
        else {
            // 开始倒计时
            if (!canGetEnvelope && canStartCountDown && countDownTimer != null)
                countDownTimer.start();
        }

        // 显示红包
        view.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏APP内悬浮窗（供给Activity隐藏红包使用）
     */
    public void hideRedEnvelope(){
        // Only hides the view; the timer keeps running, so the text is current when the view is
        // shown again.
        if (view != null) view.setVisibility(View.GONE);
    }

    /**
     * Rebuilds but does not start the timer; the next non-first showRedEnvelope starts it, because
     * setCountDownTimer sets canStartCountDown back to true.
     */
    public void resetRedEnvelope(Activity activity){
        // Acts only while a countdown is running and the app is not in the foreground, which
        // includes the case where the process list is unavailable.
        if (!isAppForeground(activity) && !canStartCountDown) {
            //ConstantsAttr.red_temp_time 记录倒计时剩余的秒数，有值时按剩余时间重建倒计时
            if (ConstantsAttr.red_temp_time >= 0) {
                // red_temp_time is the last displayed second count, e.g. 66 when 65.4s remained,
                // so the rebuilt countdown starts from the shown value.
                setCountDownTimer(ConstantsAttr.red_temp_time * 1000, 10);
            }else{
                // A negative saved value falls back to the full red_time.
                setCountDownTimer(ConstantsAttr.red_time * 1000, 10);
            }
        }
    }

    /**
     * Ending the shake, cancelling and resetting the flag happen only when a timer exists; with
     * none, the flags are left as they are.
     */
    public void setCountDownTimer(long millisInFuture, long countDownInterval){
        if (countDownTimer != null) {
            if (objectAnimator != null) {
                objectAnimator.end();
            }
            // Cancelled before being replaced, so the old timer's ticks stop writing red_temp_time
            // and the text.
            countDownTimer.cancel();
            canStartCountDown = true;
            countDownTimer = null;
        }
        countDownTimer = new MyCountDownTimer(millisInFuture, countDownInterval);
    }

    public CountDownTimer getCountDownTimer() {
        return countDownTimer;
    }

    /**倒计时类 */
    private class MyCountDownTimer extends CountDownTimer {

        /**
         * millisInFuture   总时长
         * countDownInterval    时间间隔
         */
        private MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }



        @Override
        public void onTick(long millisUntilFinished) {
            // Ending the shake on each tick stops it as soon as a new countdown begins.
            if (objectAnimator != null) {
                objectAnimator.end();
            }
            // 倒计时过程中不能开始倒计时
            canStartCountDown = false;
            // 倒计时过程中不能领取红包
            canGetEnvelope = false;

            // Skips formatting when onDestroyed has dropped the TextView; the flags above are
            // still updated.
            if (textView != null){
                // 秒
                double second = millisUntilFinished / 1000;
                // millisUntilFinished / 1000 is long division, so fractional seconds are already
                // cut off before BigDecimal rounds down.
                int second_s = new BigDecimal(second).setScale(0, BigDecimal.ROUND_DOWN).intValue();
                // Adding one rounds up: 65432ms shows 66s, and the final 999ms shows 00:01 rather
                // than 00:00.
                second_s+=1;
                // Saved so resetRedEnvelope can rebuild the timer from this value.
                ConstantsAttr.red_temp_time = second_s;
                // 分 秒
                int minute = second_s % 3600 / 60;
                // Example: 66s gives minute 66 % 3600 / 60 = 1 and second 6, shown as "01:06";
                // whole hours are dropped by the % 3600.
                second_s %= 60;
                // 拼接字符串
                String time = "";
                // 分钟格式转换
                String str_minute = String.valueOf(minute);
                // Pads to two digits, so 5 becomes "05".
                time += minute < 10 ? "0" + str_minute : str_minute;
                time +=  ":";
                // 秒钟格式转换
                String str_second = String.valueOf(second_s);
                time += second_s < 10 ? "0" + str_second : str_second;
                // 显示
                textView.setText(time);
            }
        }

        /**
         * The shake uses scale start and end values of 1.0, so only rotation moves: ±20 degrees
         * over a 3000ms cycle, repeated until ended.
         */
        @Override
        public void onFinish() {
            // 开启倒计时红包抖动
            startShakeByPropertyAnim(view, 1.0f, 1.0f, 20, 3000);
            // 倒计时完成可以开始倒计时
            canStartCountDown = true;
            // 倒计时完成可以领取红包
            canGetEnvelope = true;
            // 显示
            if (textView != null) textView.setText("拆红包");
        }
    }

    /**
     * 判断APP当前是否在前台，用于展示红包
     */
    private static boolean isAppForeground(Context context) {
        // Scans running processes for one whose name equals the package name and whose importance
        // is IMPORTANCE_FOREGROUND; a null list counts as background.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfoList = am.getRunningAppProcesses();

        if (runningAppProcessInfoList == null) {
            Log.d("ActivityThread", "runningAppProcessInfoList is null!");
            return false;
        }

        for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : runningAppProcessInfoList) {
            if (runningAppProcessInfo.processName.equals(context.getPackageName())
                    && runningAppProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    /**
     * Detaches and drops the view and the TextView (they hold the destroyed Activity), so the next
     * showRedEnvelope inflates them afresh, acts as a first entry and restarts from red_time.
     */
    public void onDestroyed() {
        if (view != null && view.getParent() != null)
            ((ViewGroup) view.getParent()).removeView(view);
        view = null;
        textView = null;
        this.firstEnterActivity = true;
        this.canStartCountDown = true;
        this.canGetEnvelope = false;
        // Cancelling stops any pending tick or onFinish from changing the flags just reset.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // Ending and nulling the animator makes the next onFinish build a new one bound to the new
        // view.
        if (objectAnimator != null) {
            objectAnimator.end();
            objectAnimator = null;
        }
    }

    /**
     * 使用PropertyValuesHolder 和 KeyFrame作动画（最具有动画感的抖动）
     *
     * @param target    执行动画的View
     * @param duration  动画执行的一个周期的时间
     */
    private void startShakeByPropertyAnim(View target, float start, float large, float offset, long duration) {
        // A null target, such as a view dropped by onDestroyed, skips the animation.
        if (target == null)
            return;
        // Each holder's keyframes begin and end at the same values, so the view returns to scale 1
        // and rotation 0 at every cycle boundary.
        PropertyValuesHolder holderScaleSX = PropertyValuesHolder.ofKeyframe(View.SCALE_X, Keyframe
                .ofFloat(0f, 1f), Keyframe.ofFloat(.25f, start), Keyframe.ofFloat(.5f, large),
                Keyframe.ofFloat(.75f, large), Keyframe.ofFloat(1f, 1f));
        PropertyValuesHolder holderScaleSY = PropertyValuesHolder.ofKeyframe(View.SCALE_Y, Keyframe
                .ofFloat(0f, 1f), Keyframe.ofFloat(.25f, start), Keyframe.ofFloat(.5f, large),
                Keyframe.ofFloat(.75f, large), Keyframe.ofFloat(1f, 1f));

        // Rotation flips sign every tenth of the cycle, giving nine swings that settle back to 0
        // at the end.
        PropertyValuesHolder holderRotate = PropertyValuesHolder.ofKeyframe(View.ROTATION, Keyframe
                        .ofFloat(0f, 0f), Keyframe.ofFloat(.1f, -offset), Keyframe.ofFloat(.2f, offset),
                Keyframe.ofFloat(.3f, -offset), Keyframe.ofFloat(.4f, offset), Keyframe.ofFloat(.5f,
                        -offset), Keyframe.ofFloat(.6f, offset), Keyframe.ofFloat(.7f, -offset), Keyframe
                        .ofFloat(.8f, offset), Keyframe.ofFloat(.9f, -offset), Keyframe.ofFloat(1f, 0f));
        // An existing animator is restarted as is, with its original target and values; the
        // holders just built take effect only when a new animator is created.
        if (objectAnimator != null) {
            objectAnimator.start();
        } else {
            objectAnimator = ObjectAnimator.ofPropertyValuesHolder(target, holderScaleSX, holderScaleSY, holderRotate);
            objectAnimator.setDuration(duration);
            // The infinite repeat keeps the shake going until end() is called by a click, a tick,
            // setCountDownTimer or onDestroyed.
            objectAnimator.setRepeatCount(ValueAnimator.INFINITE);
            objectAnimator.setRepeatMode(ValueAnimator.RESTART);

            objectAnimator.start();
        }
    }
}
