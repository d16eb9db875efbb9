package com.tallarix.app.common.utils

import android.content.Context
import android.os.Build

/** e.g. "Google Pixel 7". */
fun getDeviceName(): String =
    if (Build.MODEL.startsWith(Build.MANUFACTURER, true)) Build.MODEL else "${Build.MANUFACTURER} ${Build.MODEL}"

/** The app's user agent for stream requests, e.g. "com.tallarix.app/1.0 (Linux; Android 15)". */
fun Context.getUserAgent(): String {
    val version = packageManager.getPackageInfo(packageName, 0).versionName
    return "$packageName/$version (Linux; Android ${Build.VERSION.RELEASE})"
}
