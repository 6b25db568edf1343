package com.torteren.show.utils;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

public class ImageJump {

    /**
     * Makes the image jump up and down without end (the "answer" icon of the call preview).
     */
    public static void Jump(ImageView imageView) {
        float height = 12 * imageView.getResources().getDisplayMetrics().density;
        TranslateAnimation animation = new TranslateAnimation(0, 0, 0, -height);
        animation.setDuration(400);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);
        imageView.startAnimation(animation);
    }
}
