/*
 * Outer layer holding a PreferencesGet under get, starting the get, response, preferences chain.
 */
package com.raltalin.ondemand.api.models;

public class PreferencesGetResult {
    PreferencesGet get;

    public PreferencesGet getGet() {
        return get;
    }

    public void setGet(PreferencesGet get) {
        this.get = get;
    }
}
