package com.zalvetor.app.data.old.oldentities.live

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A channel row of the old database (zalveTorApp). */
@Entity(tableName = "channel")
data class OldChannel(
    @PrimaryKey val streamId: Int,
    val num: Int?,
    val name: String?,
    val streamIcon: String?,
    val categoryId: Int?,
    val added: String?,
    val isFavourite: Boolean
)
