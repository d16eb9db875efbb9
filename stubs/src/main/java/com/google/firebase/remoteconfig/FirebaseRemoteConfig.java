/*
 * Stand-in for Firebase Remote Config: com.google.firebase:firebase-config is not served by the registry, so
 * values come from /stub-remote-config.properties (see StubRemoteConfigValues), pointing at the stub backend.
 */
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    /** Completes at once with true: the local values are always the activated ones. */
    public Task<Boolean> fetchAndActivate() {
        return Tasks.forResult(true);
    }

    public String getString(String key) {
        return StubRemoteConfigValues.get(key);
    }

    public boolean getBoolean(String key) {
        return Boolean.parseBoolean(getString(key));
    }
}
