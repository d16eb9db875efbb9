/*
 * Old series and episode rows, and their mappings to SeriesEntity and EpisodeEntity.
 */
package com.zalvetor.app.data.old.oldentities.series

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.zalvetor.app.data.local.entities.series.EpisodeEntity
import com.zalvetor.app.data.local.entities.series.SeriesEntity

/** Series and episode rows of the old database (zalveTorApp). */
@Entity(tableName = "series")
data class OldSeries(
    @PrimaryKey val seriesId: Int,
    val name: String?,
    val cover: String?,
    val categoryId: Int?,
    val rating: String?,
    val isFavourite: Boolean
)

@Entity(tableName = "episode")
data class OldEpisode(
    @PrimaryKey val id: String,
    val seriesId: Int,
    val season: Int,
    val title: String?,
    val image: String?,
    val containerExtension: String?,
    val playerTime: Int,
    val fullTime: Int
)

/**
 * Copies every field in order, and the favourite state carries over.
 */
fun List<OldSeries>.toSeriesEntities() = map {
    SeriesEntity(it.seriesId, it.name, it.cover, it.categoryId, it.rating, it.isFavourite)
}

/**
 * title becomes episodeName and image becomes seriesImage. isPlayedBefore is always true, since
 * OldEpisode has no played flag. The arguments are positional, so reordering EpisodeEntity would
 * swap same-typed strings.
 */
fun List<OldEpisode>.toEpisodeEntities() = map {
    EpisodeEntity(
        it.id, it.seriesId, it.season, it.title, it.image, it.containerExtension, true,
        it.playerTime, it.fullTime
    )
}
