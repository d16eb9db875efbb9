/*
 * Checks the subtitle repository and the Retrofit client against the stub backend that
 * StubBackendRule starts for each test. The call helper saves the stub's base URL in the
 * preferences, then builds Retrofit and the repository through CinemaPrimeModule and runs the
 * suspend block to completion. One test runs languages, search and download in that order, reusing
 * the id that the search returns. Another test records request headers on a throwaway local server
 * and then switches the saved URL back to the stub. The last test checks the exact failure
 * messages.
 */
package com.zalvetor.app

import androidx.test.core.app.ApplicationProvider
import com.skydoves.sandwich.ApiResponse
import com.sun.net.httpserver.Headers
import com.sun.net.httpserver.HttpServer
import com.zalvetor.app.data.remote.CinemaService
import java.net.InetSocketAddress
import com.zalvetor.app.common.di.CinemaPrimeApp
import com.zalvetor.app.common.di.CinemaPrimeModule
import com.zalvetor.app.common.utils.EncryptionManager
import com.zalvetor.app.data.remote.dto.response.PrimeEncryptedResponse
import com.zalvetor.app.data.remote.dto.response.subtitle.search.SubTitle
import com.zalvetor.app.domain.models.Result
import com.zalvetor.app.domain.repositories.SubtitlesRepository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = CinemaPrimeApp::class)
class SubtitlesTest {
    @get:Rule
    val stub = StubBackendRule()

    /**
     * A new Retrofit instance and repository are built on every call, after the stub URL is saved,
     * so runBlocking returns a finished Result that the test can cast.
     */
    private fun call(block: suspend SubtitlesRepository.() -> Result<Any>): Result<Any> {
        val app = ApplicationProvider.getApplicationContext<CinemaPrimeApp>()
        val prefs = CinemaPrimeModule.providePreferencesRepository(CinemaPrimeModule.provideAppPreferences(app))
        prefs.saveBaseURl(stub.backend.baseUrl())
        val retrofit = CinemaPrimeModule.providesRetrofit(app, prefs)
        return runBlocking { CinemaPrimeModule.providesSubtitlesRepository(retrofit).block() }
    }

    @Test
    fun languagesSearchAndDownload() {
        val langs = call { getAvailableLangs("1234", "mac", "uid", "mycn", "android-box") } as Result.Success
        // The languages answer arrives encrypted, so its data field is decrypted before the test
        // looks for a language name.
        assertTrue(EncryptionManager.decrypt((langs.value as PrimeEncryptedResponse).data!!).contains("Portuguese"))

        val subs = call { getAvailableSubs("1234", "mac", "uid", "mycn", "android-box", "big movie", "en") }
        assertEquals(listOf(SubTitle(9001, "Big.Movie.en.srt", "Big.Movie.2021", "en")), (subs as Result.Success).value)

        // 9001 is the id that the search above returned; the body must start with a WebVTT header
        // line.
        val vtt = call { downloadSubTitle("1234", "mac", "uid", "mycn", "android-box", "9001") } as Result.Success
        assertTrue((vtt.value as String).run { startsWith("WEBVTT\n") && contains("Where are we going?") })
    }

    @Test
    fun apiClientSendsItsHeadersToTheBaseUrlReadAtEachUse() {
        val app = ApplicationProvider.getApplicationContext<CinemaPrimeApp>()
        val prefs = CinemaPrimeModule.providePreferencesRepository(CinemaPrimeModule.provideAppPreferences(app))
        val retrofit = CinemaPrimeModule.providesRetrofit(app, prefs)
        val seen = mutableListOf<Headers>()
        // Port 0 lets the OS pick a free port. The handler records each request's headers and
        // answers 401 with no body, which comes back as Failure.Error.
        val other = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/") { seen += it.requestHeaders; it.sendResponseHeaders(401, -1); it.close() }
            start()
        }
        fun channels() = runBlocking {
            retrofit.value.create(CinemaService::class.java).getChannels("1234", "mac", "uid", "mycn", "android-box")
        }
        // Retrofit was built before this URL was saved, so reaching this server shows that the
        // base URL is read when a request is made.
        prefs.saveBaseURl("http://127.0.0.1:${other.address.port}/")
        assertTrue(channels() is ApiResponse.Failure.Error)
        other.stop(0)
        // single() also requires that exactly one request reached the other server.
        assertEquals(listOf("cinemap-1"), seen.single()["User-Agent"])
        assertEquals(listOf("application/json"), seen.single()["Accept"])
        prefs.saveBaseURl(stub.backend.baseUrl())
        assertTrue(channels() is ApiResponse.Success)
    }

    @Test
    fun badIdOrCodeFails() {
        // An unknown subtitle id and a null first argument must each end as Result.Failure with
        // exactly the message asserted.
        val bad = call { downloadSubTitle("1234", "mac", "uid", "mycn", "android-box", "1") }
        assertEquals("Subtitle not found", (bad as Result.Failure).message)
        val noCode = call { getAvailableSubs(null, "mac", "uid", "mycn", "android-box", "big movie", "en") }
        assertEquals("Erro ao obter dados", (noCode as Result.Failure).message)
    }
}
