/*
 * Body listing favourites in bulk. Each entry has a type, and its streamId is sent as a string
 * under stream_id.
 */
package com.zalvetor.app.data.remote.dto.requests.bulk

import com.google.gson.annotations.SerializedName

data class BulkFavouritesRequest(val favourites: List<BulkFavourite>)

data class BulkFavourite(@SerializedName("stream_id") val streamId: String, val type: String)
