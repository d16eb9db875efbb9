/*
 * Room rows for series and their episodes. Episodes link to a series only through the seriesId
 * column, with no declared foreign key, so removing a series leaves its episodes in place.
 */
package com.zalvetor.app.data.local.entities.series

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "series")
data class SeriesEntity(
    @PrimaryKey val seriesId: Int,
    val name: String?,
    val cover: String?,
    val categoryId: Int?,
    val rating: String?,
    val isFavourite: Boolean
)

/**
 * Keyed by the string id alone, so one id can belong to only one stored episode.
 */
@Entity(tableName = "episodes")
data class EpisodeEntity(
    @PrimaryKey val id: String,
    val seriesId: Int,
    val season: Int,
    val episodeName: String?,
    val seriesImage: String?,
    val containerExtension: String?,
    val isPlayedBefore: Boolean,
    val playerTime: Int,
    val fullTime: Int
)
