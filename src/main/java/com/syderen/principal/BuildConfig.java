package com.syderen.principal;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
