/*
 * Holds five policy endpoint strings as a plain bean, each null until set. Nothing here builds,
 * joins or checks the strings; each is stored and returned exactly as given through its own getter
 * and setter.
 */
package com.raltalin.ondemand.api.models;

public class PolicyEndpoints {
    private String allPolicies;
    private String changedPolicies;
    private String agreedPolicies;
    private String checkPolicy;
    private String agreement;

    public String getAllPolicies() {
        return allPolicies;
    }

    public void setAllPolicies(String allPolicies) {
        this.allPolicies = allPolicies;
    }

    public String getChangedPolicies() {
        return changedPolicies;
    }

    public void setChangedPolicies(String changedPolicies) {
        this.changedPolicies = changedPolicies;
    }

    public String getAgreedPolicies() {
        return agreedPolicies;
    }

    public void setAgreedPolicies(String agreedPolicies) {
        this.agreedPolicies = agreedPolicies;
    }

    public String getCheckPolicy() {
        return checkPolicy;
    }

    public void setCheckPolicy(String checkPolicy) {
        this.checkPolicy = checkPolicy;
    }

    public String getAgreement() {
        return agreement;
    }

    public void setAgreement(String agreement) {
        this.agreement = agreement;
    }
}
