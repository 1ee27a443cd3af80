package com.sybeto.programicall;

/**
 * What Android's build would generate: hazir names its notification channel after APPLICATION_ID.
 */
public final class BuildConfig {
    public static final String APPLICATION_ID = "com.sybeto.programicall";
}
