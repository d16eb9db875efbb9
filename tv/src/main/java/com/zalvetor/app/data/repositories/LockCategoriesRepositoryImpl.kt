/*
 * Implements LockCategoriesRepository with no members; the Retrofit and database arguments are not
 * stored.
 */
package com.zalvetor.app.data.repositories

import com.zalvetor.app.data.local.CinemaDataBase
import com.zalvetor.app.domain.repositories.LockCategoriesRepository
import retrofit2.Retrofit

@Suppress("UNUSED_PARAMETER")
class LockCategoriesRepositoryImpl(retrofit: Lazy<Retrofit>, dataBase: CinemaDataBase) : LockCategoriesRepository
