// Stand-in for the IMA SDK (not served here): why a view covers the ad.
package com.google.ads.interactivemedia.v3.api;

public enum FriendlyObstructionPurpose {
    VIDEO_CONTROLS
}
