/*
 * Stand-in for the Cast framework's CastSession (the real one needs Google Play services and a Cast
 * device): only the type SessionManager.getCurrentCastSession() returns; no instance is ever made.
 */
package com.google.android.gms.cast.framework;

public class CastSession {
    private CastSession() {
    }
}
