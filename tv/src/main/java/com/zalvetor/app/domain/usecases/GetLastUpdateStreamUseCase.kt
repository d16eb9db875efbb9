/*
 * No fields or methods; Hilt can build it with nothing injected.
 */
package com.zalvetor.app.domain.usecases

import javax.inject.Inject

class GetLastUpdateStreamUseCase @Inject constructor()
