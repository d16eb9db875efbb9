/*
 * Renders any item as a white text card on grey, with the text taken from the label function each
 * time a card is bound.
 */
package com.zalvetor.app.common.views.categoriesRow

import android.graphics.Color
import android.view.ViewGroup
import android.widget.TextView
import androidx.leanback.widget.Presenter
import com.zalvetor.app.R

/** A focusable text card showing label(item). */
class TextCardPresenter(private val label: (Any) -> String) : Presenter() {
    /**
     * Focusable in touch mode as well, so D-pad focus can land on the card; the padding values are
     * raw pixels.
     */
    override fun onCreateViewHolder(parent: ViewGroup) = ViewHolder(TextView(parent.context).apply {
        isFocusable = true
        isFocusableInTouchMode = true
        setPadding(24, 16, 24, 16)
        setTextColor(Color.WHITE)
        setBackgroundResource(R.color.toggle_grey)
    })

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any) {
        (viewHolder.view as TextView).text = label(item)
    }

    /**
     * Nothing to clear, because the next bind overwrites the text.
     */
    override fun onUnbindViewHolder(viewHolder: ViewHolder) {}
}
