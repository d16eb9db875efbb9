package com.zalvetor.app.ui.live

import android.view.View
import androidx.leanback.widget.ListRowPresenter
import com.zalvetor.app.data.local.entities.categories.CategoryEntity
import com.zalvetor.app.ui.live.liveRows.LiveRowsModel
import kotlinx.coroutines.flow.FlowCollector

/** Shows the progress bar while the view model reads the database. */
class LoadingCollector(private val fragment: LiveFragment) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        fragment.fragmentLiveBinding.progress.visibility = if (value) View.VISIBLE else View.GONE
    }
}

class LiveCategoriesCollector(private val fragment: LiveFragment) : FlowCollector<List<CategoryEntity>> {
    override suspend fun emit(value: List<CategoryEntity>) {
        fragment.categoryFragment.submitCategories(value)
        fragment.categoryFragment.setSelectedPosition(0, false,
            ListRowPresenter.SelectItemViewHolderTask(fragment.liveViewModel.lastCategoryPosition))
    }
}

/** The chosen category's channels replace the rows; an empty emission (a reset) is skipped. */
class FilteredChannelsCollector(private val fragment: LiveFragment) : FlowCollector<Map<String, List<LiveRowsModel>>> {
    override suspend fun emit(value: Map<String, List<LiveRowsModel>>) {
        if (value.isNotEmpty()) fragment.liveRowsFragment.submitLatestMediaByCategory(value)
    }
}
