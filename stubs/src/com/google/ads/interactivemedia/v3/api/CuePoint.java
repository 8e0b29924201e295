// Stand-in for the IMA SDK (not served here): an ad break in a stream.
package com.google.ads.interactivemedia.v3.api;

public interface CuePoint {
    double getStartTime();

    double getEndTime();

    long getStartTimeMs();

    long getEndTimeMs();

    boolean isPlayed();
}
