/*
 * Reacts to screen-off, user-present and screen-on broadcasts, and opens LockScreenActivity when
 * the screen turns on while still locked and a key is stored. Every broadcast first checks the
 * call state, so a ringing or active call marks the screen as unlocked and keeps the lock screen
 * from opening. Screen-off then clears that flag, and user-present sets it again.
 */
package com.torteren.show.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.torteren.show.activitys.LockScreenActivity;
import com.torteren.show.db.DBManagerVideo;

/**
 * 解锁，锁屏
 */
public class LockReceiver extends BroadcastReceiver{

	private boolean isUnlock;
	private String action = null;
	private DBManagerVideo dbManagerVideo;
	public static final String TAG = "LockReceiver";
	@Override
	public void onReceive(Context context, Intent intent) {
		dbManagerVideo = new DBManagerVideo(context);
		action = intent.getAction();
		// Runs before the action checks, so on screen-on during a ringing or active call isUnlock
		// is already true and no lock screen opens.
		doReceivePhone(context,intent);
		if(Intent.ACTION_SCREEN_OFF.equals(action)) {
			//锁屏    
			isUnlock = false;
			Log.e(TAG,"锁屏");
		}else if(Intent.ACTION_USER_PRESENT.equals(action)) {
            //解锁    
			isUnlock = true;
			Log.e(TAG,"解锁");
	    }else if (Intent.ACTION_SCREEN_ON.equals(action)) {
	    	if(!isUnlock){
				// An empty key and the value "0" both count as having no key.
				if(!TextUtils.isEmpty(dbManagerVideo.getKey()) && !"0".equals(dbManagerVideo.getKey())) {//有key时显示锁屏界面
					Intent lockIntent = new Intent(context,
							LockScreenActivity.class);
					lockIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(lockIntent);
					Log.e(TAG,"LockScreenActivity");
				}
	    	}
		}

	}

	public void doReceivePhone(Context context, Intent intent) {
		TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);//TelephonyManager提供设备上获取通讯服务信息的入口。 应用程序可以使用这个类方法，确定的电信服务和电话状态。

		int state = telephony.getCallState();
		switch (state) {
			case TelephonyManager.CALL_STATE_RINGING: //电话等待接听
				isUnlock = true;
				break;
			case TelephonyManager.CALL_STATE_OFFHOOK: //电话接听
				isUnlock = true;
				break;
			case TelephonyManager.CALL_STATE_IDLE: //电话挂机
				break;
		}
	}
}
