/*
 * Holds a screen's background, background colour and program-info flag; it is Serializable and is
 * parceled through ScreenLayout$$Parcelable using these getters and setters.
 */
package com.raltalin.ondemand.api.models;

import java.io.Serializable;

import org.parceler.Parcel;

@Parcel(Parcel.Serialization.BEAN)
public class ScreenLayout implements Serializable {
    private ScreenLayoutBackground background;
    /**
     * A boxed Boolean, so null stays distinct from false; ScreenLayout$$Parcelable writes an extra
     * marker to keep that difference through a parcel.
     */
    private Boolean displayProgramInfo;
    private String backgroundColor;

    public ScreenLayoutBackground getBackground() {
        return background;
    }

    public void setBackground(ScreenLayoutBackground background) {
        this.background = background;
    }

    public Boolean getDisplayProgramInfo() {
        return displayProgramInfo;
    }

    public void setDisplayProgramInfo(Boolean displayProgramInfo) {
        this.displayProgramInfo = displayProgramInfo;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }
}
