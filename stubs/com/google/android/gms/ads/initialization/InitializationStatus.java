/* Stand-in for the Google Mobile Ads SDK, which is not served here: it never fills. */
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
