/*
 * Draws a bold screen title across the full width.
 */
package com.tallarix.app.ui.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** A screen's title bar. */
@Composable
fun CinemaPrimeTitleAppBar(title: String) {
    // A plain Text with 16dp padding on every side, so it has no navigation icon or action slots.
    Text(
        text = title,
        modifier = Modifier.fillMaxWidth().padding(16.dp),
        fontSize = 20.sp,
        fontWeight = FontWeight.Bold,
    )
}
