// Stand-in for SmoothRefreshLayout's ext-material MaterialSmoothRefreshLayout.
package me.dkzwm.widget.srl;

import android.content.Context;
import android.util.AttributeSet;

public class MaterialSmoothRefreshLayout extends SmoothRefreshLayout {

    public MaterialSmoothRefreshLayout(Context context) {
        super(context);
    }

    public MaterialSmoothRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The stand-in always shows the material-like circular progress while loading. */
    public void materialStyle() {
    }
}
