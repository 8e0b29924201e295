// Stand-in for the Cast framework (not served here): where a picked image is to be shown.
package com.google.android.gms.cast.framework.media;

public final class ImageHints {
    private final int type;

    public ImageHints(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
