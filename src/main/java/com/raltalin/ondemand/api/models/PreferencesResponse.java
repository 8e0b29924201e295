/*
 * Innermost wrapper, holding the Preferences object that PreferencesGet reaches through its
 * response.
 */
package com.raltalin.ondemand.api.models;

public class PreferencesResponse {
    Preferences preferences;

    public Preferences getPreferences() {
        return preferences;
    }

    public void setPreferences(Preferences preferences) {
        this.preferences = preferences;
    }
}
