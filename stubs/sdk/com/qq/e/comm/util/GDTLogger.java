// Stand-in for the GDT ad SDK's GDTLogger: debug log under the tag "gdt_ad_mob".
package com.qq.e.comm.util;

import android.util.Log;

public class GDTLogger {

    public static void d(String msg) {
        Log.d("gdt_ad_mob", msg);
    }
}
