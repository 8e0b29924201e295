// Stand-in for the Cast framework (not served here): cast notification settings, kept as built.
package com.google.android.gms.cast.framework.media;

import java.util.List;

public final class NotificationOptions {
    public static final class Builder {
        private List<String> actions;
        private int[] compactViewActionIndices;
        private long skipStepMs;
        private String targetActivityClassName;

        /**
         * Checks nothing here; the Cast SDK's setActions throws for over five actions or
         * out-of-range compact indices.
         */
        public Builder setActions(List<String> actions, int[] compactViewActionIndices) {
            this.actions = actions;
            this.compactViewActionIndices = compactViewActionIndices;
            return this;
        }

        public Builder setSkipStepMs(long skipStepMs) {
            this.skipStepMs = skipStepMs;
            return this;
        }

        public Builder setTargetActivityClassName(String className) {
            this.targetActivityClassName = className;
            return this;
        }

        public NotificationOptions build() {
            return new NotificationOptions(this);
        }
    }

    private final Builder values;

    private NotificationOptions(Builder values) {
        this.values = values;
    }
}
