/*
 * Exposes activity-level state: an error-message channel and the app language from user settings.
 */
package com.tallarix.app.activity

import androidx.lifecycle.ViewModel
import com.tallarix.app.domain.entities.userSettings.AppLanguage
import com.tallarix.app.domain.useCase.settings.UserSettingsUseCase
import kotlinx.coroutines.channels.Channel
import org.koin.android.annotation.KoinViewModel

@KoinViewModel
class ActivityViewModel(
    private val userSettingsUseCase: UserSettingsUseCase
) : ViewModel() {
    /**
     * A rendezvous channel, so each send suspends until a receiver takes the message.
     */
    val errorsChannel: Channel<String> = Channel()
    val language: AppLanguage = userSettingsUseCase.currentLanguage
}
