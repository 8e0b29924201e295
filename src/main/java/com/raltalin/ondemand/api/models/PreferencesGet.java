/*
 * Wraps a PreferencesResponse under a package-private response field, with a getter and setter.
 */
package com.raltalin.ondemand.api.models;

public class PreferencesGet {
    PreferencesResponse response;

    public PreferencesResponse getResponse() {
        return response;
    }

    public void setResponse(PreferencesResponse response) {
        this.response = response;
    }
}
