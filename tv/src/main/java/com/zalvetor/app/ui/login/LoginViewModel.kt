/*
 * Logs a TV client in with an activation code and prepares local state for the signed-in user.
 * cinemaLogin first fetches remote configuration and stores the endpoints it yields. It then
 * collects the login use case; on success it chooses a host, saves credentials, copies
 * old-database records into the current database and only then sets loginFlow. Progress reaches
 * the UI through loadingFlow and loginFlow, and error text goes through a buffered channel.
 * checkLoginStatus repeats the same login with the stored code, the MAC and the device id.
 */
package com.zalvetor.app.ui.login

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalvetor.app.common.Constants.APPNAME
import com.zalvetor.app.common.Constants.DEVICE
import com.zalvetor.app.common.utils.getDeviceId
import com.zalvetor.app.common.utils.getMac
import com.zalvetor.app.data.local.CinemaDataBase
import com.zalvetor.app.data.local.entities.live.toChannelEntities
import com.zalvetor.app.data.old.oldentities.movie.toMovieEntities
import com.zalvetor.app.data.old.oldentities.series.toEpisodeEntities
import com.zalvetor.app.data.old.oldentities.series.toSeriesEntities
import com.zalvetor.app.data.remote.RemoteConfigService
import com.zalvetor.app.data.remote.dto.response.activate.toMediaPlayerLink
import com.zalvetor.app.domain.models.Result
import com.zalvetor.app.domain.repositories.OldDbRepository
import com.zalvetor.app.domain.usecases.GetLastUpdateStreamUseCase
import com.zalvetor.app.domain.usecases.GetLiveCategoriesUseCase
import com.zalvetor.app.domain.usecases.GetLiveStreamUseCase
import com.zalvetor.app.domain.usecases.GetMoviesCategoriesUseCase
import com.zalvetor.app.domain.usecases.GetMoviesStreamUseCase
import com.zalvetor.app.domain.usecases.GetSeriesCategoriesUseCase
import com.zalvetor.app.domain.usecases.GetSeriesDetailsUseCase
import com.zalvetor.app.domain.usecases.GetSeriesStreamUseCase
import com.zalvetor.app.domain.usecases.LoginUseCase
import com.zalvetor.app.domain.usecases.SaveUserCredentialsUseCase
import com.zalvetor.app.domain.usecases.SeriesCrudUseCase
import com.zalvetor.app.domain.usecases.UserSettingsUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import io.sentry.Sentry
import javax.inject.Inject
import kotlin.random.Random
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject

/**
 * Created by Hilt. sharedPreference is both invoked as a function to save credentials and used
 * through its individual getters and setters.
 */
@HiltViewModel
class LoginViewModel @Inject constructor(
    private val loginUseCase: LoginUseCase,
    private val sharedPreference: SaveUserCredentialsUseCase,
    private val cinemaDataBase: CinemaDataBase,
    private val seriesCrudUseCase: SeriesCrudUseCase,
    private val getSeriesDetailsUseCase: GetSeriesDetailsUseCase,
    private val oldDbRepository: OldDbRepository,
    private val userSettingsUseCase: UserSettingsUseCase,
    private val getLastUpdateStreamUseCase: GetLastUpdateStreamUseCase,
    private val getLiveCategoriesUseCase: GetLiveCategoriesUseCase,
    private val getLiveStreamUseCase: GetLiveStreamUseCase,
    private val getMoviesCategoriesUseCase: GetMoviesCategoriesUseCase,
    private val getMoviesStreamUseCase: GetMoviesStreamUseCase,
    private val seriesStreamUseCase: GetSeriesStreamUseCase,
    private val seriesCategoriesUseCase: GetSeriesCategoriesUseCase
) : ViewModel() {

    /**
     * Holds the coroutine that collects the current login, so a new cinemaLogin can cancel it. It
     * stays null until the first successful config fetch.
     */
    private var loginJob: Job? = null

    /**
     * Becomes true only after credentials are saved and migration has returned. A StateFlow does
     * not re-emit an equal value, so resetLoginStatus must set it back to false before a later
     * login can be seen again.
     */
    private val _loginFlow = MutableStateFlow(false)
    val loginFlow: StateFlow<Boolean> = _loginFlow.asStateFlow()

    private val _loadingFlow = MutableStateFlow(false)
    val loadingFlow: StateFlow<Boolean> = _loadingFlow.asStateFlow()

    /**
     * A channel rather than a StateFlow, so each message reaches one collector once and identical
     * messages in a row are not merged. BUFFERED lets send return without waiting while the buffer
     * has room.
     */
    private val _errorFlow = Channel<String>(Channel.BUFFERED)
    val errorFlow: Flow<String> = _errorFlow.receiveAsFlow()

    private val _hideLoginFlow = MutableStateFlow(false)
    val hideLoginFlow: StateFlow<Boolean> = _hideLoginFlow.asStateFlow()

    private val _resourcesLoadingFlow = MutableStateFlow(0)
    val resourcesLoadingFlow: StateFlow<Int> = _resourcesLoadingFlow.asStateFlow()

    fun cinemaLogin(
        activeCode: String,
        macAddress: String,
        uid: String,
        app: String,
        device: String
    ) {
        // A new service is created for each call. Its remoteConfig is read in the success listener
        // and again inside the login collector for the "ips" key.
        val remoteConfigService = RemoteConfigService()
        _loadingFlow.value = true
        // The completion listener attaches success and failure listeners to the finished task, so
        // one of the two branches runs for each fetch.
        remoteConfigService.remoteConfig.fetchAndActivate()
            .addOnCompleteListener {
                it.addOnSuccessListener {
                    val url = remoteConfigService.remoteConfig.getString("imo")
                    val errorUrl =
                        remoteConfigService.remoteConfig.getString("system_logs_base_url")
                    val enableLogging =
                        remoteConfigService.remoteConfig.getBoolean("error_logging_enabled")
                    val userIp = remoteConfigService.remoteConfig.getString("user_ip_address")
                    // For example, a "firewall" value of "X" is stored as "X/api/media/", and an
                    // empty value leaves "/api/media/".
                    val fireWall =
                        remoteConfigService.remoteConfig.getString("firewall") + "/api/media/"
                    _loadingFlow.value = false
                    // Cancelling first stops two overlapping calls from both collecting login
                    // results and writing credentials.
                    loginJob?.cancel()
                    loginJob = viewModelScope.launch {
                        // These values are stored before the login use case is collected, so the
                        // preferences hold this fetch's values by the time any result is handled.
                        sharedPreference.saveBaseUrl(url)
                        sharedPreference.setIpUrl(userIp)
                        sharedPreference.setErrorUrl(errorUrl)
                        sharedPreference.setFireWallUrl(fireWall)
                        sharedPreference.setIsErrorActive(enableLogging)

                        loginUseCase.invoke(activeCode, macAddress, uid, app, device)
                            .collect {
                                when (it) {
                                    is Result.Loading -> {
                                        _loadingFlow.value = true
                                    }
                                    is Result.Success -> {
                                        val defaultHostName =
                                            "http://${it.value.domainName}:${it.value.port}"
                                        val hostNameKey = it.value.hostName
                                        // Three cases fall back to defaultHostName: no hostName,
                                        // an empty "ips" string, or a JSON error. Only a key found
                                        // in a parseable object leads to a random host.
                                        if (hostNameKey != null) {
                                            val hostNames =
                                                remoteConfigService.remoteConfig.getString("ips")
                                            if (hostNames.isNotEmpty()) {
                                                // Pick one host at random from the comma-separated list for this key
                                                try {
                                                    // A malformed "ips" value or a missing key falls back
                                                    // to the default host, as an empty list does.
                                                    val jsonObject = JSONObject(hostNames)
                                                    val selectedHosts =
                                                        jsonObject.getString(hostNameKey)
                                                    val urlList = selectedHosts.split(",")
                                                    // For example, "a,b,c" splits into three entries,
                                                    // and nextInt(3) picks index 0, 1 or 2 with equal
                                                    // chance. Entries are used as split, without
                                                    // trimming.
                                                    val randomUrl =
                                                        urlList[Random.nextInt(urlList.size)]
                                                    sharedPreference(
                                                        activeCode,
                                                        it.value.username!!,
                                                        randomUrl,
                                                        it.value.expDate!!,
                                                        it.value.password!!
                                                    )
                                                    // Media-player link data is saved only on this
                                                    // random-host path. The three fallback paths save
                                                    // credentials alone.
                                                    val mediaPlayerData =
                                                        toMediaPlayerLink(it.value)
                                                    sharedPreference.setMediaPLayerLinkData(
                                                        mediaPlayerData
                                                    )
                                                } catch (e: JSONException) {
                                                    // The error is reported to Sentry and printed, and
                                                    // login then continues with the default host instead
                                                    // of failing.
                                                    Sentry.captureException(e)
                                                    e.printStackTrace()
                                                    sharedPreference(
                                                        activeCode,
                                                        it.value.username!!,
                                                        defaultHostName,
                                                        it.value.expDate!!,
                                                        it.value.password!!
                                                    )
                                                }
                                            } else {
                                                sharedPreference(
                                                    activeCode,
                                                    it.value.username!!,
                                                    defaultHostName,
                                                    it.value.expDate!!,
                                                    it.value.password!!
                                                )
                                            }
                                        } else {
                                            sharedPreference(
                                                activeCode,
                                                it.value.username!!,
                                                defaultHostName,
                                                it.value.expDate!!,
                                                it.value.password!!
                                            )
                                        }
                                        // Runs inside the collector, so loginFlow and the stored
                                        // active code are set only after migration returns. An
                                        // exception thrown here means those two lines are not
                                        // reached.
                                        databaseMigration()
                                        _loginFlow.value = true
                                        // Saving the code here is what lets checkLoginStatus
                                        // repeat the login on a later start.
                                        sharedPreference.setActiveCodes(activeCode)
                                    }
                                    is Result.Failure -> {
                                        // Clears the loading flag and queues the message, using
                                        // "Failure" when the result carries none.
                                        _loadingFlow.value = false
                                        _errorFlow.send(it.message ?: "Failure")
                                    }
                                }
                            }
                    }
                }
                // A failed fetch ends the attempt before any URL or credential is stored. send is
                // a suspending call, hence the launched coroutine.
                it.addOnFailureListener {
                    _loadingFlow.value = false
                    viewModelScope.launch {
                        _errorFlow.send(it.message ?: "Failure")
                    }
                }
            }
    }

    /**
     * Re-runs cinemaLogin only when an active code is stored, passing the device's MAC and id.
     * With no code stored it does nothing, and loginFlow stays false.
     */
    fun checkLoginStatus(context: Context) {
        if (sharedPreference.getActiveCode().isNotEmpty()) {
            cinemaLogin(
                sharedPreference.getActiveCode(),
                getMac(context),
                getDeviceId(context),
                APPNAME,
                DEVICE
            )
        }
    }

    /**
     * True when no code has been stored, which is the case where checkLoginStatus skips login.
     */
    fun checkActiveCodeIsEmpty() = sharedPreference.getActiveCode().isEmpty()

    fun getActiveCode() = sharedPreference.getActiveCode()

    /**
     * Stores a code without logging in, the same call cinemaLogin makes after a successful login.
     */
    fun setActiveCode(activeCode: String) {
        sharedPreference.setActiveCodes(activeCode)
    }

    /**
     * Needed before observers can see a later true from loginFlow.
     */
    fun resetLoginStatus() {
        _loginFlow.value = false
    }

    fun getLiteMode(): Boolean {
        return userSettingsUseCase.getLiteMode()
    }

    /**
     * Runs on every successful login. It reads all four old lists first, converts each to current
     * entities, and inserts only the non-empty ones. It then calls clearTables whenever it gets
     * that far. An exception from a read or insert skips clearTables.
     */
    suspend fun databaseMigration() {
        val oldMovies = oldDbRepository.getAllFavoritePlayedMovies().toMovieEntities()
        val oldSeries = oldDbRepository.getAllFavouriteSeries().toSeriesEntities()
        val oldEpisodes = oldDbRepository.getAllPlayedEpisodea().toEpisodeEntities()
        val oldLive = oldDbRepository.getAlFavouriteChannels().toChannelEntities()
        // Movies and channels go straight to their DAOs, while series and episodes are saved
        // through their use cases.
        if (oldMovies.isNotEmpty()) {
            cinemaDataBase.moviesDao.insertMovies(oldMovies)
        }
        if (oldSeries.isNotEmpty()) {
            seriesCrudUseCase.saveSeriesStreams(oldSeries)
        }
        if (oldEpisodes.isNotEmpty()) {
            getSeriesDetailsUseCase.saveEpisodes(oldEpisodes)
        }
        if (oldLive.isNotEmpty()) {
            cinemaDataBase.liveDao.insertChannel(oldLive)
        }
        oldDbRepository.clearTables()
    }

    /**
     * Delegates to the stored first-run flag; nothing in this class changes it.
     */
    fun checkIfFirstRun() = sharedPreference.isFirstRun()

}
