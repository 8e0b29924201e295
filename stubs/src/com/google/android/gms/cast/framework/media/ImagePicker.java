// Stand-in for the Cast framework (not served here): picks the image shown for cast media.
package com.google.android.gms.cast.framework.media;

import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.common.images.WebImage;

public abstract class ImagePicker {
    public abstract WebImage onPickImage(MediaMetadata metadata, ImageHints hints);
}
