// Stand-in for the GDT ad SDK's NativeExpressADView: a rendered express ad (never handed out: every
// load answers "no ad").
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

import com.qq.e.comm.pi.AdData;

public class NativeExpressADView extends FrameLayout {

    public NativeExpressADView(Context context) {
        super(context);
    }

    public void render() {
    }

    public AdData getBoundData() {
        return null;
    }
}
