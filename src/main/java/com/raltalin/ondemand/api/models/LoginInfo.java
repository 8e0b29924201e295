package com.raltalin.ondemand.api.models;

/**
 * The signed-in member as the login status reports it; null until set.
 */
public class LoginInfo {
    private String memberId;

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }
}
