package com.tallarix.app.data.remote.dto.requests

/** Body for setFavourite; fav is "1" to add, "0" to remove; type is movie, series or live. */
data class AddRemoveFavoriteRequest(
    val code: String,
    val stream_id: String,
    val fav: String,
    val mac_address: String,
    val uid: String,
    val device_type: String,
    val app_name: String,
    val category_id: String,
    val type: String,
)
