/*
 * Holds two checkpoint flags and an interval in seconds as a plain bean; unset values default to
 * false and 0.
 */
package com.raltalin.ondemand.api.models;

public class PolicyCheckpoints {
    private boolean resume;
    private boolean login;
    private int intervalSeconds;

    public boolean isResume() {
        return resume;
    }

    public void setResume(boolean resume) {
        this.resume = resume;
    }

    public boolean isLogin() {
        return login;
    }

    public void setLogin(boolean login) {
        this.login = login;
    }

    public int getIntervalSeconds() {
        return intervalSeconds;
    }

    public void setIntervalSeconds(int intervalSeconds) {
        this.intervalSeconds = intervalSeconds;
    }
}
