/*
 * Registers the app's Glide module, with manifest module parsing turned off.
 */
package com.mirotec.anime.nendaiki.util;

import com.bumptech.glide.module.AppGlideModule;

public final class AnimeAppGlideModule extends AppGlideModule {

    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }
}
