/*
 * Static entry points that return Glide's request manager for a context, an activity or a
 * fragment, cast to GlideRequests so callers get this app's typed request chain.
 */
package com.mirotec.anime.nendaiki.util;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.bumptech.glide.Glide;

/**
 * Glide入口，返回本应用的GlideRequests
 */
public final class GlideApp {

    @NonNull
    public static GlideRequests with(@NonNull Context context) {
        // If Glide.with returns a manager that is not a GlideRequests, this cast throws
        // ClassCastException.
        return (GlideRequests) Glide.with(context);
    }

    @NonNull
    public static GlideRequests with(@NonNull FragmentActivity activity) {
        return (GlideRequests) Glide.with(activity);
    }

    @NonNull
    public static GlideRequests with(@NonNull Fragment fragment) {
        return (GlideRequests) Glide.with(fragment);
    }
}
