/*
 * Implements BannerRepository with no members; the database argument is taken but not stored.
 */
package com.zalvetor.app.data.repositories

import com.zalvetor.app.data.local.CinemaDataBase
import com.zalvetor.app.domain.repositories.BannerRepository

@Suppress("UNUSED_PARAMETER")
class BannerRepositoryImpl(dataBase: CinemaDataBase) : BannerRepository
