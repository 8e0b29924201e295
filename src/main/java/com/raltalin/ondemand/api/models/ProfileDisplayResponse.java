/*
 * Outer layer of the profiledisplay, response, profile chain, which ends at the v3api Profile held
 * by ProfileResponse.
 */
package com.raltalin.ondemand.api.models;

public class ProfileDisplayResponse {
    ProfileDisplay profiledisplay;

    public ProfileDisplay getProfiledisplay() {
        return profiledisplay;
    }

    public void setProfiledisplay(ProfileDisplay profiledisplay) {
        this.profiledisplay = profiledisplay;
    }
}
