/*
 * Holds one playback session's viewer, content and stream metadata as a bean. Gson fills it using
 * the JSON names given in @SerializedName, and it also implements Serializable. The wrapper class
 * in this package copies it field by field through its getters and setters. toStringMap flattens
 * most of the fields into a string map, and toString prints all of them.
 */
package com.raltalin.ondemand.api.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.parceler.Parcel;

/**
 * In BEAN mode the wrapper class reaches the fields only through these getters and setters, called
 * by name in a fixed order. Adding, removing or renaming a field therefore means changing both its
 * write and its read.
 */
@Parcel (Parcel.Serialization.BEAN)
public class ConvivaConfiguration implements Serializable {

    // Each JSON name here equals its field name, so the annotation pins the JSON key. Renaming the
    // Java field would not change what key is read.
    @SerializedName("viewerId")
    private String viewerId;

    @SerializedName("contentType")
    private String contentType;

    @SerializedName("show")
    private String show;

    @SerializedName("episodeNumber")
    private String episodeNumber;

    // Like streamDuration and contentId, this primitive stays 0 when the JSON omits it.
    @SerializedName("viewerAge")
    private int viewerAge;

    @SerializedName("streamType")
    private String streamType;

    @SerializedName("accessType")
    private String accessType;

    @SerializedName("episodeName")
    private String episodeName;

    @SerializedName("category")
    private String category;

    @SerializedName("cdn")
    private String cdn;

    @SerializedName("seasonNumber")
    private String seasonNumber;

    @SerializedName("viewerGender")
    private String viewerGender;

    @SerializedName("assetName")
    private String assetName;

    @SerializedName("streamDuration")
    private int streamDuration;

    @SerializedName("viewerAgreement")
    private String viewerAgreement;

    @SerializedName("pubDate")
    private String pubDate;

    @SerializedName("channel")
    private String channel;

    @SerializedName("genre")
    private String genre;

    @SerializedName("contentId")
    private long contentId;

    // The parcel reader creates an empty instance with this constructor and then fills it with
    // setters.
    public ConvivaConfiguration() {
        // Empty Constructor
    }

    // Builds a new map on each call, so callers may change it freely. It includes 15 of the 19
    // fields and leaves out contentId, streamType, streamDuration and assetName. Null string
    // fields go in as null values, which HashMap accepts.
    public Map<String, String> toStringMap() {
        Map<String, String> sessionMap = new HashMap<>();

        sessionMap.put("viewerId", getViewerId());
        sessionMap.put("episodeName", getEpisodeName());
        sessionMap.put("show", getShow());
        sessionMap.put("seasonNumber", getSeasonNumber());
        sessionMap.put("cdn", getCdn());
        sessionMap.put("episodeNumber", getEpisodeNumber());
        sessionMap.put("pubDate", getPubDate());
        sessionMap.put("accessType", getAccessType());
        sessionMap.put("viewerAgreement", getViewerAgreement());
        sessionMap.put("viewerGender", getViewerGender());
        sessionMap.put("category", getCategory());
        sessionMap.put("contentType", getContentType());
        // The age is turned into text with Integer.toString, so 35 becomes "35" and an unset age
        // becomes "0".
        sessionMap.put("viewerAge", Integer.toString(getViewerAge()));
        sessionMap.put("channel", getChannel());
        sessionMap.put("genre", getGenre());

        return sessionMap;
    }

    public String getViewerId() {
        return viewerId;
    }

    public void setViewerId(String viewerId) {
        this.viewerId = viewerId;
    }

    public String getEpisodeName() {
        return episodeName;
    }

    public void setEpisodeName(String episodeName) {
        this.episodeName = episodeName;
    }

    public long getContentId() {
        return contentId;
    }

    public void setContentId(long contentId) {
        this.contentId = contentId;
    }

    public String getShow() {
        return show;
    }

    public void setShow(String show) {
        this.show = show;
    }

    public String getSeasonNumber() {
        return seasonNumber;
    }

    public void setSeasonNumber(String seasonNumber) {
        this.seasonNumber = seasonNumber;
    }

    public String getCdn() {
        return cdn;
    }

    public void setCdn(String cdn) {
        this.cdn = cdn;
    }

    public String getEpisodeNumber() {
        return episodeNumber;
    }

    public void setEpisodeNumber(String episodeNumber) {
        this.episodeNumber = episodeNumber;
    }

    public String getPubDate() {
        return pubDate;
    }

    public void setPubDate(String pubDate) {
        this.pubDate = pubDate;
    }

    public String getAccessType() {
        return accessType;
    }

    public void setAccessType(String accessType) {
        this.accessType = accessType;
    }

    public String getViewerAgreement() {
        return viewerAgreement;
    }

    public void setViewerAgreement(String viewerAgreement) {
        this.viewerAgreement = viewerAgreement;
    }

    public String getStreamType() {
        return streamType;
    }

    public void setStreamType(String streamType) {
        this.streamType = streamType;
    }

    public String getViewerGender() {
        return viewerGender;
    }

    public void setViewerGender(String viewerGender) {
        this.viewerGender = viewerGender;
    }

    public int getStreamDuration() {
        return streamDuration;
    }

    public void setStreamDuration(int streamDuration) {
        this.streamDuration = streamDuration;
    }

    public String getAssetName() {
        return assetName;
    }

    public void setAssetName(String assetName) {
        this.assetName = assetName;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public int getViewerAge() {
        return viewerAge;
    }

    public void setViewerAge(int viewerAge) {
        this.viewerAge = viewerAge;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getGenre() {
        return genre;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    // Lists all 19 fields and quotes every value, numbers included. A contentId of 42 shows as
    // contentId = '42', and a null string shows as 'null'.
    @Override
   public String toString() {
        return "ConvivaConfiguration{" +
                "viewerId = '" + viewerId + '\'' +
                ",episodeName = '" + episodeName + '\'' +
                ",channel = '" + channel + '\'' +
                ",contentId = '" + contentId + '\'' +
                ",show = '" + show + '\'' +
                ",seasonNumber = '" + seasonNumber + '\'' +
                ",cdn = '" + cdn + '\'' +
                ",episodeNumber = '" + episodeNumber + '\'' +
                ",pubDate = '" + pubDate + '\'' +
                ",accessType = '" + accessType + '\'' +
                ",viewerAgreement = '" + viewerAgreement + '\'' +
                ",streamType = '" + streamType + '\'' +
                ",viewerGender = '" + viewerGender + '\'' +
                ",genre = '" + genre + '\'' +
                ",streamDuration = '" + streamDuration + '\'' +
                ",assetName = '" + assetName + '\'' +
                ",category = '" + category + '\'' +
                ",contentType = '" + contentType + '\'' +
                ",viewerAge = '" + viewerAge + '\'' +
                "}";
    }
}
