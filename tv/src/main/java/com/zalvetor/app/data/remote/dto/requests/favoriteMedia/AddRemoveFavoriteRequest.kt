/*
 * Body that setFavourites posts to add or remove a favourite; device_type defaults to DEVICE when
 * omitted.
 */
package com.zalvetor.app.data.remote.dto.requests.favoriteMedia

import com.zalvetor.app.common.Constants.DEVICE

data class AddRemoveFavoriteRequest (

    val code: String,
    val stream_id: String,
    val fav: String,
    val mac_address: String,
    val uid: String,
    var device_type: String = DEVICE,
    val app_name: String,
    val category_id: String,
    val type: String
)
