// Stand-in for the Google Mobile Ads SDK, which is not available here: the (empty) result of
// MobileAds.initialize.
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
