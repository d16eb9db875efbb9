/*
 * Reads and writes the live tables. Both insert methods use REPLACE, so a row whose primary key is
 * already stored is overwritten whole, including the device-only isFavourite or isLocked flag.
 */
package com.zalvetor.app.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.zalvetor.app.data.local.entities.categories.CategoryEntity
import com.zalvetor.app.data.local.entities.live.ChannelEntity

@Dao
interface LiveDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertChannel(channels: List<ChannelEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertCategories(categories: List<CategoryEntity>)

    /**
     * Returns only the streamIds of rows stored with isFavourite true.
     */
    @Query("SELECT streamId FROM channels WHERE isFavourite = 1")
    suspend fun getFavouriteChannelIds(): List<Int>

    /**
     * Room binds locked as 1 or 0, so passing false returns the unlocked categories.
     */
    @Query("SELECT * FROM categories WHERE isLocked = :locked")
    suspend fun getCategories(locked: Boolean): List<CategoryEntity>

    /**
     * In SQLite an ascending sort puts rows with a null num first.
     */
    @Query("SELECT * FROM channels ORDER BY num")
    suspend fun getAllChannels(): List<ChannelEntity>

    @Query("SELECT * FROM channels WHERE categoryId = :categoryId ORDER BY num")
    suspend fun getChannelsByCategory(categoryId: Int): List<ChannelEntity>
}
