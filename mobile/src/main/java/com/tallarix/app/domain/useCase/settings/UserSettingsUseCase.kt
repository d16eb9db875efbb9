package com.tallarix.app.domain.useCase.settings

import com.tallarix.app.data.local.MediaPlayerLinkData
import com.tallarix.app.data.local.Preferences
import com.tallarix.app.data.remote.dto.response.LoginDto
import com.tallarix.app.domain.entities.userSettings.AppLanguage
import kotlinx.coroutines.flow.MutableStateFlow
import org.json.JSONObject

/** The user's stored settings: language, first run, Remote Config values, login and stream links. */
class UserSettingsUseCase(private val preferences: Preferences) {
    var currentLanguage: AppLanguage
        get() = preferences.getLanguage()
        set(value) = preferences.setLanguage(value)

    /** Counts logins; the home reloads its media whenever it changes. */
    val updateDataFlow = MutableStateFlow(0)

    fun isFirstTime() = preferences.isFirstTime()
    fun setIsFirstTime() = preferences.setIsFirstTime()
    fun isLoggedIn() = preferences.getActiveCodes() != null

    fun setRemoteConfig(baseUrl: String, ips: String) {
        preferences.setBaseURL(baseUrl)
        preferences.setIps(ips)
    }

    /** Keeps the code and credentials; the stream host is the `ips` entry named host_name, else domain:port. */
    fun saveLogin(code: String, login: LoginDto) {
        val host = login.host_name?.let { JSONObject(preferences.getIps()).getString(it) }
            ?: "http://${login.domain_name}:${login.port}"
        preferences.setActiveCodes(code)
        preferences.setMediaPLayerLinkData(MediaPlayerLinkData(host, login.username, login.password, login.host_key))
        updateDataFlow.value++
    }

    /** host/type/user/password/id.ext, e.g. type "live" with ext "ts". */
    fun getLinkForMediaPlayer(id: Int, type: String, ext: String) =
        preferences.getMediaPLayerLinkData().run { "$host/$type/$userName/$password/$id.$ext" }

    fun getTextColor() = preferences.getTextColor()
    fun getBgColor() = preferences.getBgColor()
    fun getTextSize() = preferences.getTextSize()
}
