// Stand-in for the IMA SDK (not served here): maps stream time (with ad breaks) to content time. Times are in seconds, or in ms where the name says so.
package com.google.ads.interactivemedia.v3.api;

import java.util.List;

public interface StreamManager {
    void init();

    void destroy();

    String getStreamId();

    List<CuePoint> getCuePoints();

    void addAdEventListener(AdEvent.AdEventListener listener);

    void removeAdEventListener(AdEvent.AdEventListener listener);

    double getContentTimeForStreamTime(double streamTime);

    double getStreamTimeForContentTime(double contentTime);

    CuePoint getPreviousCuePointForStreamTime(double streamTime);

    long getContentTimeMsForStreamTimeMs(long streamTimeMs);

    long getStreamTimeMsForContentTimeMs(long contentTimeMs);

    CuePoint getPreviousCuePointForStreamTimeMs(long streamTimeMs);
}
