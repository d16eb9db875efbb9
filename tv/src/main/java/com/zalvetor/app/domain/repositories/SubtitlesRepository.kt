/*
 * Every call takes the same five nullable identifying arguments and returns Result<Any>, so a
 * caller casts the success value to the shape it expects.
 */
package com.zalvetor.app.domain.repositories

import com.zalvetor.app.domain.models.Result

/** Subtitle languages, search and download through the backend's subtitle endpoints. */
interface SubtitlesRepository {
    suspend fun getAvailableLangs(
        activeCode: String?, macAddress: String?, uid: String?, app: String?, device: String?,
    ): Result<Any>

    /**
     * Search narrows the results by media name and language code.
     */
    suspend fun getAvailableSubs(
        activeCode: String?, macAddress: String?, uid: String?, app: String?, device: String?,
        mediaName: String?, lang: String?
    ): Result<Any>

    suspend fun downloadSubTitle(
        activeCode: String?, macAddress: String?, uid: String?, app: String?, device: String?,
        id: String?
    ): Result<Any>
}
