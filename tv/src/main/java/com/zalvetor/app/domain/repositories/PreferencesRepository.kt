/*
 * Declares the app's stored settings, covering credentials, service URLs, stream errors, subtitle
 * styling, sync flags, playback options and language. Most values are read and written as plain
 * properties, but several are read-only and can change only through a paired method, such as
 * subTitleBackGround with setSubTitleFontBackGround, firewallUrl with setFireWallUrl, baseURL with
 * saveBaseURl and lang with setLanguage. Only isAutoSync is exposed as a Flow, so callers can
 * observe it rather than read it once.
 */
package com.zalvetor.app.domain.repositories

import com.zalvetor.app.domain.models.MediaPLayerLinkData
import com.zalvetor.app.domain.models.StreamError
import kotlinx.coroutines.flow.Flow

interface PreferencesRepository
{
    var appActiveCode: String
    // Read-only here, so it is written through setSubTitleFontBackGround.
    val subTitleBackGround: Int
    var subTitleFontColor: Int
    var subTitleFontSize: Int
    var ipUrl: String
    val firewallUrl: String
    var errorUrl: String
    // Grows through addStreamErrors and empties through deleteErrors.
    val errorList: MutableList<StreamError>
    var isFirstRun: Boolean
    var firstSubQr: String
    var secSubQr: String
    var instanceUrl: String
    var userName: String
    var passWord: String
    var expiryDate: String
    var activeCodes: String
    var qrCodeImg: String
    var qrCodeImg2: String
    var rcCodeImg: String
    var rc: Boolean
    var autoPlay: Boolean
    var allowRemoteAction: Boolean
    var isLiteMode: Boolean
    var mediaPLayerLinkData: MediaPLayerLinkData?
    var fireBaseUrl: String
    fun getIsErrorActive(): Boolean
    fun setIsErrorActive(isError: Boolean)
    val baseURL: String
    // A Flow, unlike the other flags, so observers see changes made later through saveAutoSync.
    val isAutoSync: Flow<Boolean>
    fun setFireWallUrl(url: String)
    fun addStreamErrors(streamErrors: MutableList<StreamError>)
    fun deleteErrors()
    fun saveBaseURl(url: String)
    fun saveAutoSync(state: Boolean)
    fun saveCategoriesNeedSync(state: Boolean)
    fun saveFavouritesNeedSync(state: Boolean)
    fun saveNotificationState(state: Boolean)
    fun saveLastMovieCategory(category: Int?)
    fun saveMovieVertical(state: Boolean)
    // Nullable, matching saveLastMovieCategory, which accepts null.
    val lastMovieCategory: Int?
    fun iscCategoriesNeedSync(): Boolean
    val isFavouritesNeedSync: Boolean
    val notificationState: Boolean
    val movieVertical: Boolean

    var categoryPassword: String
    // Nullable, so callers must handle the case where setLanguage has never been called.
    val lang: String?

    fun setLanguage(lang: String)

    fun setSubTitleFontBackGround(color: Int)
}
