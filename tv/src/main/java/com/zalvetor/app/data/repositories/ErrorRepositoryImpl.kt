/*
 * Implements ErrorRepository with no members; the Retrofit and preferences arguments are not
 * stored.
 */
package com.zalvetor.app.data.repositories

import com.zalvetor.app.domain.repositories.ErrorRepository
import com.zalvetor.app.domain.repositories.PreferencesRepository
import retrofit2.Retrofit

@Suppress("UNUSED_PARAMETER")
class ErrorRepositoryImpl(retrofit: Lazy<Retrofit>, preferencesRepository: PreferencesRepository) : ErrorRepository
