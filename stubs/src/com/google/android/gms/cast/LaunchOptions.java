// Stand-in for the Cast framework (not served here): how a receiver app is launched, kept as built.
package com.google.android.gms.cast;

public final class LaunchOptions {
    public static final class Builder {
        private boolean androidReceiverCompatible;

        public Builder setAndroidReceiverCompatible(boolean androidReceiverCompatible) {
            this.androidReceiverCompatible = androidReceiverCompatible;
            return this;
        }

        public LaunchOptions build() {
            return new LaunchOptions(androidReceiverCompatible);
        }
    }

    private final boolean androidReceiverCompatible;

    private LaunchOptions(boolean androidReceiverCompatible) {
        this.androidReceiverCompatible = androidReceiverCompatible;
    }
}
