package com.mirotec.anime.nendaiki.util;

import com.bumptech.glide.request.RequestOptions;

/**
 * 本应用的RequestOptions类型，GlideRequests保存的选项都是它
 */
public final class GlideOptions extends RequestOptions {
}
