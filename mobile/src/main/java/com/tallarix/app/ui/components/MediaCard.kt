/*
 * Draws one media item as a fixed 100dp-wide card, with a cropped 100 by 140dp poster loaded by
 * Coil above a one-line name, and hands the item back through onClick when the card is tapped.
 */
package com.tallarix.app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.tallarix.app.ui.uiDto.UiMediaItem

/** Poster and name of one movie, series or channel; a tap hands the item to onClick. */
@Composable
fun MediaCard(UiMediaItem: UiMediaItem, onClick: (UiMediaItem) -> Unit) {
    // The click sits on the whole column, so poster and name share one tap target; the 4dp padding
    // comes before clickable and lies outside it.
    Column(Modifier.padding(4.dp).width(100.dp).clickable { onClick(UiMediaItem) }) {
        // The dark gray background shows while the image loads or if it fails to load.
        AsyncImage(
            model = UiMediaItem.image,
            contentDescription = null,
            modifier = Modifier.size(100.dp, 140.dp).clip(RoundedCornerShape(8.dp)).background(Color.DarkGray),
            contentScale = ContentScale.Crop
        )
        Text(UiMediaItem.name, maxLines = 1, color = Color.White)
    }
}
