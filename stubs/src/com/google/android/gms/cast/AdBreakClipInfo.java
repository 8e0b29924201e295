// Stand-in for the Cast framework (not served here): one ad of a cast ad break, kept as built.
package com.google.android.gms.cast;

public final class AdBreakClipInfo {
    public static final class Builder {
        private final String id;
        private long durationMs;
        private long whenSkippableMs;
        private String title;

        public Builder(String id) {
            this.id = id;
        }

        public Builder setDurationInMs(long durationMs) {
            this.durationMs = durationMs;
            return this;
        }

        public Builder setWhenSkippableInMs(long whenSkippableMs) {
            this.whenSkippableMs = whenSkippableMs;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public AdBreakClipInfo build() {
            return new AdBreakClipInfo(this);
        }
    }

    /**
     * Nothing reads the built values back, while the Cast framework's class exposes them through
     * getters.
     */
    private final Builder values;

    private AdBreakClipInfo(Builder values) {
        this.values = values;
    }
}
