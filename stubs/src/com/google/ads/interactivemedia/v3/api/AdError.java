// Stand-in for the IMA SDK (not served here): why an ad or stream request failed.
package com.google.ads.interactivemedia.v3.api;

public final class AdError extends Exception {
    AdError(String message) {
        super(message);
    }
}
