/*
 * Passes the five login arguments in the same order to LoginRepository.login without suspending,
 * and returns its result unchanged.
 */
package com.zalvetor.app.domain.usecases

import com.zalvetor.app.domain.repositories.LoginRepository
import javax.inject.Inject

class LoginUseCase @Inject constructor(private val loginRepository: LoginRepository) {
    operator fun invoke(activeCode: String, macAddress: String, uid: String, app: String, device: String) =
        loginRepository.login(activeCode, macAddress, uid, app, device)
}
