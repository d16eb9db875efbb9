/*
 * Renders episode cards for a Leanback row. onCreateViewHolder inflates a focusable card, and
 * onBindViewHolder rebinds it from the view to show the episode name and image, along with a
 * progress bar when the episode has been played before. The mediaLayoutBinding field keeps only
 * the most recently inflated binding, and binding does not read it.
 */
package com.zalvetor.app.ui.details.series

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.zalvetor.app.R
import com.zalvetor.app.data.local.entities.series.EpisodeEntity
import com.zalvetor.app.databinding.EpisodeLayoutBinding

class EpisodesPresenter : Presenter() {
    /**
     * Overwritten on every onCreateViewHolder and cleared on any unbind, so it does not track any
     * particular card.
     */
    var mediaLayoutBinding: EpisodeLayoutBinding? = null
    override fun onCreateViewHolder(parent: ViewGroup?): ViewHolder {
        mediaLayoutBinding = EpisodeLayoutBinding.inflate(LayoutInflater.from(parent!!.context), parent, false)

        // Focus lets the card be selected with a remote's directional keys.
        val view = mediaLayoutBinding!!.root.apply {
            isFocusable = true
            isFocusableInTouchMode = true
        }



        return ViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder?, item: Any?) {
        // Any item that is not an EpisodeEntity throws ClassCastException here.
        val mediaItem = item as EpisodeEntity
        // Binding is recreated from the holder's view on each bind instead of being taken from the
        // field.
        EpisodeLayoutBinding.bind(viewHolder!!.view).apply {

            mediaName.text = mediaItem.episodeName

            // With disk and memory caching disabled, every bind loads the image again from its
            // source, showing app_icon while it loads and the broken-image drawable on failure.
            Glide.with(root.context)
                .load(mediaItem.seriesImage)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .placeholder(R.drawable.app_icon)
                .error(R.drawable.baseline_broken_image_24)
                .into(mediaImg)
          // The bar is scaled to the full episode time, so fullTime 3600 with playerTime 900 fills
          // a quarter of it. Both views are hidden on the else branch, so a recycled card does not
          // keep the previous episode's progress.
          if (mediaItem.isPlayedBefore) {
              lastWatchedIcon.visibility = View.VISIBLE
              lastWatchedProgress.visibility = View.VISIBLE
              lastWatchedProgress.max = mediaItem.fullTime
              lastWatchedProgress.progress = mediaItem.playerTime
          } else {
              lastWatchedIcon.visibility = View.GONE
              lastWatchedProgress.visibility = View.GONE
          }
        }

    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder?) {
        // Clears the shared field whichever holder is unbound, even though other cards may still
        // be showing.
        mediaLayoutBinding = null
    }
}
