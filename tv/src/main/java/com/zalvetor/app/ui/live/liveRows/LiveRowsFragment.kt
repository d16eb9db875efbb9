/*
 * Turns a map of category names to channels into leanback rows, one per entry in map order. Each
 * row holds text cards showing channel names. After each submission it restores the selection
 * stored in the activity-scoped LiveViewModel.
 */
package com.zalvetor.app.ui.live.liveRows

import android.os.Bundle
import androidx.fragment.app.activityViewModels
import androidx.leanback.app.RowsSupportFragment
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ListRowPresenter
import com.zalvetor.app.common.views.categoriesRow.TextCardPresenter
import com.zalvetor.app.ui.live.LiveViewModel

/** One row of channel cards per category. */
class LiveRowsFragment : RowsSupportFragment() {
    private val rowsAdapter = ArrayObjectAdapter(ListRowPresenter())
    private val liveViewModel: LiveViewModel by activityViewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The single rowsAdapter is installed once; later submissions only swap its items.
        adapter = rowsAdapter
    }

    /** Replaces the rows and selects the row and card stored by the last channel choice. */
    fun submitLatestMediaByCategory(channels: Map<String, List<LiveRowsModel>>) {
        // With no diff callback every row is replaced. Header ids are the entry indexes, so a map
        // of {News, Sports} gives rows 0 and 1.
        rowsAdapter.setItems(channels.entries.mapIndexed { index, (category, models) ->
            ListRow(HeaderItem(index.toLong(), category),
                ArrayObjectAdapter(TextCardPresenter { (it as LiveRowsModel).name }).apply { addAll(0, models) })
        }, null)
        setSelectedPosition(liveViewModel.selectedRow, false,
            ListRowPresenter.SelectItemViewHolderTask(liveViewModel.selectedItem))
    }
}
