/*
 * Requests the live categories using the stored activation code, the caller's device identifiers
 * and fixed app and device constants. It converts the response with toResult and writes the list
 * to the live DAO only when the result is Success.
 */
package com.zalvetor.app.domain.usecases

import com.zalvetor.app.common.Constants.APPNAME
import com.zalvetor.app.common.Constants.DEVICE
import com.zalvetor.app.common.Constants.TYPE_LIVE
import com.zalvetor.app.data.local.CinemaDataBase
import com.zalvetor.app.data.local.entities.categories.CategoryEntity
import com.zalvetor.app.data.remote.CinemaService
import com.zalvetor.app.data.remote.dto.response.toResult
import com.zalvetor.app.domain.models.Result
import com.zalvetor.app.domain.repositories.PreferencesRepository
import javax.inject.Inject
import retrofit2.Retrofit

/** Fetches the live categories for the stored code and saves them. */
class GetLiveCategoriesUseCase @Inject constructor(
    private val retrofit: Lazy<Retrofit>,
    private val preferences: PreferencesRepository,
    private val cinemaDataBase: CinemaDataBase
) {
    /**
     * The Lazy builds Retrofit on first use. also returns the Result unchanged, so a Failure
     * reaches the caller and nothing is stored.
     */
    suspend operator fun invoke(macAddress: String, uid: String): Result<List<CategoryEntity>> =
        retrofit.value.create(CinemaService::class.java)
            .getCategories(preferences.appActiveCode, macAddress, uid, APPNAME, DEVICE, TYPE_LIVE)
            .toResult<List<CategoryEntity>>()
            .also { if (it is Result.Success) cinemaDataBase.liveDao.insertCategories(it.value) }
}
