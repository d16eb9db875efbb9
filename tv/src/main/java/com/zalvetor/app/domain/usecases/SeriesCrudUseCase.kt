/*
 * Inserts a list of series entities straight into the database's series DAO, suspending while the
 * insert runs.
 */
package com.zalvetor.app.domain.usecases

import com.zalvetor.app.data.local.CinemaDataBase
import com.zalvetor.app.data.local.entities.series.SeriesEntity
import javax.inject.Inject

class SeriesCrudUseCase @Inject constructor(private val cinemaDataBase: CinemaDataBase) {
    suspend fun saveSeriesStreams(series: List<SeriesEntity>) = cinemaDataBase.seriesDao.insertSeries(series)
}
