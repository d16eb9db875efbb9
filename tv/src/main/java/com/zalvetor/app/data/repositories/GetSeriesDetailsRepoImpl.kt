/*
 * Implements GetSeriesDetailsRepository with no members; the Retrofit argument is not stored.
 */
package com.zalvetor.app.data.repositories

import com.zalvetor.app.domain.repositories.GetSeriesDetailsRepository
import retrofit2.Retrofit

@Suppress("UNUSED_PARAMETER")
class GetSeriesDetailsRepoImpl(retrofit: Lazy<Retrofit>) : GetSeriesDetailsRepository
