/* Stand-in for the AppLovin MAX SDK, which is not served here: it never fills. */
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdk {
    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }

    private static final AppLovinSdk instance = new AppLovinSdk();

    public static AppLovinSdk getInstance(Context context) {
        return instance;
    }

    public void setMediationProvider(String mediationProvider) {
    }

    public static void initializeSdk(Context context, SdkInitializationListener listener) {
        // Calls back synchronously, unlike the SDK's asynchronous initialization.
        listener.onSdkInitialized(new AppLovinSdkConfiguration() {
        });
    }
}
