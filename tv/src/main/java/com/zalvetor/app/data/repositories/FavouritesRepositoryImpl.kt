/*
 * Implements FavouritesRepository with no members; the Retrofit and database arguments are not
 * stored.
 */
package com.zalvetor.app.data.repositories

import com.zalvetor.app.data.local.CinemaDataBase
import com.zalvetor.app.domain.repositories.FavouritesRepository
import retrofit2.Retrofit

@Suppress("UNUSED_PARAMETER")
class FavouritesRepositoryImpl(retrofit: Lazy<Retrofit>, dataBase: CinemaDataBase) : FavouritesRepository
