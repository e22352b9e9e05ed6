/*
 * Plugs the app's AnimeAppGlideModule into Glide. The option, component and manifest-parsing hooks
 * are passed unchanged to one module instance kept for the object's life. No module classes are
 * excluded, and the request-manager factory builds each request manager as a GlideRequests.
 */
package com.bumptech.glide;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.mirotec.anime.nendaiki.util.AnimeAppGlideModule;
import com.mirotec.anime.nendaiki.util.GlideRequests;

import java.util.Collections;
import java.util.Set;

/**
 * Glide按类名查找此类：转交AnimeAppGlideModule，并让请求管理器都是GlideRequests
 */
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    private final AnimeAppGlideModule appGlideModule = new AnimeAppGlideModule();

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return appGlideModule.isManifestParsingEnabled();
    }

    @NonNull
    @Override
    Set<Class<?>> getExcludedModuleClasses() {
        // An empty set means no module found by manifest parsing is skipped, when parsing is
        // enabled.
        return Collections.emptySet();
    }

    @NonNull
    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        // Each build call makes a fresh GlideRequests bound to the given lifecycle, tree node and
        // context, so request managers made through this factory can be used as GlideRequests.
        return new RequestManagerRetriever.RequestManagerFactory() {
            @NonNull
            @Override
            public RequestManager build(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
                                        @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
                return new GlideRequests(glide, lifecycle, treeNode, context);
            }
        };
    }
}
