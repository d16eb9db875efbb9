/*
 * Implements GetMediaTrailerRepository with no members; the Retrofit argument is not stored.
 */
package com.zalvetor.app.data.repositories

import com.zalvetor.app.domain.repositories.GetMediaTrailerRepository
import retrofit2.Retrofit

@Suppress("UNUSED_PARAMETER")
class MediaTrailerRepositoryImpl(retrofit: Lazy<Retrofit>) : GetMediaTrailerRepository
