/*
 * Stand-in part of Firebase Remote Config (its server can't be reached here): the values of
 * /stub-remote-config.properties with {backend} replaced by http://127.0.0.1:<stub backend port>,
 * read at each call so a port set by a test is used.
 */
package com.google.firebase.remoteconfig;

import com.stubs.backend.StubBackend;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

public final class StubRemoteConfigValues {
    private static final Properties FILE = new Properties();

    static {
        try (InputStreamReader in = new InputStreamReader(
                StubRemoteConfigValues.class.getResourceAsStream("/stub-remote-config.properties"), StandardCharsets.UTF_8)) {
            FILE.load(in);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private StubRemoteConfigValues() {
    }

    static String get(String key) {
        return FILE.getProperty(key, "")
                .replace("{backend}", "http://127.0.0.1:" + StubBackend.configuredPort());
    }
}
