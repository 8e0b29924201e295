// Stand-in for the IMA SDK (not served here): where an ad sits in its break.
package com.google.ads.interactivemedia.v3.api;

public interface AdPodInfo {
    int getAdPosition();

    int getPodIndex();

    int getTotalAds();
}
