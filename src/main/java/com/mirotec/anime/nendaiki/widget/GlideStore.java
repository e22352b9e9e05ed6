/*
 * Loads an image URL into an ImageView through the generated GlideApp, with one overload each for
 * a Fragment, an AppCompatActivity and a Context, so Glide ties the request to that owner. Each
 * overload asks ContextUtils.INSTANCE.canLoadPic() first. When it returns true, the image is
 * fetched normally and cached on disk. When it returns false, only already cached data is used and
 * no fetch happens. The placeholder resource shows while the load is pending.
 */
package com.mirotec.anime.nendaiki.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mirotec.anime.nendaiki.util.ContextUtils;
import com.mirotec.anime.nendaiki.util.GlideApp;

public class GlideStore {
    private static final String TAG = "appGlide";

    public static void glideLoadPic(Fragment fragment, String url, int defPicId, @NonNull ImageView imageView) {
        // DiskCacheStrategy.ALL keeps both the source data and the decoded, transformed result on
        // disk for later cache-only loads.
        if (ContextUtils.INSTANCE.canLoadPic()) {
            GlideApp.with(fragment)
                    .load(url)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .fitCenter()
                    .placeholder(defPicId)
                    .into(imageView);
        } else {
            // onlyRetrieveFromCache makes the request fail instead of fetching when the image is
            // not already in the memory or disk cache.
            GlideApp.with(fragment)
                    .load(url)
                    .onlyRetrieveFromCache(true)
                    .fitCenter()
                    .placeholder(defPicId)
                    .fitCenter()
                    .into(imageView);
        }
    }

    public static void glideLoadPic(AppCompatActivity activity, String url, int defPicId, @NonNull ImageView imageView) {
        if (ContextUtils.INSTANCE.canLoadPic()) {
            GlideApp.with(activity)
                    .load(url)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .fitCenter()
                    .placeholder(defPicId)
                    .into(imageView);
        } else {
            GlideApp.with(activity)
                    .load(url)
                    .onlyRetrieveFromCache(true)
                    .fitCenter()
                    .placeholder(defPicId)
                    .fitCenter()
                    .into(imageView);
        }
    }

    /**
     * Unlike the other two overloads, the normal-load branch here applies no fitCenter, so the
     * ImageView's own scale type decides the fit; the cache-only branch still applies it.
     */
    public static void glideLoadPic(Context context, String url, int defPicId, @NonNull ImageView imageView) {
        if (ContextUtils.INSTANCE.canLoadPic()) {
            GlideApp.with(context)
                    .load(url)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(defPicId)
                    .into(imageView);
        } else {
            GlideApp.with(context)
                    .load(url)
                    .onlyRetrieveFromCache(true)
                    .placeholder(defPicId)
                    .fitCenter()
                    .into(imageView);
        }
    }
}
