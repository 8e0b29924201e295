// Stand-in for the Cast framework (not served here): cast settings, kept as built.
package com.google.android.gms.cast.framework;

import com.google.android.gms.cast.LaunchOptions;
import com.google.android.gms.cast.framework.media.CastMediaOptions;

public final class CastOptions {
    public static final class Builder {
        private String receiverApplicationId;
        private CastMediaOptions castMediaOptions;
        private LaunchOptions launchOptions;

        public Builder setReceiverApplicationId(String receiverApplicationId) {
            this.receiverApplicationId = receiverApplicationId;
            return this;
        }

        public Builder setCastMediaOptions(CastMediaOptions castMediaOptions) {
            this.castMediaOptions = castMediaOptions;
            return this;
        }

        public Builder setLaunchOptions(LaunchOptions launchOptions) {
            this.launchOptions = launchOptions;
            return this;
        }

        public CastOptions build() {
            return new CastOptions(this);
        }
    }

    private final Builder values;

    private CastOptions(Builder values) {
        this.values = values;
    }

    /**
     * Sole getter here; the Cast SDK's CastOptions also has getCastMediaOptions and
     * getLaunchOptions.
     */
    public String getReceiverApplicationId() {
        return values.receiverApplicationId;
    }
}
