package com.tallarix.app.chromecast

import android.content.Context
import com.google.android.gms.cast.framework.CastContext

/** The app's access to the Cast session of the shared CastContext. */
class CastSessionManager(context: Context) {
    private val sessionManager = CastContext.getSharedInstance(context).sessionManager

    /** Ends the current Cast session, if any, and stops what the receiver plays. */
    fun endCastSession() {
        sessionManager.endCurrentSession(true)
    }
}
