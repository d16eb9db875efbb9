/*
 * Room row and Gson shape of one live channel, plus the mapping from old-database channels.
 */
package com.zalvetor.app.data.local.entities.live

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName
import com.zalvetor.app.data.old.oldentities.live.OldChannel

/**
 * A live channel as get-live-streams sends it; isFavourite is kept on the device only.
 */
@Entity(tableName = "channels")
data class ChannelEntity(
    @PrimaryKey @SerializedName("stream_id") val streamId: Int,
    val num: Int?,
    val name: String?,
    @SerializedName("stream_type") val streamType: String?,
    @SerializedName("stream_icon") val streamIcon: String?,
    @SerializedName("category_id") val categoryId: Int?,
    val added: String?,
    val isFavourite: Boolean = false
)

/**
 * Copies each old channel field by field. The old row has no stream type, so every mapped row gets
 * "live", and the favourite state carries over. An empty list maps to an empty list.
 */
fun List<OldChannel>.toChannelEntities() = map {
    ChannelEntity(it.streamId, it.num, it.name, "live", it.streamIcon, it.categoryId, it.added, it.isFavourite)
}
