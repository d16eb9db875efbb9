package com.tallarix.app.ui.settings.allSettings

import android.content.Context
import com.tallarix.app.common.ContextUtils
import com.tallarix.app.domain.entities.userSettings.AppLanguage

/** Switches the context's resources to the language at once: strings read from now on use it. */
@Suppress("DEPRECATION")
fun updateLanguage(context: Context, appLanguage: AppLanguage) =
    context.resources.updateConfiguration(ContextUtils.localeConfiguration(context, appLanguage), context.resources.displayMetrics)
