/*
 * Centred tip dialog, 290 dp wide, over a half-dimmed backdrop, with an OK button that closes it.
 * newInstance stores a tag in the arguments and onCreate reads it back into the tag field.
 * onCreateView removes the title bar and inflates the tip layout through createView, and onStart
 * sizes and centres the window each time the dialog starts. Unlike BottomDialog, it installs no
 * key listener, so the back key closes it as in a plain dialog, as does touching outside.
 */
package com.torteren.show.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.torteren.show.R;
import com.torteren.show.utils.PxUtil;

public class GoldTipDialog extends DialogFragment {

    private static final String TAG = "金币小提示";
    private String tag;
    private int currentPostion = -1;

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        wlp.dimAmount = .5f;
        wlp.gravity = Gravity.CENTER;
        // The same 290 dp width goes to setLayout below, which sets the window size after these
        // attributes are applied.
        wlp.width = PxUtil.dpToPx(getContext(), 290);
        window.setAttributes(wlp);
        window.setLayout(PxUtil.dpToPx(getContext(), 290), WindowManager.LayoutParams.WRAP_CONTENT);
        // Borrows the window animation style used by the bottom sheets.
        window.setWindowAnimations(R.style.BottomDialog);
        dialog.setCanceledOnTouchOutside(true);

    }

    /**
     * The tag travels in the arguments Bundle under TAG, so it is restored with the fragment.
     */
    public static GoldTipDialog newInstance(String tag) {
        GoldTipDialog dialog = new GoldTipDialog();
        Bundle args = new Bundle();
        args.putString(TAG, tag);
        dialog.setArguments(args);
        return dialog;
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
        View view = inflater.inflate(R.layout.dialog_glob_tip, null, false);
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    private void initView(View view) {

        view.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes through the dialog itself; no result is reported to any caller.
                getDialog().dismiss();
            }
        });
    }


    public interface OnPopOptionsClickListener {

        void onBindPhoneClick(String phone, String validateCode);

        void onGetCodeCLick(String phone);
    }
}
