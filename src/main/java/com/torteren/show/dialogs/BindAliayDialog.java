/*
 * Bottom sheet that collects a phone number and a verification code and hands both to an
 * OnPopOptionsClickListener. The get-code button is enabled only while the phone field holds
 * exactly 11 characters; tapping it starts a 60-second countdown that keeps it disabled and shows
 * the remaining seconds, then asks the listener to send a code. The bind button passes the phone
 * and code to the listener and disables itself. Dismissal cancels the countdown and restores the
 * get-code label.
 */
package com.torteren.show.dialogs;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.torteren.show.R;

import java.util.List;

public class BindAliayDialog extends BottomDialog {
    /**
     * Also the key under which newInstance stores its argument in the Bundle.
     */
    private static final String TAG = "绑定支付宝";
    private List<String> channels;
    public void setOnPopOptionsClickListener(BindAliayDialog.OnPopOptionsClickListener onPopOptionsClickListener) {
        this.onPopOptionsClickListener = onPopOptionsClickListener;
    }
    private OnPopOptionsClickListener onPopOptionsClickListener;
    /**
     * Arguments are kept by the fragment framework, so the value is still there after the fragment
     * is re-created.
     */
    public static BindAliayDialog newInstance(String tag) {
        BindAliayDialog dialog = new BindAliayDialog();
        Bundle args = new Bundle();
        args.putString(TAG, tag);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            channels = getArguments().getStringArrayList(TAG);
        }
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.dialog_bind_alipay, null, false);
        initView(view);
        return view;
    }


    private EditText editvalidateCode;
    private EditText editPhone;
    private TextView tvBind;
    private TextView tvGetCode;
    private void initView(final View view) {
        tvBind = view.findViewById(R.id.tv_bind);
        tvGetCode = view.findViewById(R.id.tv_getCode);
        editvalidateCode = view.findViewById(R.id.edit_verificationCode);
        editPhone = view.findViewById(R.id.edit_phone);
        editPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Exactly 11 characters turns the button orange and clickable; 10 or 12, for
                // example, turn it grey and unclickable.
                if (s.toString().length()==11){
                    tvGetCode.setClickable(true);
                    tvGetCode.setBackgroundResource(R.drawable.shape_stoke_orange_10);
                    tvGetCode.setTextColor(0xFFFE5213);
                }else {
                    tvGetCode.setClickable(false);
                    tvGetCode.setBackgroundResource(R.drawable.shape_stoke_gray);
                    tvGetCode.setTextColor(0x33000000);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        tvBind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onPopOptionsClickListener != null) {
                    String phone=editPhone.getText().toString();
                    String verificationCode=editvalidateCode.getText().toString();
                    // Disabled after one tap so the bind request is not sent twice; this class
                    // never makes it clickable again.
                    v.setClickable(false);
                    onPopOptionsClickListener.onBindPhoneClick(phone,verificationCode);
                }
            }
        });
        tvGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The timer is built on the first tap and reused until onDismiss clears it.
                if (countDownTimer==null){
                    // Runs 60000 ms with a tick every 1000 ms; with 59400 ms left the label reads
                    // 59400 / 1000 + 1 = 60, so the count starts at 60 rather than 59.
                    countDownTimer=new CountDownTimer(60000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            // Repeated on each tick because the phone watcher sets the button
                            // clickable again whenever the text changes to 11 characters.
                            v.setClickable(false);
                            ((TextView)v).setText((millisUntilFinished / 1000 + 1) + "s后重试");
                        }

                        @Override
                        public void onFinish() {
                            // Clickability and label come back here, while the background and text
                            // colour stay grey until the phone text changes.
                            v.setClickable(true);
                            ((TextView)v).setText("获取验证码");
                        }
                    };
                }
                countDownTimer.start();
                if (onPopOptionsClickListener != null) {
                    // Grey look to match the disabled state; only the phone watcher turns it
                    // orange again.
                    tvGetCode.setBackgroundResource(R.drawable.shape_stoke_gray);
                    tvGetCode.setTextColor(0x33000000);
                    String phone=editPhone.getText().toString();
                    v.setClickable(false);
                    onPopOptionsClickListener.onGetCodeCLick(phone);
                }
            }
        });
        // setOnClickListener made it clickable: it waits for an 11-digit number, as its grey shows.
        tvGetCode.setClickable(false);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // cancel stops further ticks, the direct onFinish call restores clickability and the
        // label, and clearing the field lets the next tap build a fresh timer.
        if (countDownTimer!=null){
            countDownTimer.cancel();
            countDownTimer.onFinish();
            countDownTimer=null;
        }
    }

    /**
     * Null until the first get-code tap and again after dismissal.
     */
    private CountDownTimer countDownTimer;


    /**
     * The dialog only gathers input; sending the code and binding are left to the implementer of
     * these callbacks.
     */
    public interface OnPopOptionsClickListener {

        void onBindPhoneClick(String phone, String validateCode);

        void onGetCodeCLick(String phone);
    }
}
