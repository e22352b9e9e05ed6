/*
 * Extends Glide's RequestBuilder with the four option setters that callers use. Each setter
 * applies one option to getMutableOptions(), stores the result back in requestOptions and returns
 * this. Returning this keeps the GlideRequest type through a chain of calls.
 */
package com.mirotec.anime.nendaiki.util;

import android.content.Context;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * RequestBuilder加上调用处用到的选项方法，均返回GlideRequest以便链式调用
 */
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> {

    /**
     * The constructor is package-private, so only classes in this package can create requests. All
     * four arguments go straight to RequestBuilder.
     */
    GlideRequest(@NonNull Glide glide, @NonNull RequestManager requestManager,
                 @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
        // Assigning the result back keeps requestOptions pointing at the object the option call
        // returned, whether that is the same instance or a new one. The other three setters follow
        // the same pattern.
        requestOptions = getMutableOptions().diskCacheStrategy(strategy);
        return this;
    }

    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> onlyRetrieveFromCache(boolean flag) {
        requestOptions = getMutableOptions().onlyRetrieveFromCache(flag);
        return this;
    }

    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> placeholder(@DrawableRes int resourceId) {
        requestOptions = getMutableOptions().placeholder(resourceId);
        return this;
    }

    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> fitCenter() {
        requestOptions = getMutableOptions().fitCenter();
        return this;
    }
}
