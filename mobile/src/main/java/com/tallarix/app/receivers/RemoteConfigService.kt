package com.tallarix.app.receivers

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.tallarix.app.domain.useCase.ErrorsUseCase
import com.tallarix.app.domain.useCase.settings.UserSettingsUseCase

/** Fetches Remote Config and keeps what the app reads from it: API base URL, hosts, error reporting. */
class RemoteConfigService(
    private val userSettingsUseCase: UserSettingsUseCase,
    private val errorsUseCase: ErrorsUseCase
) {
    private val remoteConfig = FirebaseRemoteConfig.getInstance()

    fun fetchAndActivate() {
        remoteConfig.fetchAndActivate().addOnSuccessListener {
            userSettingsUseCase.setRemoteConfig(remoteConfig.getString("imo"), remoteConfig.getString("ips"))
            errorsUseCase.setErrorUrl(remoteConfig.getString("system_logs_base_url"))
            errorsUseCase.setErrorActive(remoteConfig.getBoolean("error_logging_enabled"))
        }
    }
}
