// Stand-in for the Cast framework (not served here): cast media settings, kept as built.
package com.google.android.gms.cast.framework.media;

/**
 * Nothing set here can be read back, unlike the Cast SDK's getNotificationOptions and
 * getImagePicker.
 */
public final class CastMediaOptions {
    public static final class Builder {
        private NotificationOptions notificationOptions;
        private String expandedControllerActivityClassName;
        private ImagePicker imagePicker;

        public Builder setNotificationOptions(NotificationOptions notificationOptions) {
            this.notificationOptions = notificationOptions;
            return this;
        }

        public Builder setExpandedControllerActivityClassName(String className) {
            this.expandedControllerActivityClassName = className;
            return this;
        }

        public Builder setImagePicker(ImagePicker imagePicker) {
            this.imagePicker = imagePicker;
            return this;
        }

        public CastMediaOptions build() {
            return new CastMediaOptions(this);
        }
    }

    private final Builder values;

    private CastMediaOptions(Builder values) {
        this.values = values;
    }
}
