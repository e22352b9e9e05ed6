/*
 * String constants shared across the app: two store page links, an exit action name, and key and
 * message names that screens use to pass values and signal events. Each constant is matched by its
 * text alone, so every value here has to stay different from the others.
 */
package com.mirotec.anime.nendaiki

const val URL_YINGYONGBAO_APP = "http://sj.qq.com/myapp/detail.htm?apkName=com.mirotec.anime.nendaiki"

const val URL_GOOGLE_PLAY_APP = "https://play.google.com/store/apps/details?id=com.mirotec.anime.nendaiki&hl"

// 退出App
const val EXIT_APP = "com.rust.exit_app"

//==============================bang begin==============================

// Bangumi登录验证码
const val K_BANG_AUTH_CODE = "key_bang_auth_code"

/**
 * Differs from the constant below only in its text, which is all a receiver can use to tell the
 * two apart.
 */
const val MSG_FINISH_BANG_USER_PAGES = "msg_finish_bang_user_pages"

const val MSG_FINISH_BANG_SUBJECT_PAGE = "msg_finish_bang_subject_page"

// Bangumi登录成功信息
const val MSG_BANG_USER_LOGIN_SUCCESS = "msg_bang_user_login_success"

// 传递动漫实体
const val K_ANIMATION_ENTITY = "k_animation_entity"

const val K_ANIME_BANG_ID = "key_anime_bang_id"

// 传递CRT实体
const val K_CRT_ENTITY = "k_crt_entity"

const val K_SEASON_ID = "key_season_id"

// 收藏状态
const val K_COLLECTION_STATUS = "key_collection_status"

// 更新收藏状态
const val MSG_COLLECTION_STATUS_UPDATED = "msg_collection_status_updated"

//==============================bang end==============================
