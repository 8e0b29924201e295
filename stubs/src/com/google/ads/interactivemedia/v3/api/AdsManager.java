// Stand-in for the IMA SDK (not served here): plays client-side ads.
package com.google.ads.interactivemedia.v3.api;

import java.util.List;

public interface AdsManager {
    void init();

    void start();

    void destroy();

    void addAdEventListener(AdEvent.AdEventListener listener);

    void removeAdEventListener(AdEvent.AdEventListener listener);

    List<Float> getAdCuePoints();
}
