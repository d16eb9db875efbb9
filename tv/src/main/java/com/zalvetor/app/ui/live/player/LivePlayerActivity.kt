/*
 * Builds a stream link from the stored host and credentials and plays it in a PlayerView created
 * in code. The player is released when the activity is destroyed.
 */
package com.zalvetor.app.ui.live.player

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.ui.PlayerView
import com.zalvetor.app.domain.usecases.UserSettingsUseCase
import com.zalvetor.app.ui.live.liveRows.LiveRowsModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/** Plays the "live" extra's channel from <host>/live/<user>/<password>/<id>.ts. */
@AndroidEntryPoint(AppCompatActivity::class)
class LivePlayerActivity : Hilt_LivePlayerActivity() {
    /**
     * Hilt injects this during super.onCreate, so it is read only after that call.
     */
    @Inject lateinit var userSettingsUseCase: UserSettingsUseCase
    lateinit var player: ExoPlayer

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Starting this activity without the extra crashes here.
        val live = intent.getParcelableExtra<LiveRowsModel>("live")!!
        val link = with(userSettingsUseCase) {
            "${getRandomHost()}/live/${getUserName()}/${getPassword()}/${live.streamId}.ts"
        }
        player = ExoPlayer.Builder(this).build()
        player.setMediaItem(MediaItem.fromUri(link))
        player.prepare()
        player.playWhenReady = true
        setContentView(PlayerView(this).also { it.player = player })
    }

    override fun onDestroy() {
        super.onDestroy()
        player.release()
    }
}
