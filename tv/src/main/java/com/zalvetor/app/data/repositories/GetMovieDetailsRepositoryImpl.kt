/*
 * Implements GetMovieDetailsRepository with no members; the Retrofit argument is not stored.
 */
package com.zalvetor.app.data.repositories

import com.zalvetor.app.domain.repositories.GetMovieDetailsRepository
import retrofit2.Retrofit

@Suppress("UNUSED_PARAMETER")
class GetMovieDetailsRepositoryImpl(retrofit: Lazy<Retrofit>) : GetMovieDetailsRepository
