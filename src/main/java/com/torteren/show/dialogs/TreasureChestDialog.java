/*
 * Shows the surprise gift dialog with the coin amount from ConstantsAttr.red_bao_gold, its
 * two-character coin suffix drawn smaller and in white. onStart sizes the window to the full
 * screen width and to the screen height minus the status bar. It also dims the content behind the
 * dialog and lets an outside tap cancel it. A tap on the root view dismisses it too. The title
 * given to newInstance is kept in the arguments and read back in onCreate.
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
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.torteren.show.R;
import com.torteren.show.utils.ConstantsAttr;

public class TreasureChestDialog extends DialogFragment implements View.OnClickListener {

	private String tag;
	private int currentPostion = -1;
	/**
	 * Also the Bundle key for the title.
	 */
	private final static String TAG = "惊喜礼包";

	public static TreasureChestDialog newInstance(String title) {
		TreasureChestDialog fragment = new TreasureChestDialog();
		Bundle bundle = new Bundle();
		bundle.putString(TAG, title);
		fragment.setArguments(bundle);
		return fragment;
	}

	/**
	 * Looks up the platform's status_bar_height dimension by name and returns its size in pixels,
	 * or 0 when the resource is not found.
	 */
	public int getStatusBarHeight() {
		int result = 0;
		int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			result = getResources().getDimensionPixelSize(resourceId);
		}
		return result;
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
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		return createView(inflater, container);
	}

	protected View createView(LayoutInflater inflater, ViewGroup container) {
		View view = inflater.inflate(R.layout.dialog_treasure_chest, null, false);
		initView(view);
		return view;
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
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
		params.width = metrics.widthPixels;
		// The status bar is subtracted so the window fits below it; on a 1080x1920 screen with a
		// 72 px status bar the window becomes 1080x1848.
		params.height = metrics.heightPixels - getStatusBarHeight();
		win.setAttributes(params);
		win.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		win.setWindowAnimations(R.style.BottomDialog);
		// A touch outside the content cancels this dialog, unlike the reward dialogs that block
		// it.
		dialog.setCanceledOnTouchOutside(true);
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
	}

	@Override
	public void onClick(View v) {
		// Dismisses only when the clicked view is the close icon; other ids are ignored.
		if (v.getId() == R.id.iv_close) {
			this.dismiss();
		}
	}

	private void initView(View view) {
		TextView tvCount = view.findViewById(R.id.tv_count);
		tvCount.setText(ConstantsAttr.red_bao_gold + "金币");
		//我使用的是SpannableStringBuilder方式
		SpannableStringBuilder spannable = new SpannableStringBuilder(tvCount.getText().toString());
		RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.4f);
		ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.WHITE);
		// Both spans cover the last two characters, the coin suffix; for an amount of 50 the text
		// "50金币" has length 4, so the suffix from 2 to 4 is drawn at 40% size and in white.
		spannable.setSpan(sizeSpan, (tvCount.getText().length() - 2), tvCount.getText().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannable.setSpan(colorSpan, (tvCount.getText().length() - 2), tvCount.getText().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		tvCount.setText(spannable);


		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismisses the Dialog directly; DialogFragment listens for that dismissal, so the
				// fragment's onDismiss still runs.
				TreasureChestDialog.this.getDialog().dismiss();
			}
		});
	}


	/**
	 * Callback pair for requesting a phone verification code and for binding a phone number with
	 * that code.
	 */
	public interface OnPopOptionsClickListener {

		/**
		 * 获取手机验证码
		 */
		void onGetCodeCLick(String phoneNumber);


		/**
		 * 手机绑定操作
		 */
		void onBindPhoneClick(String phoneNumber, String codeNumber);


	}


}
