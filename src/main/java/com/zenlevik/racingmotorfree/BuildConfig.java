package com.zenlevik.racingmotorfree;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
