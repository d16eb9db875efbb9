/*
 * Old movie row and its mapping to MovieEntity.
 */
package com.zalvetor.app.data.old.oldentities.movie

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.zalvetor.app.data.local.entities.movies.MovieEntity

/** A movie row of the old database (zalveTorApp). */
@Entity(tableName = "movie")
data class OldMovie(
    @PrimaryKey val streamId: Int,
    val name: String?,
    val streamIcon: String?,
    val categoryId: Int?,
    val containerExtension: String?,
    val rating: String?,
    val isFavourite: Boolean,
    val isPlayed: Boolean,
    val playerTime: Int,
    val fullTime: Int
)

/**
 * Copies the fields positionally, with isPlayed becoming isPlayedBefore. Reordering MovieEntity's
 * constructor would silently swap same-typed fields such as name and streamIcon.
 */
fun List<OldMovie>.toMovieEntities() = map {
    MovieEntity(
        it.streamId, it.name, it.streamIcon, it.categoryId, it.containerExtension, it.rating,
        it.isFavourite, it.isPlayed, it.playerTime, it.fullTime
    )
}
