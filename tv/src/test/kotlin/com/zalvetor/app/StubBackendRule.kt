package com.zalvetor.app

import android.os.Looper
import com.stubs.backend.StubBackend
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf

/** The stub backend on a free port for one test; the app reads the port from stub.backend.port. */
class StubBackendRule : ExternalResource() {
    lateinit var backend: StubBackend

    override fun before() {
        backend = StubBackend.start(0)
        System.setProperty("stub.backend.port", backend.port.toString())
    }

    override fun after() = backend.stop()
}

/** Runs the main looper until [done] holds (network and Room answer on other threads). */
fun waitFor(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 15_000
    while (!runCatching(done).getOrDefault(false)) { // a view or fragment not there yet counts as "not yet"
        check(System.currentTimeMillis() < end) { "timed out" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }
}
