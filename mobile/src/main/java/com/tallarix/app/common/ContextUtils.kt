package com.tallarix.app.common

import android.content.Context
import android.content.res.Configuration
import com.tallarix.app.domain.entities.userSettings.AppLanguage
import java.util.Locale

object ContextUtils {
    /** The context's configuration with the language (also made the default locale). */
    fun localeConfiguration(context: Context, language: AppLanguage) = Configuration(context.resources.configuration).apply {
        Locale.setDefault(Locale(language.code))
        setLocale(Locale.getDefault())
    }

    /** A context whose resources use the language (for attachBaseContext). */
    fun updateLocale(context: Context, language: AppLanguage): Context =
        context.createConfigurationContext(localeConfiguration(context, language))
}
