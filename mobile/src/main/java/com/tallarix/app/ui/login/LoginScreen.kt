/*
 * Collects an activation code and logs in with it. LoginViewModel sends the code to
 * MediaRepository.login and saves the code with the answer through UserSettingsUseCase. Only after
 * that does it call onLoggedIn. Any exception instead sets isError, which LoginScreen shows as an
 * error line under the field.
 */
package com.tallarix.app.ui.login

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tallarix.app.R
import com.tallarix.app.domain.repository.MediaRepository
import com.tallarix.app.domain.useCase.settings.UserSettingsUseCase
import com.tallarix.app.ui.components.CinemaPrimeTitleAppBar
import kotlinx.coroutines.launch
import org.koin.android.annotation.KoinViewModel
import org.koin.androidx.compose.koinViewModel

/** Logs in with an activation code; the backend's answer (credentials, host) is kept for the players. */
@KoinViewModel
class LoginViewModel(
    private val mediaRepository: MediaRepository,
    private val userSettingsUseCase: UserSettingsUseCase
) : ViewModel() {
    /**
     * Compose state, so the screen recomposes when a failure sets it; nothing in this class sets
     * it back to false.
     */
    val isError = mutableStateOf(false)

    fun login(code: String, onLoggedIn: () -> Unit) {
        viewModelScope.launch {
            try {
                // If login throws, saveLogin is skipped, so nothing is kept from a failed attempt.
                userSettingsUseCase.saveLogin(code, mediaRepository.login(code))
                onLoggedIn()
            } catch (e: Exception) {
                isError.value = true
            }
        }
    }
}

@Composable
fun LoginScreen(onLoggedIn: () -> Unit) {
    val viewModel: LoginViewModel = koinViewModel()
    // rememberSaveable keeps the typed code across rotation and process recreation.
    var code by rememberSaveable { mutableStateOf("") }
    Column(Modifier.padding(16.dp)) {
        CinemaPrimeTitleAppBar(stringResource(R.string.login))
        // The number keyboard is only a hint; the field stores whatever text arrives, and the code
        // is sent unchanged.
        OutlinedTextField(
            value = code,
            onValueChange = { code = it },
            label = { Text(stringResource(R.string.activation_code)) },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            singleLine = true,
        )
        if (viewModel.isError.value) Text(stringResource(R.string.login_error), color = MaterialTheme.colorScheme.error)
        // Each tap starts a new login coroutine.
        Button(onClick = { viewModel.login(code, onLoggedIn) }) { Text(stringResource(R.string.next)) }
    }
}
