/*
 * Stores the app's settings, login, stream errors and playback positions in one private
 * SharedPreferences file, with Gson turning the link data and the error list into JSON strings.
 * Each getter gives a default when its key is missing. Every setter goes through put, which writes
 * Booleans and Longs with their typed calls and stores anything else as text. Nothing is cached
 * here, so each get reads the value stored at that moment.
 */
package com.tallarix.app.data.local

import android.content.Context
import androidx.core.content.edit
import com.google.gson.Gson
import com.tallarix.app.domain.entities.StreamError
import com.tallarix.app.domain.entities.media.shared.DurationAndProgress
import com.tallarix.app.domain.entities.userSettings.AppLanguage
import java.util.UUID

/** What the stream links need after login: host (from `ips` or domain:port) and credentials. */
data class MediaPlayerLinkData(val host: String = "", val userName: String = "", val password: String = "", val hostKey: String = "")

/** What the app keeps between runs (SharedPreferences "CinemaPrime"). */
class Preferences(context: Context) {
    /**
     * Every value the class keeps lives in this one file, so changing its name makes all stored
     * values look missing.
     */
    private val prefs = context.getSharedPreferences("CinemaPrime", Context.MODE_PRIVATE)
    private val gson = Gson()

    private fun string(key: String) = prefs.getString(key, null)
    /**
     * edit from core-ktx applies the change without waiting for the disk write. Any value that is
     * not a Boolean or Long, an Int for example, is stored as a string and must be read back with
     * string().
     */
    private fun put(key: String, value: Any) = prefs.edit {
        when (value) {
            is Boolean -> putBoolean(key, value)
            is Long -> putLong(key, value)
            else -> putString(key, value.toString())
        }
    }

    /**
     * valueOf throws if the stored name is not an AppLanguage constant, for example after a
     * constant is renamed.
     */
    fun getLanguage() = AppLanguage.valueOf(string("language") ?: AppLanguage.English.name)
    fun setLanguage(language: AppLanguage) = put("language", language.name)
    fun isFirstTime() = prefs.getBoolean("first_time", true)
    fun setIsFirstTime() = put("first_time", false)

    fun getBaseURL() = string("base_url") ?: ""
    fun setBaseURL(url: String) = put("base_url", url)
    /** Remote Config `ips`: JSON of host name -> host URL. */
    fun getIps() = string("ips") ?: "{}"
    fun setIps(ips: String) = put("ips", ips)
    fun getActiveCodes() = string("code")
    fun setActiveCodes(code: String) = put("code", code)
    /** Made once, sent as the device's uid. */
    fun getUid() = string("uid") ?: UUID.randomUUID().toString().also { put("uid", it) }
    /**
     * With nothing stored, "{}" parses to a MediaPlayerLinkData whose fields are all empty
     * strings, because every constructor parameter has a default.
     */
    fun getMediaPLayerLinkData(): MediaPlayerLinkData = gson.fromJson(string("link") ?: "{}", MediaPlayerLinkData::class.java)
    fun setMediaPLayerLinkData(data: MediaPlayerLinkData) = put("link", gson.toJson(data))

    fun isErrorActive() = prefs.getBoolean("error_active", false)
    fun setErrorActive(value: Boolean) = put("error_active", value)
    fun getErrorUrl() = string("error_url")
    fun setErrorUrl(url: String) = put("error_url", url)
    /**
     * Returns a new mutable list, which is empty when no errors have been stored.
     */
    fun getErrorList(): MutableList<StreamError> = gson.fromJson(string("errors") ?: "[]", Array<StreamError>::class.java).toMutableList()
    /**
     * Replaces the whole stored list rather than appending to it, so callers must pass the full
     * list.
     */
    fun addStreamErrors(errors: List<StreamError>) = put("errors", gson.toJson(errors))

    /** Saved playback (ms) of a movie or episode; type "movie" or "series". */
    fun getDurationAndProgress(type: String, id: Int) =
        DurationAndProgress(prefs.getLong("duration_$type$id", 0), prefs.getLong("progress_$type$id", 0))
    /**
     * Keys join type and id with no separator. For example, type "movie" and id 42 give
     * "progress_movie42", the same key getDurationAndProgress reads.
     */
    fun setProgress(type: String, id: Int, progress: Long) = put("progress_$type$id", progress)
    fun setDuration(type: String, id: Int, duration: Long) = put("duration_$type$id", duration)

    fun getTextColor() = TextColors.valueOf(string("text_color") ?: TextColors.White.name)
    fun getBgColor() = BackGroundColor.valueOf(string("bg_color") ?: BackGroundColor.None.name)
    fun getTextSize() = TextSize.valueOf(string("text_size") ?: TextSize.Medium.name)
}
