/*
 * Fills a LazyColumn with subtitle choices: a fixed None row first, then one row per map entry.
 * Each row shows its map key, and tapping it sends that key's value to onSelected. The row whose
 * key equals current is drawn in primary.
 */
package com.tallarix.app.ui.players.controls

import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource

import com.tallarix.app.R
import com.tallarix.app.ui.theme.primary

/**
 * The subtitles keys are the labels shown, and their values are what onSelected receives; current
 * is compared with the labels, not with the values.
 */
internal class SubtitleListContent(
    private val subtitles: Map<String, String>,
    private val onNone: () -> Unit,
    private val current: String,
    private val onSelected: (String) -> Unit,
) : (LazyListScope) -> Unit {
    override fun invoke(lazyColumn: LazyListScope) {
        // 无字幕按钮
        lazyColumn.item {
            // This row is never highlighted, even when no subtitle is active.
            Text(
                text = stringResource(R.string.none),
                modifier = Modifier.clickable { onNone() }
            )
        }
        // 遍历字幕列表
        val keys = subtitles.keys.toList()
        // The keys are copied into a list so rows can be looked up by index; an empty map leaves
        // only the None row.
        lazyColumn.items(keys.size) { index ->
            val key = keys[index]
            Text(
                text = key,
                modifier = Modifier.clickable {
                    // Passes the value stored under the label, not the label itself.
                    onSelected(subtitles[key]!!)
                },
                color = if (key == current) primary else Color.White,
            )
        }
    }
}
