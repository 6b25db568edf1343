// Stand-in for NewbieGuide's model.RelativeGuide: a guide layout placed beside a highlight (by
// gravity and padding), handed to onLayoutInflated once inflated.
package com.app.hubert.guide.model;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.hubert.guide.core.Controller;

public class RelativeGuide {
    public int gravity;
    public int padding;
    protected int layout;

    public RelativeGuide(int layout, int gravity, int padding) {
        this.layout = layout;
        this.gravity = gravity;
        this.padding = padding;
    }

    public final View getGuideLayout(ViewGroup parent, Controller controller) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        onLayoutInflated(view, controller);
        return view;
    }

    protected void onLayoutInflated(View view, Controller controller) {
    }
}
