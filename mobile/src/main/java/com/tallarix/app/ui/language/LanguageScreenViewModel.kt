/*
 * Holds the language screen's Compose state, seeding the current language from the settings use
 * case, while the selected index starts at zero and is never changed in this class. Choosing a
 * language stores it in settings, mirrors it into state, then applies it through updateLanguage.
 * setFirstTime only forwards to the use case.
 */
package com.tallarix.app.ui.language

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import com.tallarix.app.domain.entities.userSettings.AppLanguage
import com.tallarix.app.domain.useCase.settings.UserSettingsUseCase
import com.tallarix.app.ui.settings.allSettings.updateLanguage
import org.koin.android.annotation.KoinViewModel

@KoinViewModel
class LanguageScreenViewModel(
    private val accessSettingsUseCase: UserSettingsUseCase
) : ViewModel() {
    val currentSelectedIndex: MutableIntState = mutableIntStateOf(0)
    /**
     * Read once at construction, so later changes made elsewhere in settings do not reach this
     * state.
     */
    val currentLanguage: MutableState<AppLanguage> = mutableStateOf(accessSettingsUseCase.currentLanguage)

    fun changeAppLanguage(context: Context, appLanguage: AppLanguage) {
        accessSettingsUseCase.currentLanguage = appLanguage
        // Setting the state triggers recomposition of screens observing it.
        currentLanguage.value = appLanguage
        updateLanguage(context, appLanguage)
    }

    fun setFirstTime() {
        accessSettingsUseCase.setIsFirstTime()
    }
}
