// Stand-in for the IMA SDK (not served here): an ad event; none is raised, as no ads are fetched.
package com.google.ads.interactivemedia.v3.api;

public interface AdEvent {
    enum AdEventType {
        AD_BREAK_ENDED,
        AD_BREAK_STARTED,
        ALL_ADS_COMPLETED,
        CLICKED,
        COMPLETED,
        CONTENT_RESUME_REQUESTED,
        CUEPOINTS_CHANGED,
        LOADED,
        STARTED
    }

    interface AdEventListener {
        void onAdEvent(AdEvent event);
    }

    AdEventType getType();

    Ad getAd();
}
