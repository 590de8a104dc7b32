// Stand-in for the AppsFlyer SDK (com.appsflyer.AppsFlyerConversionListener): receives install
// attribution. Plain local replacement, no network.
package com.appsflyer;

import java.util.Map;

/**
 * Told on the main thread of install and app-open attribution data or of why it could not be had.
 */
public interface AppsFlyerConversionListener {

    void onInstallConversionDataLoaded(Map<String, String> conversionData);

    void onInstallConversionFailure(String errorMessage);

    void onAppOpenAttribution(Map<String, String> attributionData);

    void onAttributionFailure(String errorMessage);
}
