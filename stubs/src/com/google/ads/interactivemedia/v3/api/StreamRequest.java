// Stand-in for the IMA SDK (not served here): a server-side (DAI) stream request, kept as given.
package com.google.ads.interactivemedia.v3.api;

import java.util.HashMap;
import java.util.Map;

public final class StreamRequest {
    public enum StreamFormat {
        HLS,
        DASH
    }

    private final String description;
    private StreamFormat format = StreamFormat.HLS;
    private Map<String, String> adTagParameters = new HashMap<>();

    StreamRequest(String description) {
        this.description = description;
    }

    public StreamFormat getFormat() {
        return format;
    }

    public void setFormat(StreamFormat format) {
        this.format = format;
    }

    public Map<String, String> getAdTagParameters() {
        return adTagParameters;
    }

    public void setAdTagParameters(Map<String, String> adTagParameters) {
        this.adTagParameters = adTagParameters;
    }

    @Override
    public String toString() {
        return description;
    }
}
