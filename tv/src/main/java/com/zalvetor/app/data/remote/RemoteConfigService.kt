package com.zalvetor.app.data.remote

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/**
 * Access to Firebase Remote Config, which holds the API base URL ("imo") and the other server
 * settings read at login.
 */
class RemoteConfigService {
    val remoteConfig: FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
}
