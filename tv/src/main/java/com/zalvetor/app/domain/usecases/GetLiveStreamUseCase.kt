/*
 * Downloads the live channel list using the stored activation code and device identifiers and
 * converts it to a Result. On Success it inserts the channels, carrying over the favourite marks
 * already stored.
 */
package com.zalvetor.app.domain.usecases

import com.zalvetor.app.common.Constants.APPNAME
import com.zalvetor.app.common.Constants.DEVICE
import com.zalvetor.app.data.local.CinemaDataBase
import com.zalvetor.app.data.local.entities.live.ChannelEntity
import com.zalvetor.app.data.remote.CinemaService
import com.zalvetor.app.data.remote.dto.response.toResult
import com.zalvetor.app.domain.models.Result
import com.zalvetor.app.domain.repositories.PreferencesRepository
import javax.inject.Inject
import retrofit2.Retrofit

/** Fetches the live channels for the stored code and saves them, keeping the favourite marks. */
class GetLiveStreamUseCase @Inject constructor(
    private val retrofit: Lazy<Retrofit>,
    private val preferences: PreferencesRepository,
    private val cinemaDataBase: CinemaDataBase
) {
    suspend operator fun invoke(macAddress: String, uid: String): Result<List<ChannelEntity>> =
        retrofit.value.create(CinemaService::class.java)
            .getChannels(preferences.appActiveCode, macAddress, uid, APPNAME, DEVICE)
            .toResult<List<ChannelEntity>>()
            .also {
                if (it is Result.Success) {
                    // Favourite ids are read before the insert, so marks from the earlier copy of
                    // a channel survive the new download.
                    val favourites = cinemaDataBase.liveDao.getFavouriteChannelIds()
                    // Each channel's isFavourite comes from that set alone, whatever the server
                    // sent: with 101 stored as a favourite, a download of 101 and 102 saves 101 as
                    // true and 102 as false.
                    cinemaDataBase.liveDao.insertChannel(it.value.map { channel -> channel.copy(isFavourite = channel.streamId in favourites) })
                }
            }
}
