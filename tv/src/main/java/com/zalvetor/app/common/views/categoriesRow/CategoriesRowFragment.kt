/*
 * Shows categories as a single horizontal Leanback row. The fragment's adapter holds one ListRow
 * around an item adapter that submitCategories refills.
 */
package com.zalvetor.app.common.views.categoriesRow

import android.os.Bundle
import androidx.leanback.app.RowsSupportFragment
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ListRowPresenter
import com.zalvetor.app.data.local.entities.categories.CategoryEntity

/** A single row of category cards. */
class CategoriesRowFragment : RowsSupportFragment() {
    /**
     * Items must be CategoryEntity, since the cast fails otherwise; a null name shows as empty
     * text.
     */
    private val categories = ArrayObjectAdapter(TextCardPresenter { (it as CategoryEntity).categoryName.orEmpty() })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        adapter = ArrayObjectAdapter(ListRowPresenter()).apply { add(ListRow(categories)) }
    }

    fun submitCategories(list: List<CategoryEntity>) = categories.setItems(list, null)
}
