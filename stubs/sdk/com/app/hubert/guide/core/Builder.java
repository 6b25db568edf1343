// Stand-in for NewbieGuide's core.Builder: collects the guide's label and pages, then shows them.
package com.app.hubert.guide.core;

import android.app.Activity;

import com.app.hubert.guide.model.GuidePage;

import java.util.ArrayList;
import java.util.List;

public class Builder {
    private final Activity activity;
    private final List<GuidePage> pages = new ArrayList<>();
    private String label;
    private boolean alwaysShow;
    private Controller controller;

    public Builder(Activity activity) {
        this.activity = activity;
    }

    /** The label keys the "shown once" record. */
    public Builder setLabel(String label) {
        this.label = label;
        return this;
    }

    public Builder alwaysShow(boolean alwaysShow) {
        this.alwaysShow = alwaysShow;
        return this;
    }

    public Builder addGuidePage(GuidePage page) {
        pages.add(page);
        return this;
    }

    public Controller show() {
        controller = new Controller(activity, label, alwaysShow, pages);
        controller.show();
        return controller;
    }

    public void remove() {
        if (controller != null) {
            controller.remove();
        }
    }
}
