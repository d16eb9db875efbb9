/*
 * Two building blocks for details screens: CastRow for labelled facts, and SharedInfoSection,
 * which shows a MediaDetails' cover, name, one summary line and plot in a column.
 */
package com.tallarix.app.ui.media.mediaDetails

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.tallarix.app.domain.entities.media.shared.MediaDetails

/** One "label: value" line of the more-info section. */
@Composable
fun CastRow(label: String, value: String) {
    Row(Modifier.padding(vertical = 4.dp)) {
        // The fixed 110dp label column lines values up across rows; longer labels wrap inside it.
        Text(label, Modifier.width(110.dp), color = Color.Gray)
        Text(value)
    }
}

/** Cover, name, rating/genre/year line and plot, at the top of a details screen. */
@Composable
fun SharedInfoSection(details: MediaDetails) {
    Column {
        // The cover fills the width at 220dp high, cropped; the dark gray shows behind it while it
        // loads or if it fails.
        AsyncImage(
            model = details.cover,
            contentDescription = null,
            modifier = Modifier.fillMaxWidth().height(220.dp).background(Color.DarkGray),
            contentScale = ContentScale.Crop
        )
        Column(Modifier.padding(8.dp)) {
            Text(details.name, fontSize = 22.sp, fontWeight = FontWeight.Bold)
            // Only the first four characters of releaseDate are shown, so "2019-05-10" becomes
            // 2019; a shorter string is shown whole.
            Text("★ ${details.rating}  ${details.genre}  ${details.releaseDate.take(4)}", color = Color.Gray)
            Text(details.plot, Modifier.padding(top = 8.dp))
        }
    }
}
