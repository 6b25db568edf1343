/*
 * Shows the newcomer red envelope for entering the money-making center as a centered, dimmed
 * dialog that neither the back key nor outside taps can close. Its one button logs an analytics
 * event and dismisses the dialog. onDismiss then posts a RedEnvelopeEvent on the EventBus with the
 * make-money amount, id, type and business type from ConstantsAttr. The title passed to
 * newInstance is stored in the arguments and read back in onCreate.
 */
package com.torteren.show.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.torteren.show.R;
import com.torteren.show.event.RedEnvelopeEvent;
import com.torteren.show.utils.ConstantsAttr;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

/**
 * 新人进入赚钱中心红包
 * 打开
 */
public class NewAwardMakeMoneyDialog extends DialogFragment {

	private String tag;
	/**
	 * Also the Bundle key for the title.
	 */
	private final static String TAG = "新人进入赚钱中心";


	private ImageView ivOpen;

	public static NewAwardMakeMoneyDialog newInstance(String title) {
		NewAwardMakeMoneyDialog fragment = new NewAwardMakeMoneyDialog();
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
		// Requested before the inflated view is set as the dialog content.
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		return createView(inflater, container);
	}

	protected View createView(LayoutInflater inflater, ViewGroup container) {
		View view = inflater.inflate(R.layout.dialog_new_award, null, false);
		initView(view);
		return view;
	}

	private void initView(View view) {
		ivOpen = view.findViewById(R.id.iv_get);
		ivOpen.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Disabled at once so a second tap cannot send the analytics event again while the
				// dialog is closing.
				v.setClickable(false);
				MobclickAgent.onEvent(getContext(), "makemoney_get");
				// The reward is not posted here; dismiss leads to onDismiss, which posts it.
				dismiss();
			}
		});
	}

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
		win.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		win.setWindowAnimations(R.style.BottomDialog);
		// Outside taps leave the dialog open and the key listener below swallows the back press,
		// so the button is the only on-screen way to close it.
		dialog.setCanceledOnTouchOutside(false);

		// 监听返回键
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				// Returning true on ACTION_DOWN of the back key stops the dialog from being
				// cancelled; every other key is left to the default handling.
				if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
					return true;
				} else {
					return false; //默认返回 false
				}
			}
		});
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		// Runs after super.onDismiss when the user closed the dialog, so the reward is tied to
		// closing rather than to the button. The dismissal of a view torn down (a rotation, the
		// activity ending) comes after the pause and posts nothing. It is skipped when the id or
		// the type is empty.
		if (isResumed() && !ConstantsAttr.red_new_makeMoney_id.isEmpty() && !ConstantsAttr.red_new_makeMoney_type.isEmpty()) {
			EventBus.getDefault().post(
					new RedEnvelopeEvent(ConstantsAttr.red_new_gold_makeMoney, ConstantsAttr.red_new_makeMoney_id, ConstantsAttr.red_new_makeMoney_type, ConstantsAttr.red_new_makeMoney_bizType));
		}
	}
}
