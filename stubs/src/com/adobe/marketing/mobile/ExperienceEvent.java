// Stand-in for the Adobe Experience Platform SDK (not served here): an XDM event for Edge.
package com.adobe.marketing.mobile;

import java.util.HashMap;
import java.util.Map;

public final class ExperienceEvent {
    public static final class Builder {
        private Map<String, Object> xdmSchema = new HashMap<>();

        public Builder setXdmSchema(Map<String, Object> xdmSchema) {
            this.xdmSchema = new HashMap<>(xdmSchema);
            return this;
        }

        public ExperienceEvent build() {
            return new ExperienceEvent(xdmSchema);
        }
    }

    private final Map<String, Object> xdmSchema;

    private ExperienceEvent(Map<String, Object> xdmSchema) {
        this.xdmSchema = xdmSchema;
    }

    public Map<String, Object> getXdmSchema() {
        return xdmSchema;
    }
}
