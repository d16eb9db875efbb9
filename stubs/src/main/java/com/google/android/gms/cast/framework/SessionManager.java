/*
 * Stand-in for the Cast framework's SessionManager (the real one needs Google Play services and a Cast
 * device): there is no device, so there is never a current session and ending one does nothing.
 */
package com.google.android.gms.cast.framework;

public class SessionManager {
    SessionManager() {
    }

    public CastSession getCurrentCastSession() {
        return null;
    }

    public void endCurrentSession(boolean stopCasting) {
    }
}
