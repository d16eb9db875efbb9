package com.zalvetor.app.data.repositories

import com.zalvetor.app.data.remote.CinemaService

// SubtitlesRepositoryImpl passes nullable identity values to the subtitle endpoints, whose
// parameters are non-null; these overloads send a missing value as an empty one, which the
// backend refuses like an unknown code.

internal suspend fun CinemaService.getAvailableLanguages(
    code: String?, mac: String?, uid: String?, app: String?, device: String?
) = getAvailableLanguages(code.orEmpty(), mac.orEmpty(), uid.orEmpty(), app.orEmpty(), device.orEmpty())

internal suspend fun CinemaService.subtitleSearch(
    code: String?, mac: String?, uid: String?, app: String?, device: String?, query: String?, lang: String?
) = subtitleSearch(code.orEmpty(), mac.orEmpty(), uid.orEmpty(), app.orEmpty(), device.orEmpty(), query.orEmpty(), lang.orEmpty())

internal suspend fun CinemaService.downloadSubtitle(
    code: String?, mac: String?, uid: String?, app: String?, device: String?, id: String?
) = downloadSubtitle(code.orEmpty(), mac.orEmpty(), uid.orEmpty(), app.orEmpty(), device.orEmpty(), id.orEmpty())
