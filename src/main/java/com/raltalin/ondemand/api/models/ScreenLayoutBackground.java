package com.raltalin.ondemand.api.models;

import java.io.Serializable;
import java.util.List;

import org.parceler.Parcel;

/**
 * The background images of a screen layout; null until set.
 */
@Parcel(Parcel.Serialization.BEAN)
public class ScreenLayoutBackground implements Serializable {
    private List<Thumbnail> thumbnails;

    public List<Thumbnail> getThumbnails() {
        return thumbnails;
    }

    public void setThumbnails(List<Thumbnail> thumbnails) {
        this.thumbnails = thumbnails;
    }
}
