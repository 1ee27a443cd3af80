package com.sybeto.programicall;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.sybeto.programicall";
}
