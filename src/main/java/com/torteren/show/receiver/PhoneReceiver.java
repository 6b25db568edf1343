/*
 * On any broadcast, reads the current call state. Ringing closes LockScreenActivity, answering
 * changes nothing, and returning to idle rewrites the stored value and calls the matching
 * LiveWallpaperService method.
 */
package com.torteren.show.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.torteren.show.activitys.LockScreenActivity;
import com.torteren.show.db.DBManagerVideo;
import com.torteren.show.services.LiveWallpaperService;

/**
 * 来电，接听，去电，拨号，挂电，振铃
 */
public class PhoneReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		doReceivePhone(context);
	}

	public void doReceivePhone(Context context) {
		DBManagerVideo dbManagerVideo=new DBManagerVideo(context);
		TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);//TelephonyManager提供设备上获取通讯服务信息的入口。 应用程序可以使用这个类方法，确定的电信服务和电话状态。
		int state = telephony.getCallState();
		switch (state) {
			case TelephonyManager.CALL_STATE_RINGING: //电话等待接听
				LockScreenActivity.finishActivity();
				break;
			case TelephonyManager.CALL_STATE_OFFHOOK: //电话接听
				break;
			case TelephonyManager.CALL_STATE_IDLE: //电话挂机
				// Only the exact string "0" keeps the silent path; any other stored value, null
				// included, is rewritten as "1" and takes the normal path.
				if("0".equals(dbManagerVideo.getData())){
					dbManagerVideo.insertData("0");
					LiveWallpaperService.voiceSilence(context);
				}else {
					dbManagerVideo.insertData("1");
					LiveWallpaperService.voiceNormal(context);
				}

				break;
		}
	}
}
