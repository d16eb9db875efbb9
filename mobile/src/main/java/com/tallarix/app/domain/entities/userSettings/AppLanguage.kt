package com.tallarix.app.domain.entities.userSettings

/** The languages the app ships strings for; code is the locale language tag. */
enum class AppLanguage(val code: String, val title: String) {
    English("en", "English"),
    Portuguese("pt", "Português")
}
