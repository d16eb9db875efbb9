/*
 * Collects the app's fixed values in one object: string keys and tags such as media types and
 * languages, HTTP header names and request defaults, and three integer font sizes, which other
 * classes pull in by static import.
 */
package com.zalvetor.app.common

object Constants {
    const val URL = "Url"
    const val APPNAME = "mycn"
    const val ENGLISH = "en"
    const val PORTUGUESE = "pt"
    const val ARABIC = "ar"
    const val TYPE_LIVE = "live"
    const val TYPE_MOVIE = "movie"
    const val TYPE_SERIES ="series"
    const val TYPE_ALL = "all"
    /**
     * Declared val, not const val, so it is a runtime property rather than a compile-time constant
     * and cannot be used as an annotation argument; FONTCOLOR and FONTBACKGROUND below are the
     * same.
     */
    val TYPE_EPISODE = "episode"
    const val MEDIA_ID = "id"
    const val MEDIATYPE = "type"
    const val MEDIANAME = "mediaNAme"
    const val SYNCCATS = "syncCats"
    const val SYNCFAV = "syncFav"
    const val AUTOSYNC = "AutoSync"
    const val RC = "Rc"
    /**
     * Same value as AppActiveCode below, so both names refer to one key.
     */
    const val ACTIVATION_CODE = "activeCode"
    const val VERTICAL = "vertical"
    const val PASSWORD = "password"
    const val FIRSTSUBQR = "FIRSTSUBQR"
    const val SECSUBQR = "SECSUBQR"
    const val RCIMAGE = "RCIMAGE"
    const val RCIMAGE2 = " RCIMAGE2"
    const val ISPLAYED = "isPlayed"
    const val AUTOPLAY = "AutoPlay"
    const val ISFIRST = "isFirst"
    const val errorUrlKey = "errorUrlKey"
    const val errorActiveKey = "errorActiveKey"
    const val CATEGORY = "category"
    const val CATEGORYPASSWORD = "CategoryPass"
    const val MediaPLayerLinkDataKey = "HOST"
    const val SMALLFONT = 25
    const val MEDIUMFONT = 35
    const val LARGEFONT = 45
    val FONTCOLOR = "FontColor"
    val FONTBACKGROUND = "FontBackGround"
    const val FONTSIZE = "FontSize"
    /**
     * CinemaPrimeModule opens the SharedPreferences file by this name, so changing it points the
     * app at a new, empty file.
     */
    const val PREFNAME = "ZalveTor"
    const val LANGUAGE = "language"
    const val TEMPUID = "TEMP_UID_PLACEHOLDER"
    const val TEMPMAC = "00%3A00%3A00%3A00%3A00%3A00"
    const val FCM = "fcm"
    const val Lite = "lite"
    const val EXPIRE_DATE = "ExpireDate"
    const val LASTMINUTE = "lastMinute"
    const val ALLOWREMOTE = "ALLOWREMOTE"
    const val AppActiveCode = "activeCode"
    const val FireBase = "FIREBASE_INSTANCE_URL"
    const val IP = "ip"
    const val EPISODENUM = "episodeNum"
    const val USER_AGENT = "cinemap-1"
    const val DEVICE = "android-box"
    const val HEADER_CACHE_CONTROL = "Cache-Control"
    const val HEADER_PRAGMA = "Pragma"
    const val VERSION_NAME = "2.1.7"
    const val API_BASE_URL = "https://api.example/"
    const val USER_NAME = "userName"
    /**
     * Id of the notification channel that CinemaPrimeApp creates.
     */
    const val FCM_CHANNEL_ID = "12"
    const val ERROR_KEY = "ERROR_KEY"
    const val SEASON = "season"
    const val FIREWALL = "firewall"


}
