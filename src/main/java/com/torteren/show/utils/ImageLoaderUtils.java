/*
 * Starts a Glide load of a URL into an ImageView, with a cross-fade and an optional bitmap
 * transformation.
 */
package com.torteren.show.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class ImageLoaderUtils {

    /**
     * Loads url into imageView, through transformation when one is given.
     */
    public static void display(Context context, BitmapTransformation transformation, ImageView imageView, String url) {
        // Glide.with ties the request to the lifecycle of the given context, so a load started
        // from an activity is cleared when that activity is destroyed.
        DrawableRequestBuilder<String> request = Glide.with(context).load(url).crossFade();
        if (transformation != null) {
            // transform returns a builder, so the result is assigned back and applied before the
            // request starts.
            request = request.transform(transformation);
        }
        // into starts the load; the view shows the image once Glide delivers it.
        request.into(imageView);
    }
}
