/*
 * Maps each PreferencesRepository setting to a SharedPreferences key through the pref delegate.
 * pref reads with the getter that matches the default's type and writes through put. Read-only
 * properties are written by separate setters to the same key. Writes use apply, so they reach
 * memory at once and disk in the background. isAutoSync mirrors its key in a StateFlow so
 * observers see changes.
 */
package com.zalvetor.app.data.repositories

import android.content.SharedPreferences
import android.graphics.Color
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zalvetor.app.common.Constants
import com.zalvetor.app.domain.models.MediaPLayerLinkData
import com.zalvetor.app.domain.models.StreamError
import com.zalvetor.app.domain.repositories.PreferencesRepository
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Every setting in the "ZalveTor" SharedPreferences. appActiveCode and activeCodes share one key.
 * Lists and objects are stored as JSON.
 */
class PreferencesRepoImpl(private val prefs: SharedPreferences) : PreferencesRepository {
    /**
     * A single Gson serves the errorList and mediaPLayerLinkData JSON.
     */
    private val gson = Gson()

    /**
     * Each delegate reads its key on every access, so a write to the same key shows up at once. An
     * unset key gives the default.
     */
    override var appActiveCode by pref(Constants.AppActiveCode, "")
    /**
     * Read-only here; setSubTitleFontBackGround writes the same key.
     */
    override val subTitleBackGround by pref(Constants.FONTBACKGROUND, Color.BLACK)
    override var subTitleFontColor by pref(Constants.FONTCOLOR, Color.WHITE)
    override var subTitleFontSize by pref(Constants.FONTSIZE, Constants.MEDIUMFONT)
    override var ipUrl by pref(Constants.IP, "")
    /**
     * Written through setFireWallUrl.
     */
    override val firewallUrl by pref(Constants.FIREWALL, "")
    override var errorUrl by pref(Constants.errorUrlKey, "")
    override var isFirstRun by pref(Constants.ISFIRST, true)
    override var firstSubQr by pref(Constants.FIRSTSUBQR, "")
    override var secSubQr by pref(Constants.SECSUBQR, "")
    override var instanceUrl by pref(Constants.URL, "")
    override var userName by pref(Constants.USER_NAME, "")
    override var passWord by pref(Constants.PASSWORD, "")
    override var expiryDate by pref(Constants.EXPIRE_DATE, "")
    override var activeCodes by pref(Constants.ACTIVATION_CODE, "")
    override var qrCodeImg by pref(Constants.RCIMAGE, "")
    override var qrCodeImg2 by pref(Constants.RCIMAGE2, "")
    override var rcCodeImg by pref("rcCodeImg", "")
    override var rc by pref(Constants.RC, false)
    override var autoPlay by pref(Constants.AUTOPLAY, false)
    override var allowRemoteAction by pref(Constants.ALLOWREMOTE, false)
    override var isLiteMode by pref(Constants.Lite, false)
    override var fireBaseUrl by pref(Constants.FireBase, "")
    /**
     * Stays Constants.API_BASE_URL until saveBaseURl stores another value.
     */
    override val baseURL by pref("baseUrl", Constants.API_BASE_URL)
    override var categoryPassword by pref(Constants.CATEGORYPASSWORD, "")
    /**
     * The property type is String?, but the default is a String, so the read goes through
     * getString.
     */
    override val lang: String? by pref(Constants.LANGUAGE, Constants.PORTUGUESE)
    override val isFavouritesNeedSync by pref(Constants.SYNCFAV, false)
    override val notificationState by pref(Constants.FCM, true)
    override val movieVertical by pref(Constants.VERTICAL, false)
    /**
     * Read from prefs only once, at construction; saveAutoSync keeps the flow and the key in step.
     */
    override val isAutoSync = MutableStateFlow(prefs.getBoolean(Constants.AUTOSYNC, false))

    /**
     * Parsed anew on each read, so changing the returned list saves nothing. An absent key parses
     * "[]" into an empty list.
     */
    override val errorList: MutableList<StreamError>
        get() = gson.fromJson(prefs.getString(Constants.ERROR_KEY, "[]"), object : TypeToken<MutableList<StreamError>>() {}.type)

    /**
     * Setting null removes the key, and an absent key reads back as null.
     */
    override var mediaPLayerLinkData: MediaPLayerLinkData?
        get() = prefs.getString(Constants.MediaPLayerLinkDataKey, null)?.let { gson.fromJson(it, MediaPLayerLinkData::class.java) }
        set(value) = put(Constants.MediaPLayerLinkDataKey, value?.let(gson::toJson))

    /**
     * contains tells a stored 0 apart from no value. saveLastMovieCategory(null) removes the key,
     * so this property then returns null.
     */
    override val lastMovieCategory: Int?
        get() = if (prefs.contains(Constants.CATEGORY)) prefs.getInt(Constants.CATEGORY, 0) else null

    override fun getIsErrorActive() = prefs.getBoolean(Constants.errorActiveKey, false)
    override fun setIsErrorActive(isError: Boolean) = put(Constants.errorActiveKey, isError)
    override fun setFireWallUrl(url: String) = put(Constants.FIREWALL, url)
    /**
     * Appends to what is stored: stored [a] plus [b, c] saves [a, b, c].
     */
    override fun addStreamErrors(streamErrors: MutableList<StreamError>) = put(Constants.ERROR_KEY, gson.toJson(errorList + streamErrors))
    /**
     * Removes the key, so errorList then reads an empty list.
     */
    override fun deleteErrors() = put(Constants.ERROR_KEY, null)
    override fun saveBaseURl(url: String) = put("baseUrl", url)
    override fun saveAutoSync(state: Boolean) {
        put(Constants.AUTOSYNC, state)
        isAutoSync.value = state
    }
    override fun saveCategoriesNeedSync(state: Boolean) = put(Constants.SYNCCATS, state)
    override fun iscCategoriesNeedSync() = prefs.getBoolean(Constants.SYNCCATS, false)
    override fun saveFavouritesNeedSync(state: Boolean) = put(Constants.SYNCFAV, state)
    override fun saveNotificationState(state: Boolean) = put(Constants.FCM, state)
    override fun saveLastMovieCategory(category: Int?) = put(Constants.CATEGORY, category)
    override fun saveMovieVertical(state: Boolean) = put(Constants.VERTICAL, state)
    override fun setLanguage(lang: String) = put(Constants.LANGUAGE, lang)
    override fun setSubTitleFontBackGround(color: Int) = put(Constants.FONTBACKGROUND, color)

    /**
     * null removes the key, and Booleans and Ints keep their type. Any other value, a Long
     * included, is stored as its toString text.
     */
    private fun put(key: String, value: Any?) = prefs.edit().apply {
        when (value) {
            null -> remove(key)
            is Boolean -> putBoolean(key, value)
            is Int -> putInt(key, value)
            else -> putString(key, value.toString())
        }
    }.apply()

    /**
     * Dispatches on the runtime type of default, so a key's stored value must have that same type;
     * SharedPreferences typed getters throw ClassCastException on a mismatch. The unchecked cast
     * back to T relies on this.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> pref(key: String, default: T) = object : ReadWriteProperty<Any, T> {
        override fun getValue(thisRef: Any, property: KProperty<*>): T = when (default) {
            is Boolean -> prefs.getBoolean(key, default)
            is Int -> prefs.getInt(key, default)
            else -> prefs.getString(key, default as String)
        } as T

        // Routes through put, so setting null removes the key.
        override fun setValue(thisRef: Any, property: KProperty<*>, value: T) = put(key, value)
    }
}
