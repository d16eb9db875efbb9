/*
 * Empty class whose injectable constructor takes no dependencies.
 */
package com.zalvetor.app.domain.usecases

import javax.inject.Inject

class GetMoviesStreamUseCase @Inject constructor()
