/*
 * Stores the signed-in user's id, access token, refresh token and profile fields in one private
 * SharedPreferences file, and exposes them through getters that read the file again on every
 * access. Saving a token sets the in-memory userOnline flag. Logging out clears the flag, wipes
 * the file and posts a logout message on the default EventBus. Writes use apply(), so the getters
 * see new values at once while the disk write finishes in the background.
 */
package com.mirotec.anime.nendaiki.storage

import android.content.Context
import com.mirotec.anime.nendaiki.RFApp
import com.mirotec.anime.nendaiki.data.model.BangAccessToken
import com.mirotec.anime.nendaiki.data.model.BangRefreshToken
import com.mirotec.anime.nendaiki.data.model.BangUser
import com.mirotec.anime.nendaiki.msg.BgmUserMsg
import org.greenrobot.eventbus.EventBus

object BgmManager {
    /**
     * logout() clears every key in this file, not only the keys listed below.
     */
    private const val SP_NAME = "config_sp"

    private const val K_BANG_USER_ID = "k_bang_user_id"
    private const val K_BANG_USER_TOKEN = "k_bang_user_token"
    private const val K_BANG_REFRESH_TOKEN = "k_bang_refresh_token"
    private const val K_BANG_USER_NICKNAME = "k_bang_user_nickname"
    private const val K_BANG_USER_SIGN = "k_bang_user_sign"
    private const val K_BANG_USER_AVATAR_URL = "k_bang_user_avatar_url"

    /**
     * This flag is held only in memory, so it starts false in each new process even when tokens
     * are still stored.
     */
    var userOnline = false

    private val rfApp = RFApp.getInstance()

    /**
     * Each of these getters returns "" when its key has never been written or has been cleared.
     */
    val bangUserID: String get() = rfApp.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getString(K_BANG_USER_ID, "")

    val bangUserToken: String
        get() = rfApp.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getString(K_BANG_USER_TOKEN, "")

    val bangRefreshToken: String
        get() = rfApp.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
            .getString(K_BANG_REFRESH_TOKEN, "")

    val bangUserNickname: String get() = rfApp.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getString(K_BANG_USER_NICKNAME, "")

    val bangUserSign: String get() = rfApp.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getString(K_BANG_USER_SIGN, "")

    val bangUserAvatarUrl: String get() = rfApp.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getString(K_BANG_USER_AVATAR_URL, "")

    private fun saveBangUserIDToken(userID: String, accessToken: String, refreshToken: String) {
        rfApp.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
            .edit()
            .putString(K_BANG_USER_ID, userID)
            .putString(K_BANG_USER_TOKEN, accessToken)
            .putString(K_BANG_REFRESH_TOKEN, refreshToken)
            .apply()
    }

    /**
     * This writes only the two tokens and leaves the stored user id and profile fields as they
     * are.
     */
    private fun saveBangRefreshToken(refreshToken: String, userToken: String) {
        rfApp.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
            .edit()
            .putString(K_BANG_USER_TOKEN, userToken)
            .putString(K_BANG_REFRESH_TOKEN, refreshToken)
            .apply()
    }

    /**
     * This writes the same id key as saveBangUserIDToken, so whichever save runs last decides the
     * stored id. Only the large avatar URL is kept.
     */
    fun saveBangUser(user: BangUser) {
        rfApp.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
            .edit()
            .putString(K_BANG_USER_ID, user.id.toString())
            .putString(K_BANG_USER_NICKNAME, user.nickname)
            .putString(K_BANG_USER_SIGN, user.sign)
            .putString(K_BANG_USER_AVATAR_URL, user.avatar.large)
            .apply()
    }

    fun saveUserToken(token: BangAccessToken) {
        userOnline = true
        saveBangUserIDToken(token.user_id, token.access_token, token.refresh_token)
    }

    fun saveRefreshToken(bangRefreshToken: BangRefreshToken) {
        userOnline = true
        saveBangRefreshToken(bangRefreshToken.refresh_token, bangRefreshToken.access_token)
    }

    fun logout() {
        userOnline = false
        rfApp.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
            .edit()
            .clear()
            .apply()
        // The message is posted after clear(), so subscribers that read the getters already get
        // "".
        EventBus.getDefault().post(BgmUserMsg.getUserLogoutMsg())
    }
}
