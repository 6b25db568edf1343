/*
 * Converts dp to px with the screen density, and reports the screen width in px.
 */
package com.torteren.show.utils;

import android.content.Context;

public class PxUtil {

    public static int dpToPx(Context context, int dp) {
        // Adding 0.5 rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 + 0.5, which
        // becomes 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Screen width in px.
     */
    public static int getAndroiodScreenPropertyWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
