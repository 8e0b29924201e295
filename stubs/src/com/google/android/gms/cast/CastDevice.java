// Stand-in for the Cast framework (not served here): a cast device; none is ever found here.
package com.google.android.gms.cast;

public final class CastDevice {
    private final String modelName;

    public CastDevice(String modelName) {
        this.modelName = modelName;
    }

    public String getModelName() {
        return modelName;
    }
}
