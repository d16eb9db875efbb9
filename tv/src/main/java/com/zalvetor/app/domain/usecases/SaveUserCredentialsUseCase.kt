package com.zalvetor.app.domain.usecases

import android.util.Log
import com.zalvetor.app.domain.models.MediaPLayerLinkData
import com.zalvetor.app.domain.repositories.PreferencesRepository
import javax.inject.Inject

/**
 * Wraps PreferencesRepository for login-related state: user credentials, the active code, base,
 * IP, firewall and error URLs, first-run and sync flags, and media player link data. Every method
 * reads or writes one repository value, except invoke, which writes four values in one call. Any
 * values written here can be read back through the same repository by other use cases, such as
 * UserSettingsUseCase, which reads userName, passWord and instanceUrl.
 */
class SaveUserCredentialsUseCase @Inject constructor(private val sharedPreferencesRepository: PreferencesRepository) {
    /**
     * Stores the user name, instance URL, password and expiry date, but not activeCode, which is
     * stored only through setActiveCodes.
     */
    operator fun invoke(
        activeCode: String,
        userName: String,
        url: String,
        expireDate: String,
        password: String
    ) {
        // Writes the user name, URL and expiry date to logcat at error level, leaving the password
        // out.
        Log.e("creds", "invoke: $userName ,  $url , $expireDate " )
        sharedPreferencesRepository.userName = userName
        sharedPreferencesRepository.instanceUrl = url
        sharedPreferencesRepository.passWord = password
        sharedPreferencesRepository.expiryDate = expireDate

    }
    /**
     * Writes appActiveCode, which getActiveCode reads back.
     */
    fun setActiveCodes(activeCode: String){
        sharedPreferencesRepository.appActiveCode = activeCode
    }

    fun getActiveCode(): String {
        return sharedPreferencesRepository.appActiveCode
    }

    fun getInstanceUrl(): String {
        return sharedPreferencesRepository.instanceUrl
    }
    fun getUserName(): String {
        return sharedPreferencesRepository.userName
    }
    fun getPassWord(): String {
        return sharedPreferencesRepository.passWord
    }

    fun getExpiry(): String {
        return sharedPreferencesRepository.expiryDate

    }
    /**
     * The parameter is named code, yet it is passed on as the base URL, and getBaseUrl returns it
     * through baseURL.
     */
    fun saveBaseUrl(code: String) {
        sharedPreferencesRepository.saveBaseURl(code)
    }

    fun getBaseUrl(): String {
        return sharedPreferencesRepository.baseURL
    }
    fun saveIsFirstRun(isFirst: Boolean) {
        sharedPreferencesRepository.isFirstRun = isFirst
    }

    fun isFirstRun(): Boolean {
        return sharedPreferencesRepository.isFirstRun
    }

    /**
     * Delegates to the repository method of the same spelling, while the favourites flag below is
     * a property rather than a method.
     */
    fun iscCategoriesNeedSync() : Boolean{
        return sharedPreferencesRepository.iscCategoriesNeedSync()
    }

    fun saveCategoriesNeedSync(state: Boolean) {
        sharedPreferencesRepository.saveCategoriesNeedSync(state)
    }

    fun isFavouritesNeedSync() : Boolean {
        return sharedPreferencesRepository.isFavouritesNeedSync
    }

    fun saveFavouritesNeedSync(state: Boolean) {
        sharedPreferencesRepository.saveFavouritesNeedSync(state)
    }
    fun saveNotificationState(state: Boolean){
        sharedPreferencesRepository.saveNotificationState(state)
    }
    fun getNotificationState(): Boolean {
        return sharedPreferencesRepository.notificationState
    }

    /**
     * The IP URL is stored here and read back by getIpUrl, for example as the url argument of
     * LoginRepository.getUserIp.
     */
    fun setIpUrl(url: String) {
        sharedPreferencesRepository.ipUrl = url
    }
    fun getIpUrl(): String {
        return sharedPreferencesRepository.ipUrl
    }
    /**
     * Goes through a method because firewallUrl is read-only on the repository.
     */
    fun setFireWallUrl(url: String) {
        sharedPreferencesRepository.setFireWallUrl(url)
    }
    fun getFirewallUrl(): String {
        return sharedPreferencesRepository.firewallUrl
    }
    /**
     * Accepts only non-null data, although the repository property is nullable.
     */
    fun setMediaPLayerLinkData(data: MediaPLayerLinkData) {
        sharedPreferencesRepository.mediaPLayerLinkData = data
    }
    fun setErrorUrl(url: String) {
        sharedPreferencesRepository.errorUrl = url
    }
    /**
     * Goes through the repository's explicit setter, and getIsErrorActive is its matching reader.
     */
    fun setIsErrorActive(enable: Boolean) {
        sharedPreferencesRepository.setIsErrorActive(enable)
    }
}
