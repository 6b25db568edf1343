package com.torteren.show.utils;

import android.content.Context;
import android.widget.Toast;

import com.torteren.show.App;

/**
 * Short toasts; the forms without a Context use the application context.
 */
public class ToastUtil {

    public static void show(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void show(String text) {
        show(App.getInstance(), text);
    }

    public static void show(int resId) {
        show(App.getInstance(), App.getInstance().getString(resId));
    }
}
