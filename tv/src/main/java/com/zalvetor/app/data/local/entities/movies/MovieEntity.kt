/*
 * Room row for one movie keyed by streamId. Besides catalogue fields, it keeps favourite and
 * played flags and the playerTime and fullTime values.
 */
package com.zalvetor.app.data.local.entities.movies

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "movies")
data class MovieEntity(
    @PrimaryKey val streamId: Int,
    val name: String?,
    val streamIcon: String?,
    val categoryId: Int?,
    val containerExtension: String?,
    val rating: String?,
    val isFavourite: Boolean,
    val isPlayedBefore: Boolean,
    val playerTime: Int,
    val fullTime: Int
)
