package com.torteren.show.utils;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import java.lang.reflect.Field;

/**
 * Toasts that show a custom view with a window animation style.
 */
public class ToastManager {

    private static ToastManager instance;
    private final Context context;

    private ToastManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized ToastManager getInstance(Context context) {
        if (instance == null) {
            instance = new ToastManager(context);
        }
        return instance;
    }

    /**
     * Short toast (the gold "+N" hint).
     */
    public void makeToastSelfViewAnim(View view, int styleRes, int gravity, int x, int y) {
        show(view, styleRes, gravity, x, y, Toast.LENGTH_SHORT);
    }

    /**
     * Long toast (the "set successfully" hints).
     */
    public void makeLongToastSelfViewAnim(View view, int styleRes, int gravity, int x, int y) {
        show(view, styleRes, gravity, x, y, Toast.LENGTH_LONG);
    }

    @SuppressWarnings("deprecation")
    private void show(View view, int styleRes, int gravity, int x, int y, int duration) {
        Toast toast = new Toast(context);
        toast.setView(view);
        toast.setGravity(gravity, x, y);
        toast.setDuration(duration);
        try {
            // The window animation lives in the toast's hidden TN.mParams.
            Field tnField = Toast.class.getDeclaredField("mTN");
            tnField.setAccessible(true);
            Object tn = tnField.get(toast);
            Field paramsField = tn.getClass().getDeclaredField("mParams");
            paramsField.setAccessible(true);
            ((WindowManager.LayoutParams) paramsField.get(tn)).windowAnimations = styleRes;
        } catch (Exception e) {
            // the toast shows with the default animation
        }
        toast.show();
    }
}
