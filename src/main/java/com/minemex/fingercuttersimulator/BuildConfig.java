package com.minemex.fingercuttersimulator;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
