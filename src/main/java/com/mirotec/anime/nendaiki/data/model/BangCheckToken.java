package com.mirotec.anime.nendaiki.data.model;

/**
 * Reply of token_status; no caller reads its fields.
 */
public class BangCheckToken {
}
