/*
 * Picks a Material 3 colour scheme and wraps content in MaterialTheme with it. Wallpaper-based
 * colours win when requested and supported; otherwise dark mode puts the accent on a near-black
 * background and surface, and light mode sets only the accent over the defaults.
 */
package com.tallarix.app.ui.theme

import android.os.Build
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.dynamicDarkColorScheme
import androidx.compose.material3.dynamicLightColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext

/** The app's accent colour. */
val primary = Color(0xFFE50914)

/** Dynamic colours need Android 12+; the app passes darkTheme = true, dynamicColor = false. */
@Composable
fun CinemaPrimeTheme(darkTheme: Boolean = isSystemInDarkTheme(), dynamicColor: Boolean = true, content: @Composable () -> Unit) {
    val context = LocalContext.current
    val colorScheme = when {
        // VERSION_CODES.S is API 31; below it a dynamicColor request falls through to the fixed
        // schemes.
        dynamicColor && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ->
            if (darkTheme) dynamicDarkColorScheme(context) else dynamicLightColorScheme(context)
        // Background and surface share one dark grey.
        darkTheme -> darkColorScheme(primary = primary, background = Color(0xFF121212), surface = Color(0xFF121212))
        else -> lightColorScheme(primary = primary)
    }
    MaterialTheme(colorScheme = colorScheme, content = content)
}
