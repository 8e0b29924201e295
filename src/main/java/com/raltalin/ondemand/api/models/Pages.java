package com.raltalin.ondemand.api.models;

/**
 * The configured web pages; each URL is null when unset.
 */
public class Pages {
    private String privacy;
    private String terms;

    public String getPrivacy() {
        return privacy;
    }

    public void setPrivacy(String privacy) {
        this.privacy = privacy;
    }

    public String getTerms() {
        return terms;
    }

    public void setTerms(String terms) {
        this.terms = terms;
    }
}
