// Stand-in for the IMA SDK (not served here): what a successful request would hand back.
package com.google.ads.interactivemedia.v3.api;

public interface AdsManagerLoadedEvent {
    StreamManager getStreamManager();

    AdsManager getAdsManager();
}
