/*
 * Lists every AppLanguage entry as a radio row. Tapping a row records its index and changes the
 * app language through LanguageScreenViewModel. The next button saves that the first run is over,
 * then calls onDone. Keying the layout on the current language rebuilds it when the language
 * changes.
 */
package com.tallarix.app.ui.language

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.tallarix.app.R
import com.tallarix.app.domain.entities.userSettings.AppLanguage
import com.tallarix.app.ui.components.CinemaPrimeTitleAppBar
import org.koin.androidx.compose.koinViewModel

/** First-run language choice: a tap applies the language at once; next marks the first run done. */
@Composable
fun LanguageScreen(onDone: () -> Unit) {
    val viewModel: LanguageScreenViewModel = koinViewModel()
    val context = LocalContext.current
    // Composed afresh for each language, so every string is read again in the new one.
    key(viewModel.currentLanguage.value) {
        Column(Modifier.padding(16.dp)) {
            CinemaPrimeTitleAppBar(stringResource(R.string.choose_language))
            AppLanguage.entries.forEachIndexed { index, language ->
                Row(
                    Modifier.fillMaxWidth().clickable {
                        // The selected index lives in the view model, so it survives the key block
                        // discarding the composition after the change.
                        viewModel.currentSelectedIndex.intValue = index
                        viewModel.changeAppLanguage(context, language)
                    },
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // With onClick null the radio button takes no clicks itself; the whole row is
                    // the tap target.
                    RadioButton(selected = index == viewModel.currentSelectedIndex.intValue, onClick = null)
                    // The language title is not a string resource, so each name reads the same in
                    // every language.
                    Text(language.title, Modifier.padding(12.dp))
                }
            }
            // The first-run flag is set before onDone navigates away.
            Button(onClick = {
                viewModel.setFirstTime()
                onDone()
            }) { Text(stringResource(R.string.next)) }
        }
    }
}
