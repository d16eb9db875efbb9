/*
 * Body for setLockedCategories; category_id carries the category ids as a list of ints.
 */
package com.zalvetor.app.data.remote.dto.requests.favoriteMedia

import com.zalvetor.app.common.Constants.DEVICE

data class AddRemoveLockCategoriesRequest (
    val code: String,
    val mac_address: String,
    val uid: String,
    val app_name: String,
    var device_type: String = DEVICE,
    val category_id: List<Int>
)
