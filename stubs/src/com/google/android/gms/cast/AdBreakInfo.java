// Stand-in for the Cast framework (not served here): an ad break in cast media, kept as built.
package com.google.android.gms.cast;

public final class AdBreakInfo {
    public static final class Builder {
        private final long playbackPositionMs;
        private String id;
        private String[] breakClipIds;
        private boolean embedded;

        public Builder(long playbackPositionMs) {
            this.playbackPositionMs = playbackPositionMs;
        }

        public Builder setBreakClipIds(String[] breakClipIds) {
            this.breakClipIds = breakClipIds;
            return this;
        }

        public Builder setIsEmbedded(boolean embedded) {
            this.embedded = embedded;
            return this;
        }

        public Builder setId(String id) {
            this.id = id;
            return this;
        }

        public AdBreakInfo build() {
            return new AdBreakInfo(this);
        }
    }

    /**
     * Nothing reads the built values back, while the Cast framework's class exposes them through
     * getters.
     */
    private final Builder values;

    private AdBreakInfo(Builder values) {
        this.values = values;
    }
}
