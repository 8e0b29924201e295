/*
 * Holds a policy's active flag with its checkpoints and endpoints as nested objects; active
 * defaults to false and both references stay null until set.
 */
package com.raltalin.ondemand.api.models;

public class Policy {
    private boolean active;
    private PolicyCheckpoints checkpoints;
    private PolicyEndpoints endpoints;

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public PolicyCheckpoints getCheckpoints() {
        return checkpoints;
    }

    public void setCheckpoints(PolicyCheckpoints checkpoints) {
        this.checkpoints = checkpoints;
    }

    public PolicyEndpoints getEndpoints() {
        return endpoints;
    }

    public void setEndpoints(PolicyEndpoints endpoints) {
        this.endpoints = endpoints;
    }
}
