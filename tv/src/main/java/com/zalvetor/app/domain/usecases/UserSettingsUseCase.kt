/*
 * Exposes the user-facing settings from PreferencesRepository, including language, autoplay,
 * remote control, subtitle styling, the category lock password, QR image, lite mode, auto-sync and
 * the Firebase URL. Each method passes a value straight to one repository member or reads it back.
 * Autosync is the one setting returned as a Flow, so the UI can observe its changes.
 */
package com.zalvetor.app.domain.usecases

import com.zalvetor.app.domain.repositories.PreferencesRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class UserSettingsUseCase @Inject constructor(private val preferencesRepository: PreferencesRepository) {

    fun saveUserLanguage(lang: String){
        preferencesRepository.setLanguage(lang)
    }

    fun getUserLanguage(): String? {
        return preferencesRepository.lang
    }

    fun saveAutoplay(enabled: Boolean) {
        preferencesRepository.autoPlay = enabled
    }
    fun getAutoPLayState(): Boolean {
        return preferencesRepository.autoPlay
    }

    fun saveRcState(enabled: Boolean) {
        preferencesRepository.rc = enabled
    }
    fun getRcState(): Boolean {
        return preferencesRepository.rc
    }

    fun setSubTitleFontSize(size: Int) {
        preferencesRepository.subTitleFontSize = size
    }
    fun getSubTitleFontSize(): Int {
        return preferencesRepository.subTitleFontSize
    }
    fun setSubTitleFontColor(color: Int) {
        preferencesRepository.subTitleFontColor = color

    }

    fun getSubTitleFontColor(): Int {
        return preferencesRepository.subTitleFontColor
    }

    /**
     * Uses the repository method because subTitleBackGround is read-only there.
     */
    fun setSubTitleFontBackGround(color: Int) {
        preferencesRepository.setSubTitleFontBackGround(color)
    }

    fun getSubTitleBackGround(): Int {
        return preferencesRepository.subTitleBackGround
    }
    fun saveLockCategoryPassWord(pass: String) {
        preferencesRepository.categoryPassword = pass
    }
    fun getLOckCategoryPassword(): String {
        return preferencesRepository.categoryPassword
    }
    fun saveRcQrImg(img: String) {
        preferencesRepository.qrCodeImg = img
    }
    fun getRcQrImg(): String {
        return preferencesRepository.qrCodeImg
    }
    /**
     * Returns the stored instanceUrl exactly as saved, with no selection made, widened to a
     * nullable type.
     */
    fun getRandomHost(): String? =
        preferencesRepository.instanceUrl

    /**
     * The repository returns a non-null String, so this result is never null even though it is
     * typed as nullable.
     */
    fun getUserName(): String? {
        return preferencesRepository.userName
    }

    fun getPassword(): String? {
        return preferencesRepository.passWord
    }

    /**
     * A null argument throws NullPointerException at the !! before anything is stored.
     */
    fun saveFireBase(storageFirebaseLink: String?) {
        preferencesRepository.fireBaseUrl = storageFirebaseLink!!
    }

    fun getFireBaseUrl(): String {
        return preferencesRepository.fireBaseUrl
    }

    fun saveAutoAutoSync(enabled: Boolean) {
        preferencesRepository.saveAutoSync(enabled)
    }

    /**
     * Returns the repository Flow itself, so collectors receive later values written by
     * saveAutoAutoSync.
     */
    fun getAutoSyncState(): Flow<Boolean> {
        return preferencesRepository.isAutoSync
    }

    fun getLiteMode(): Boolean {
        return preferencesRepository.isLiteMode
    }

    fun setLiteMode(state: Boolean) {
        preferencesRepository.isLiteMode = state
    }
}
