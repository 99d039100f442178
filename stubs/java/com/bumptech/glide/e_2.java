/*
 * Stand-in for the image loader ViewPageFragment names com.bumptech.glide.e_2 (Glide); not the
 * real library. It keeps the chain e_2.b(context).a(url).a(placeholder).b(error).a().c().a(view)
 * and hands the load to Universal-Image-Loader with the placeholder and error images.
 */
package com.bumptech.glide;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class e_2 {
    private String url;
    private int placeholder;
    private int error;

    private e_2() {
    }

    /** Starts a load request. */
    public static e_2 b(Context context) {
        return new e_2();
    }

    /** The image URL. */
    public e_2 a(String url) {
        this.url = url;
        return this;
    }

    /** The image resource shown while loading. */
    public e_2 a(int placeholder) {
        this.placeholder = placeholder;
        return this;
    }

    /** The image resource shown when the load fails or the URL is empty. */
    public e_2 b(int error) {
        this.error = error;
        return this;
    }

    /** Display option with no counterpart here; the view keeps its own scale type. */
    public e_2 a() {
        return this;
    }

    /** Display option with no counterpart here. */
    public e_2 c() {
        return this;
    }

    /** Loads the URL into the view through Universal-Image-Loader. */
    public void a(ImageView view) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(placeholder)
                .showImageOnFail(error)
                .showImageForEmptyUri(error)
                .build();
        ImageLoader.getInstance().displayImage(url, view, options);
    }
}
