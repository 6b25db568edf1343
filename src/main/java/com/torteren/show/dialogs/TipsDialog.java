/*
 * Builds a separate inner Dialog from the tips layout instead of showing itself, and showDialog
 * and dimiss act on that inner dialog. Only the constructor taking a TipsItemOnClick builds it;
 * with the other constructors the inner dialog stays null and both methods do nothing. The two
 * text buttons forward to goLook and ingore on the callback and do not close the dialog, so the
 * caller closes it with dimiss.
 */
package com.torteren.show.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.torteren.show.R;
import com.torteren.show.interfaces.TipsItemOnClick;

/**
 * 提醒对话框
 */
public class TipsDialog extends Dialog {

	/**
	 * Inner dialog that is actually shown; this class does not show the outer instance.
	 */
	private Dialog dialog;
	private Context mContext;
	private TextView tv_look,tv_ingore;

	private TipsItemOnClick itemOnClick;

	protected TipsDialog(@NonNull Context context, boolean cancelable,
						 @Nullable DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}
	public TipsDialog(@NonNull Context context, int themeResId) {
		super(context, themeResId);
		this.mContext=context;
	}
	public TipsDialog(@NonNull Context context, TipsItemOnClick onClick) {
		super(context);
		this.mContext=context;
		this.itemOnClick=onClick;
		init();
	}

	private void init(){
		View view= LayoutInflater.from(mContext).inflate(R.layout.dialog_tips,null);
		tv_ingore=view.findViewById(R.id.tv_ingore);
		tv_look=view.findViewById(R.id.tv_look);
		// Built with the R.style.Dialog theme and set cancelable, so the back key closes it.
		dialog=new Dialog(mContext, R.style.Dialog);
		dialog.setCancelable(true);
		dialog.getWindow().setGravity(Gravity.NO_GRAVITY);
		dialog.setContentView(view);
		initListener();
	}

	public void showDialog(){
		if(dialog!=null){
			dialog.show();
		}
	}
	public void dimiss(){
		if(dialog!=null){
			dialog.dismiss();
		}
	}
	private void initListener(){
		tv_look.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(itemOnClick!=null){
					itemOnClick.goLook();
				}
			}
		});
		tv_ingore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(itemOnClick!=null){
					itemOnClick.ingore();
				}
			}
		});
	}
}
