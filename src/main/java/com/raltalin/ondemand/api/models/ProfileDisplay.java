/*
 * Wraps a ProfileResponse under response; ProfileDisplayResponse holds this object under
 * profiledisplay.
 */
package com.raltalin.ondemand.api.models;

public class ProfileDisplay {
    ProfileResponse response;

    public ProfileResponse getResponse() {
        return response;
    }

    public void setResponse(ProfileResponse response) {
        this.response = response;
    }
}
