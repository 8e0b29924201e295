/*
 * A plain bean for three newsletter URLs; nothing here builds or checks them, so each getter
 * returns exactly what its setter last stored, empty strings included.
 */
package com.raltalin.ondemand.api.models;

/**
 * The newsletter URLs from the configuration; any of them may be null when unset.
 */
public class NewsletterEndpoints {
    /**
     * These fields are only reached through the accessor pairs below.
     */
    private String subscribe;
    private String unsubscribe;
    private String listSubscriptions;

    public String getSubscribe() {
        return subscribe;
    }

    public void setSubscribe(String subscribe) {
        this.subscribe = subscribe;
    }

    public String getUnsubscribe() {
        return unsubscribe;
    }

    public void setUnsubscribe(String unsubscribe) {
        this.unsubscribe = unsubscribe;
    }

    public String getListSubscriptions() {
        return listSubscriptions;
    }

    public void setListSubscriptions(String listSubscriptions) {
        this.listSubscriptions = listSubscriptions;
    }
}
