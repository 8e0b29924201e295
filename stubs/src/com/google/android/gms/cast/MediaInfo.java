// Stand-in for the Cast framework (not served here): what a cast device is asked to play, kept as built.
package com.google.android.gms.cast;

import org.json.JSONObject;

import java.util.List;

/**
 * Only the entity can be read back here; the Cast SDK's MediaInfo also has getters such as
 * getContentId, getStreamType, getMetadata and getCustomData.
 */
public final class MediaInfo {
    public static final int STREAM_TYPE_BUFFERED = 1;

    public static final class Builder {
        private final String contentId;
        private String entity;
        private int streamType;
        private String contentType;
        private String atvEntity;
        private JSONObject customData;
        private MediaMetadata metadata;
        private long streamDuration;
        private List<AdBreakInfo> adBreaks;
        private List<AdBreakClipInfo> adBreakClips;

        public Builder(String contentId) {
            this.contentId = contentId;
        }

        public Builder(String contentId, String entity) {
            this.contentId = contentId;
            this.entity = entity;
        }

        public Builder setStreamType(int streamType) {
            this.streamType = streamType;
            return this;
        }

        public Builder setContentType(String contentType) {
            this.contentType = contentType;
            return this;
        }

        public Builder setEntity(String entity) {
            this.entity = entity;
            return this;
        }

        public Builder setAtvEntity(String atvEntity) {
            this.atvEntity = atvEntity;
            return this;
        }

        public Builder setCustomData(JSONObject customData) {
            this.customData = customData;
            return this;
        }

        public Builder setMetadata(MediaMetadata metadata) {
            this.metadata = metadata;
            return this;
        }

        public Builder setStreamDuration(long streamDuration) {
            this.streamDuration = streamDuration;
            return this;
        }

        public Builder setAdBreaks(List<AdBreakInfo> adBreaks) {
            this.adBreaks = adBreaks;
            return this;
        }

        public Builder setAdBreakClips(List<AdBreakClipInfo> adBreakClips) {
            this.adBreakClips = adBreakClips;
            return this;
        }

        public MediaInfo build() {
            return new MediaInfo(this);
        }
    }

    private final Builder values;

    private MediaInfo(Builder values) {
        this.values = values;
    }

    public String getEntity() {
        return values.entity;
    }
}
