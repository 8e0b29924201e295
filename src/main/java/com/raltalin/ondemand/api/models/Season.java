/*
 * Holds one season's data as a bean: a name, a feed string, a season number, and two loosely typed
 * maps for offer and external relation data. It is both Serializable and marked for Parceler, so
 * it can be passed between Android components either way.
 */
package com.raltalin.ondemand.api.models;

import java.io.Serializable;
import java.util.HashMap;

import org.parceler.Parcel;

/**
 * Bean mode makes Parceler read and write state through the public getters and setters, so each
 * field needs a matching pair to survive parceling.
 */
@Parcel(Parcel.Serialization.BEAN)
public class Season implements Serializable {
    private String name;

    private String feed;

    private HashMap<String, Object> offer;

    private int seasonNumber;

    private HashMap<String, Object> externalRelations;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFeed() {
        return feed;
    }

    public void setFeed(String feed) {
        this.feed = feed;
    }

    /**
     * Returns the stored map itself, so changes by the caller alter this season's offer.
     */
    public HashMap<String, Object> getOffer() {
        return offer;
    }

    public void setOffer(HashMap<String, Object> offer) {
        this.offer = offer;
    }

    public int getSeasonNumber() {
        return seasonNumber;
    }

    public void setSeasonNumber(int seasonNumber) {
        this.seasonNumber = seasonNumber;
    }

    public HashMap<String, Object> getExternalRelations() {
        return externalRelations;
    }

    public void setExternalRelations(HashMap<String, Object> externalRelations) {
        this.externalRelations = externalRelations;
    }
}
