/*
 * Stand-in for the Cast framework's SessionManager (the real one needs Google Play services and a Cast
 * device): there is no device, so there is never a session and ending one does nothing.
 */
package com.google.android.gms.cast.framework;

public class SessionManager {
    SessionManager() {
    }

    public void endCurrentSession(boolean stopCasting) {
    }
}
