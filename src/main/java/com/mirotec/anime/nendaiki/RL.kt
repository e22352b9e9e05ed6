/*
 * Logging entry points whose every function drops its input, so calls have no effect.
 */
package com.mirotec.anime.nendaiki

class RL {
    companion object log {
        const val TAG = "rustApp"

        // 日志输出已关闭，消息被丢弃
        fun d(msg: String) {
        }

        fun e(msg: String) {
        }

        fun e(msg: String, tr: Throwable) {
        }
    }
}
