/*
 * Wraps a LoginInfo under a response property, with a plain getter and setter.
 */
package com.raltalin.ondemand.api.models;

public class LoginStatus {
    private LoginInfo response;

    public LoginInfo getResponse() {
        return response;
    }

    public void setResponse(LoginInfo response) {
        this.response = response;
    }
}
