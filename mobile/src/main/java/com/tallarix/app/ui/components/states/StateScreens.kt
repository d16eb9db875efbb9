/*
 * Two full-size placeholder screens for a load's states: a centred spinner while waiting, and a
 * centred failure message with no retry action.
 */
package com.tallarix.app.ui.components.states

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.tallarix.app.R

@Composable
fun LoadingStateScreen() {
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
}

@Composable
fun ErrorStateScreen() {
    // The message comes from resources, so it follows the app's current language.
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { Text(stringResource(R.string.loading_failed)) }
}
