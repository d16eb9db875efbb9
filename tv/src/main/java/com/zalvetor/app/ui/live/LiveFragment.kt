/*
 * Builds the live-TV browsing screen. A rows fragment for channels fills the main container, and a
 * two-tab toggle switches between a horizontal mode, with channels grouped by category, and a
 * vertical mode, with a category column beside the channels. Four view-model flows are collected
 * for the view's lifetime and handed to the child fragments through collector classes. Category
 * clicks load that category's channels and save the choice. Channel clicks save the row and
 * column, then open the player activity. Setup order matters: listeners are attached and the tab
 * custom views inflated before the tabs are added, because adding the first tab fires the
 * selection callback.
 */
package com.zalvetor.app.ui.live

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ListRow
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.google.android.exoplayer2.ext.ffmpeg.FfmpegLibrary
import com.google.android.material.tabs.TabLayout.OnTabSelectedListener
import com.google.android.material.tabs.TabLayout.Tab
import com.zalvetor.app.R
import com.zalvetor.app.common.views.categoriesRow.CategoriesRowFragment
import com.zalvetor.app.data.local.entities.categories.CategoryEntity
import com.zalvetor.app.databinding.FragmentLiveBinding
import com.zalvetor.app.databinding.TabCategoryBackBinding
import com.zalvetor.app.databinding.TabCategoryNextBinding
import com.zalvetor.app.databinding.ViewHorizontalBinding
import com.zalvetor.app.databinding.ViewVerticalBinding
import com.zalvetor.app.ui.live.liveRows.LiveRowsFragment
import com.zalvetor.app.ui.live.liveRows.LiveRowsModel
import com.zalvetor.app.ui.live.player.LivePlayerActivity
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

@AndroidEntryPoint(androidx.fragment.app.Fragment::class)
class LiveFragment : Hilt_LiveFragment(), OnTabSelectedListener {
    /**
     * Assigned in onCreateView. Every later method reads it, so using it before the view exists
     * throws.
     */
    lateinit var fragmentLiveBinding: FragmentLiveBinding
    /**
     * Custom view of the horizontal toggle tab; onTabSelected and onTabUnselected recolour its
     * card.
     */
    private lateinit var horizontalBinding: ViewHorizontalBinding
    private lateinit var verticalBinding: ViewVerticalBinding

    /**
     * Scoped to the host activity, so this state is shared with the activity's other fragments and
     * outlives this fragment's view.
     */
    internal val liveViewModel : LiveViewModel by activityViewModels()
    /**
     * Created once per fragment instance; click listeners are attached to these same objects, so
     * they must not be replaced.
     */
    internal val liveRowsFragment = LiveRowsFragment()
    internal val categoryFragment = CategoriesRowFragment()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        fragmentLiveBinding = FragmentLiveBinding.inflate(inflater, container, false)
        // The rows fragment is always present, while the category fragment is only added when
        // vertical mode is chosen.
        childFragmentManager.beginTransaction()
            .replace(fragmentLiveBinding.liveContainer.id, liveRowsFragment)
            .commit()
        return fragmentLiveBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        addObservers()
        val tabLayout = fragmentLiveBinding.liveViewToggle
        // Registered before any tab exists: adding the first tab to an empty TabLayout selects it
        // and calls onTabSelected, which sets up horizontal mode at startup.
        tabLayout.addOnTabSelectedListener(this)

        val beforeTab = fragmentLiveBinding.beforeTab
        val nextTab = fragmentLiveBinding.nextTab

        // Each arrow strip gets one tab with its own inflated custom view.
        val beforeBinding = TabCategoryBackBinding.inflate(LayoutInflater.from(requireContext()))
        val nextBinding = TabCategoryNextBinding.inflate(LayoutInflater.from(requireContext()))

        beforeTab.addTab(beforeTab.newTab().setCustomView(beforeBinding.root))
        nextTab.addTab(nextTab.newTab().setCustomView(nextBinding.root))

        verticalBinding = ViewVerticalBinding.inflate(LayoutInflater.from(requireContext()))
        horizontalBinding = ViewHorizontalBinding.inflate(LayoutInflater.from(requireContext()))

        horizontalBinding.trendy.text = resources.getString(R.string.trendy_channels)

        // The ids 0 and 1 drive the branches in onTabSelected and onTabUnselected; any id other
        // than 0 is handled as vertical.
        tabLayout.addTab(
            tabLayout.newTab().setCustomView(horizontalBinding.root).setId(0)
        )
        tabLayout.addTab(
            tabLayout.newTab().setCustomView(verticalBinding.root).setId(1)
        )

        tabLayout.setPadding(15, 0, 15, 0);
        onChannelSelected()
    }

    private fun addObservers() {
        // flowWithLifecycle collects only while the view is at least STARTED and restarts
        // collection after a stop. The scope is cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            liveViewModel.latestChannels
                .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .collect {
                    // Empty emissions are skipped, so the rows keep their previous content instead
                    // of being cleared.
                    if (it.isNotEmpty())
                        liveRowsFragment.submitLatestMediaByCategory(it)
                }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            liveViewModel.loadingFlow
                .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .collect(LoadingCollector(this@LiveFragment))
        }
        viewLifecycleOwner.lifecycleScope.launch {
            liveViewModel.liveCategories
                .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .collect(LiveCategoriesCollector(this@LiveFragment))
        }
        viewLifecycleOwner.lifecycleScope.launch {
            liveViewModel.filteredChannels
                .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .collect(FilteredChannelsCollector(this@LiveFragment))
        }

        onCategorySelected()
        addNextTabListener()
    }
    private fun onCategorySelected() {
        // Only CategoryEntity items react. The position saved is the item's index in that row's
        // adapter, for example 3 for the fourth category, or -1 if the item is not in it.
        categoryFragment.setOnItemViewClickedListener { itemViewHolder, item, rowViewHolder, row ->
            when (item) {
                is CategoryEntity -> {
                    liveViewModel.getChannelsByCategory(item.categoryId)
                    val adapter = (row as ListRow).adapter as ArrayObjectAdapter
                    liveViewModel.saveLastCategoryPosition(adapter.indexOf(item))
                    liveViewModel.saveLastCategory(item.categoryId)
                }
            }
        }
    }
    private fun onChannelSelected() {
        liveRowsFragment.setOnItemViewClickedListener { itemViewHolder, item, rowViewHolder, row ->

            when (item) {
                is LiveRowsModel -> {
                    // Assumes the clicked row is a ListRow backed by an ArrayObjectAdapter; any
                    // other row type throws ClassCastException.
                    val adapter = (row as ListRow).adapter as ArrayObjectAdapter
                    Log.e("row", "onChannelSelected:${liveRowsFragment.selectedPosition} " )
                    // The row index comes from the rows fragment and the column from the adapter.
                    // For example, the third channel of the second row stores row 1 and position
                    // 2.
                    liveViewModel.setSelectedRow(liveRowsFragment.selectedPosition)
                    liveViewModel.setSelectedPosition(adapter.indexOf(item))
                    // The clicked model travels to the player under the key "live".
                    requireActivity().startActivity(Intent(requireActivity(), LivePlayerActivity::class.java)
                        .putExtra("live", item))
                }
            }
        }
    }
    override fun onTabSelected(tab: Tab?) {
        tab?.let {
            // Horizontal mode hides the category column and arrows, then clears the saved category
            // and resets the row and column to 0 before reloading all channels grouped by
            // category.
            if (it.id == 0) {
                horizontalBinding.horizontalToggleContainer.setCardBackgroundColor(resources.getColor(R.color.colorPrimary))

                fragmentLiveBinding.categories.visibility = View.GONE
                fragmentLiveBinding.nextTab.visibility = View.GONE
                fragmentLiveBinding.beforeTab.visibility = View.GONE
                liveViewModel.saveVerticalState(false)
                // Bound to the view lifecycle, so these steps stop if the view is destroyed
                // midway.
                viewLifecycleOwner.lifecycleScope.launch {
                    liveViewModel.resetCategories()
                    liveViewModel.saveLastCategory(null)
                    liveViewModel.saveLastCategoryPosition(0)
                    liveViewModel.setSelectedPosition(0)
                    liveViewModel.setSelectedRow(0)
                    liveViewModel.getAllSavedChannelsGroupedByCategory()
                }
                //horizontal
            } else {
                verticalBinding.verticalToggleContainer.setCardBackgroundColor(resources.getColor(R.color.colorPrimary))
                Log.e("vert", "onTabSelected: ")
                fragmentLiveBinding.categories.visibility = View.VISIBLE
                fragmentLiveBinding.nextTab.visibility = View.VISIBLE
                fragmentLiveBinding.beforeTab.visibility = View.VISIBLE
                // The same categoryFragment instance is put back into the categories container
                // each time vertical mode is selected.
                childFragmentManager.beginTransaction()
                    .replace(fragmentLiveBinding.categories.id, categoryFragment)
                    .commit()
                // Vertical mode resets the selection to 0 but leaves the saved last category
                // unchanged.
                liveViewModel.setSelectedPosition(0)
                liveViewModel.setSelectedRow(0)
                liveViewModel.getAllUnLockedCategories()
                liveViewModel.saveVerticalState(true)
                //vertical
            }
        }
    }

    override fun onTabUnselected(tab: Tab?) {
        if (tab != null) {
            if (tab.id == 0) {
                // Turns the deselected tab's card grey; onTabSelected colours the newly chosen
                // one, so only the current mode is highlighted.
                horizontalBinding.horizontalToggleContainer.setCardBackgroundColor(resources.getColor(R.color.toggle_grey))
            } else{
                verticalBinding.verticalToggleContainer.setCardBackgroundColor(resources.getColor(R.color.toggle_grey))
            }
        }
    }

    override fun onTabReselected(tab: Tab?) {

    }

    private fun addBeforeTabListener() {

    }

    private fun addNextTabListener() {
        Log.e("ffmbeg", "addNextTabListener: ${FfmpegLibrary.isAvailable()}", )
    }

    override fun onDestroy() {
        super.onDestroy()
        // In lite mode, Glide's in-memory image cache is cleared when the fragment is destroyed.
        if (liveViewModel.liteMode) {
            Glide.get(requireContext()).clearMemory()
        }
    }
}
