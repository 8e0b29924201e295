// Stand-in for the Cast framework (not served here): how cast media is to start, kept as built.
package com.google.android.gms.cast;

/**
 * No getters here, unlike the Cast SDK's class, which has getAutoplay and getPlayPosition.
 */
public final class MediaLoadOptions {
    public static final class Builder {
        private boolean autoplay = true;
        private long playPosition;
        private String credentials;

        public Builder setAutoplay(boolean autoplay) {
            this.autoplay = autoplay;
            return this;
        }

        public Builder setPlayPosition(long playPosition) {
            this.playPosition = playPosition;
            return this;
        }

        public Builder setCredentials(String credentials) {
            this.credentials = credentials;
            return this;
        }

        public MediaLoadOptions build() {
            return new MediaLoadOptions(this);
        }
    }

    private final Builder values;

    private MediaLoadOptions(Builder values) {
        this.values = values;
    }
}
