package com.raltalin.ondemand.api.models;

public class ProfileResponse {
    /**
     * Holds the Profile object; null until set.
     */
    Profile profile;

    public Profile getProfile() {
        return profile;
    }

    public void setProfile(Profile profile) {
        this.profile = profile;
    }
}
