// Stand-in for NewbieGuide's model.HighLight: a highlighted view with its shape, corner radius,
// padding and options.
package com.app.hubert.guide.model;

import android.graphics.RectF;
import android.view.View;

public class HighLight {
    private final View view;
    private final int round;
    private final int padding;
    private final HighlightOptions options;

    public enum Shape {
        ROUND_RECTANGLE
    }

    HighLight(View view, Shape shape, int round, int padding, HighlightOptions options) {
        this.view = view;
        this.round = round;
        this.padding = padding;
        this.options = options;
    }

    /** The view's bounds plus padding, relative to a layer at the given window location. */
    public RectF getRectF(int[] layerLocation) {
        int[] loc = new int[2];
        view.getLocationInWindow(loc);
        float left = loc[0] - layerLocation[0];
        float top = loc[1] - layerLocation[1];
        return new RectF(left - padding, top - padding, left + view.getWidth() + padding, top + view.getHeight() + padding);
    }

    public View getView() {
        return view;
    }

    public int getRound() {
        return round;
    }

    public HighlightOptions getOptions() {
        return options;
    }
}
