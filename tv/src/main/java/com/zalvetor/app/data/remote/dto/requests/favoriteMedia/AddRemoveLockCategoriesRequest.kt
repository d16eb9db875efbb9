package com.zalvetor.app.data.remote.dto.requests.favoriteMedia

/**
 * Body for setLockedCategories. The whole list of category ids goes in one request.
 */
data class AddRemoveLockCategoriesRequest (
    val code: String,
    val mac_address: String,
    val uid: String,
    val app_name: String,
    var device_type: String = "android-box",
    val category_id: List<Int>
)
