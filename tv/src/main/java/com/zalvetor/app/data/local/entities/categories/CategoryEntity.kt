package com.zalvetor.app.data.local.entities.categories

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

/**
 * A live category as get-categories sends it; isLocked is kept on the device only.
 */
@Entity(tableName = "categories")
data class CategoryEntity(
    @PrimaryKey @SerializedName("category_id") val categoryId: Int,
    @SerializedName("category_name") val categoryName: String?,
    @SerializedName("parent_id") val parentId: Int?,
    val isLocked: Boolean = false
)
