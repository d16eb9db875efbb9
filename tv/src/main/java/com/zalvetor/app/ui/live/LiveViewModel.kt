/*
 * Keeps two channel views for the live screen, both read from the local database. One maps every
 * listed category to its rows; the other is a one-entry map for the chosen category, whose name
 * comes from the loaded category list. Selection positions are kept here so fragments can restore
 * them.
 */
package com.zalvetor.app.ui.live

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalvetor.app.data.local.CinemaDataBase
import com.zalvetor.app.data.local.entities.categories.CategoryEntity
import com.zalvetor.app.data.local.entities.live.ChannelEntity
import com.zalvetor.app.domain.usecases.UserSettingsUseCase
import com.zalvetor.app.ui.live.liveRows.LiveRowsModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Live screen state over the channels and categories the login's download stored. Rows are keyed
 * by category name. Locked categories are left out of both views.
 */
@HiltViewModel
class LiveViewModel @Inject constructor(
    private val dataBase: CinemaDataBase,
    userSettingsUseCase: UserSettingsUseCase
) : ViewModel() {
    val liteMode = userSettingsUseCase.getLiteMode()

    private val _latestChannels = MutableStateFlow(emptyMap<String, List<LiveRowsModel>>())
    val latestChannels = _latestChannels.asStateFlow()
    private val _filteredChannels = MutableStateFlow(emptyMap<String, List<LiveRowsModel>>())
    val filteredChannels = _filteredChannels.asStateFlow()
    private val _liveCategories = MutableStateFlow(emptyList<CategoryEntity>())
    val liveCategories = _liveCategories.asStateFlow()
    private val _loadingFlow = MutableStateFlow(false)
    val loadingFlow = _loadingFlow.asStateFlow()

    /**
     * When set, getAllUnLockedCategories opens this category instead of the first one.
     */
    var lastCategory: Int? = null; private set
    var lastCategoryPosition = 0; private set
    /**
     * LiveRowsFragment reselects this row and card after each submission.
     */
    var selectedRow = 0; private set
    var selectedItem = 0; private set
    var isVertical = false; private set

    fun saveLastCategory(categoryId: Int?) { lastCategory = categoryId }
    fun saveLastCategoryPosition(position: Int) { lastCategoryPosition = position }
    fun setSelectedRow(row: Int) { selectedRow = row }
    fun setSelectedPosition(position: Int) { selectedItem = position }
    fun saveVerticalState(vertical: Boolean) { isVertical = vertical }

    /**
     * FilteredChannelsCollector skips the emptied map, so the rows already shown stay until a
     * category loads.
     */
    fun resetCategories() {
        _liveCategories.value = emptyList()
        _filteredChannels.value = emptyMap()
    }

    /**
     * Groups every channel once by categoryId, then follows category order. Channels 101 and 102
     * in "News" and none in "Music" give {News=[101, 102]}, because empty rows are dropped.
     * Channels of an unlisted category never appear.
     */
    suspend fun getAllSavedChannelsGroupedByCategory() {
        _loadingFlow.value = true
        val byCategory = dataBase.liveDao.getAllChannels().groupBy { it.categoryId }
        _latestChannels.value = dataBase.liveDao.getCategories(false)
            .associate { it.categoryName.orEmpty() to byCategory[it.categoryId].orEmpty().toRows() }
            .filterValues { it.isNotEmpty() }
        _loadingFlow.value = false
    }

    /** Loads the category row, then the channels of the saved category, else of the first one. */
    fun getAllUnLockedCategories() = viewModelScope.launch {
        _latestChannels.value = emptyMap()
        val categories = dataBase.liveDao.getCategories(false)
        // This is set before the channel load is launched, so that load's name lookup finds the
        // category.
        _liveCategories.value = categories
        (lastCategory ?: categories.firstOrNull()?.categoryId)?.let { getChannelsByCategory(it) }
    }

    fun getChannelsByCategory(categoryId: Int) = viewModelScope.launch {
        _loadingFlow.value = true
        // A category missing from the loaded list gives its row an empty header name.
        val name = _liveCategories.value.find { it.categoryId == categoryId }?.categoryName.orEmpty()
        _filteredChannels.value = mapOf(name to dataBase.liveDao.getChannelsByCategory(categoryId).toRows())
        _loadingFlow.value = false
    }

    /**
     * Null channel names become empty strings because the card model's name is non-null.
     */
    private fun List<ChannelEntity>.toRows() = map { LiveRowsModel(it.streamId, it.name.orEmpty()) }
}
