/*
 * Holds the v3api Profile at the end of the profile display chain, with a plain getter and setter.
 */
package com.raltalin.ondemand.api.models;

import com.raltalin.ondemand.model.v3api.Profile;

public class ProfileResponse {
    Profile profile;

    public Profile getProfile() {
        return profile;
    }

    public void setProfile(Profile profile) {
        this.profile = profile;
    }
}
