// Stand-in for the IMA SDK (not served here): the ad an event is about.
package com.google.ads.interactivemedia.v3.api;

public interface Ad {
    AdPodInfo getAdPodInfo();
}
