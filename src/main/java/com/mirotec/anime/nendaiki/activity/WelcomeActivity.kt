/*
 * Splash screen that shows its layout, starts the data service, then after a short delay opens the
 * dashboard and closes itself. The main-thread handler holds the single pending jump. Both
 * goToDashboardAct and onDestroy clear it, so the dashboard opens at most once and never after
 * this screen is gone.
 */
package com.mirotec.anime.nendaiki.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.mirotec.anime.nendaiki.R
import com.mirotec.anime.nendaiki.dashboard.DashboardActivity
import com.mirotec.anime.nendaiki.service.RemoteDataService

class WelcomeActivity : Activity() {

    private val mHandler = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_welcome)
        initAppService()
    }

    /**
     * 启动数据服务，稍后进入Dashboard页面
     */
    private fun initAppService() {
        startService(Intent(applicationContext, RemoteDataService::class.java))
        // Posted to the main looper, so goToDashboardAct runs on the UI thread about 600 ms after
        // onCreate.
        mHandler.postDelayed({ goToDashboardAct() }, START_HOME_DELAY_MILLIS)
    }

    override fun onDestroy() {
        // Leaving before the delay ends opens no dashboard.
        mHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    /**
     * 进入Dashboard页面
     */
    private fun goToDashboardAct() {
        // Clears anything still queued so that no second jump can follow this one.
        mHandler.removeCallbacksAndMessages(null)
        startActivity(Intent(applicationContext, DashboardActivity::class.java))
        // 这样按回退键不会回到Welcome页面
        finish()
    }

    companion object {
        const val START_HOME_DELAY_MILLIS = 600L
    }

}
