/*
 * Holds the newsletter settings as newsletters keyed by string, plus their endpoints. The getters
 * and setters store and return the given references unchanged, and both stay null until set.
 */
package com.raltalin.ondemand.api.models;

import java.util.HashMap;

public class ConfigNewsletter {

    private HashMap<String, Newsletter> newsletters;


    private NewsletterEndpoints endpoints;

    public HashMap<String, Newsletter> getNewsletters() {
        return newsletters;
    }

    public void setNewsletters(HashMap<String, Newsletter> newsletters) {
        this.newsletters = newsletters;
    }

    public NewsletterEndpoints getEndpoints() {
        return endpoints;
    }

    public void setEndpoints(NewsletterEndpoints endpoints) {
        this.endpoints = endpoints;
    }
}
