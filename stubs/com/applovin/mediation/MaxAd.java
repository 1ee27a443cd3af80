/* Stand-in for the AppLovin MAX SDK, which is not served here: it never fills. */
package com.applovin.mediation;

public interface MaxAd {
}
