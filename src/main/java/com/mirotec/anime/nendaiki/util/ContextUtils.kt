/*
 * Static helpers built on an Android Context: network state checks, a rule for whether to load
 * pictures, adding fragments, finding resource ids by name, dp-to-pixel conversion, permission
 * checks, a device-identity JSON string and weekday labels. Helpers called without a context use
 * the RFApp singleton. getDeviceInfo relies on checkPermission to decide whether the telephony
 * device id may be read. Most failures are logged or caught and turned into a fallback value (-1,
 * false, null) instead of being thrown.
 */
package com.mirotec.anime.nendaiki.util

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.os.Build
import android.provider.Settings
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.util.Log
import android.util.TypedValue
import com.google.common.base.Preconditions
import com.mirotec.anime.nendaiki.R
import com.mirotec.anime.nendaiki.RFApp
import com.mirotec.anime.nendaiki.storage.AppConfigManager
import org.json.JSONObject
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.FileReader
import java.io.IOException

object ContextUtils {

    /**
     * The getter asks for the system service again on each access, so no reference is cached.
     */
    val mConnectivityManager: ConnectivityManager
        get() = RFApp.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    fun networkAvailable(): Boolean {
        // activeNetworkInfo is null when there is no active connection, which makes the result
        // false.
        val networkInfo = mConnectivityManager.activeNetworkInfo
        return null != networkInfo && networkInfo.isAvailable
    }

    fun isWifi(): Boolean {
        val nw = mConnectivityManager.activeNetworkInfo
        // Only TYPE_WIFI counts, so mobile, ethernet and other connection types all return false
        // here.
        return nw != null && nw.type == ConnectivityManager.TYPE_WIFI
    }

    fun canLoadPic(): Boolean {
        // Pictures load on WiFi in every case. On other networks they load only when
        // AppConfigManager.onlyWhenWiFiOnLoadPic() returns false.
        return isWifi() || !AppConfigManager.onlyWhenWiFiOnLoadPic()
    }

    fun addFragmentToActivity(fragmentManager: FragmentManager,
                              fragment: Fragment, frameId: Int) {
        // checkNotNull throws NullPointerException for a null argument before any transaction
        // starts.
        Preconditions.checkNotNull(fragmentManager)
        Preconditions.checkNotNull(fragment)
        val transaction = fragmentManager.beginTransaction()
        transaction.add(frameId, fragment)
        // commit() only schedules the transaction, so the fragment is not attached when this
        // method returns.
        transaction.commit()
    }

    fun getStringId(context: Context, resourceName: String): Int {
        // Class.forName throws ClassNotFoundException when the R$string class is absent, and
        // nothing here catches it.
        val resClass = Class.forName(context.packageName + ".R\$string")
        return getResourceId(resClass, resourceName)
    }

    private fun getResourceId(resClass: Class<*>?,
                              resourceName: String): Int {
        if (resClass == null) {
            throw IllegalArgumentException(
                "ResClass is not initialized. Please make sure you have added neccessary resources."
                        + " Also make sure you have .R$* configured in obfuscation. field="
                        + resourceName)
        }

        // Any reflection failure, such as an unknown resource name, is logged and ends as -1. For
        // example, "week1" returns the value of R.string.week1.
        try {
            val field = resClass.getField(resourceName)
            return field.getInt(resourceName)
        } catch (t: Exception) {
            t.printStackTrace()
            Log.e(TAG,
                "Error getting resource. Make sure you have copied all resources (res/) from SDK to your project.")
        }

        return -1
    }

    /**
     * If the source file does not exist, nothing happens. Any exception is logged rather than
     * thrown.
     */
    private fun copyFile(originFile: File, newPath: String) {
        try {
            if (originFile.exists()) {
                val fis = FileInputStream(originFile)
                val fos = FileOutputStream(newPath)
                var buffer = ByteArray(1024)
                var byteRead = 0
                // byteRead starts at 0, so the first write copies nothing. After that, each
                // 1024-byte chunk that is read gets written on the next pass, until read returns
                // -1.
                while (-1 != byteRead) {
                    fos.write(buffer, 0, byteRead)
                    byteRead = fis.read(buffer)
                }
                fis.close()
                fos.close()
            }
        } catch (e: Exception) {
            Log.e(TAG, "copyFile: ", e)
            e.printStackTrace()
        }

    }

    fun dpToPx(dp: Float): Float {
        return dpToPx(RFApp.getInstance(), dp)
    }

    fun dpToPx(context: Context, dp: Float): Float {
        val r = context.resources
        // The result scales with screen density. For example, at density 2.0, 8dp becomes 16px.
        return TypedValue
            .applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.displayMetrics)
    }

    fun checkPermission(context: Context, permission: String): Boolean {
        var result = false
        // On M and above, Context.checkSelfPermission is called by reflection, and any exception
        // gives false. Below M, PackageManager checks the permission for this app's own package.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                val clazz = Class
                    .forName("android.content.Context")
                val method = clazz.getMethod("checkSelfPermission",
                    String::class.java)
                val rest = method.invoke(context, permission)
                if (rest as Int == PackageManager.PERMISSION_GRANTED) {
                    result = true
                } else {
                    result = false
                }
            } catch (e: Exception) {
                result = false
            }

        } else {
            val pm = context.packageManager
            if (pm.checkPermission(permission, context.packageName) == PackageManager.PERMISSION_GRANTED) {
                result = true
            }
        }
        return result
    }

    /**
     * The JSON holds "mac" and "device_id". The device id falls back in order: the telephony id
     * (only with READ_PHONE_STATE), then the MAC, then ANDROID_ID. Any exception makes the whole
     * method return null.
     */
    fun getDeviceInfo(context: Context): String? {
        try {
            val json = JSONObject()
            val tm = context
                .getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            var device_id: String? = null
            if (checkPermission(context, Manifest.permission.READ_PHONE_STATE)) {
                device_id = tm.deviceId
            }
            // Tries the wlan0 address file first, then eth0. If neither exists, mac stays null.
            var mac: String? = null
            var reader: FileReader? = null
            try {
                reader = FileReader("/sys/class/net/wlan0/address")
            } catch (fileNotFoundException: FileNotFoundException) {
                try {
                    reader = FileReader("/sys/class/net/eth0/address")
                } catch (e: FileNotFoundException) {
                    // neither address file can be opened
                }
            }

            var buffer: BufferedReader? = null
            if (reader != null) try {
                buffer = BufferedReader(reader!!, 1024)
                // Only the first line of the address file is used as the MAC.
                mac = buffer.readLine()
            } catch (e: IOException) {
                // mac stays null when the address can't be read
            } finally {
                // Both readers are closed here whether or not the read succeeded.
                try {
                    reader!!.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }

                if (null != buffer) {
                    try {
                        buffer.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }

                }
            }

            // JSONObject.put with a null value removes the mapping, so the "mac" key is absent
            // when no address was read.
            json.put("mac", mac)
            // TextUtils.isEmpty treats null and "" alike, so an empty id also moves on to the next
            // fallback.
            if (TextUtils.isEmpty(device_id)) {
                device_id = mac
            }
            if (TextUtils.isEmpty(device_id)) {
                device_id = Settings.Secure.getString(
                    context.contentResolver,
                    Settings.Secure.ANDROID_ID)
            }
            json.put("device_id", device_id)

            return json.toString()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return null
    }

    /**
     * Only 1 to 7 map to the week1 to week7 strings. Any other value gives "".
     */
    fun getWeekDayStr(dayInt: Int): String = when (dayInt) {
        1 -> RFApp.getInstance().getString(R.string.week1)
        2 -> RFApp.getInstance().getString(R.string.week2)
        3 -> RFApp.getInstance().getString(R.string.week3)
        4 -> RFApp.getInstance().getString(R.string.week4)
        5 -> RFApp.getInstance().getString(R.string.week5)
        6 -> RFApp.getInstance().getString(R.string.week6)
        7 -> RFApp.getInstance().getString(R.string.week7)
        else -> ""
    }

    /**
     * Used as the log tag by the Log.e calls in this object.
     */
    private const val TAG = "rustApp"
}
