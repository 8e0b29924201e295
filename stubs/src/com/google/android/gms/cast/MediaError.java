// Stand-in for the Cast framework (not served here): an error a cast device reports.
package com.google.android.gms.cast;

import org.json.JSONException;
import org.json.JSONObject;

public final class MediaError {
    private final String type;
    private final String reason;

    public MediaError(String type, String reason) {
        this.type = type;
        this.reason = reason;
    }

    public String getType() {
        return type;
    }

    public String getReason() {
        return reason;
    }

    public JSONObject toJson() {
        try {
            return new JSONObject().put("type", type).put("reason", reason);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
