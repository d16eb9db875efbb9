/*
 * Has no members; its injectable constructor takes no arguments.
 */
package com.zalvetor.app.domain.usecases

import javax.inject.Inject

class GetSeriesStreamUseCase @Inject constructor()
