/*
 * Wraps a single login status, read and written through a bean getter and setter.
 */
package com.raltalin.ondemand.api.models;

public class ValidateResponse {
    private LoginStatus loginstatus;

    public LoginStatus getLoginstatus() {
        return loginstatus;
    }

    public void setLoginstatus(LoginStatus loginstatus) {
        this.loginstatus = loginstatus;
    }
}
