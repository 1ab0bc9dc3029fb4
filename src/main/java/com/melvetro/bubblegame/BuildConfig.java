package com.melvetro.bubblegame;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
