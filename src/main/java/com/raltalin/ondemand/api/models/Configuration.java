/*
 * Much of the configuration is held as typed models, and the rest as loosely typed string-keyed
 * maps. A few helpers read URLs out of those maps by fixed keys, search the channel and genre
 * lists, or check a type name against a fixed set. Only the launcher channel and splash screen
 * getters replace null with an empty list. Every other getter returns the stored reference, which
 * may be null. status, reason and message have no setters in this class and are read by
 * isErrorResponse and their getters.
 */
package com.raltalin.ondemand.api.models;

import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The configuration for the app. Provides the main navigation and various feature
 * configurations
 */
public class Configuration {

    private List<FeedItem> channels;
    private Pages pages;
    private int updated;
    private HashMap<String, Object> feeds;
    private List<LauncherChannel> launcherChannels;
    private HashMap<String, Object> videoToScreenTypeMapping;
    private HashMap<String, Object> searchPanel;
    private FavouritesConfig favourites;
    private Login login;
    private HashMap<String, Object> faqs;
    private HashMap<String, Object> chromecast;
    private HashMap<String, Object> playback;
    private int timestamp;
    private Date serverTime;
    private HashMap<String, List<FeedItem>> genres;
    private HashMap<String, ItemToScreenMap> itemToScreen;
    private ContentStructure contentStructure;
    private HashMap<String, Object> continueWatching;
    private Map<String, Object> videoPlaybackSession;
    private List<SplashScreenItem> splashScreen;
    private Policy policy;

    private String status;
    private String reason;
    private String message;
    private HashMap<String, Object> survey;

    public List<LauncherChannel> getLauncherChannels() {
        // When the field was never set, callers get an empty list and can loop without a null
        // check. That empty list is immutable, so adding to it throws
        // UnsupportedOperationException.
        return launcherChannels != null ? launcherChannels : Collections.<LauncherChannel>emptyList();
    }

    public void setSplashScreen(List<SplashScreenItem> splashScreen) {
        this.splashScreen = splashScreen;
    }

    public List<SplashScreenItem> getSplashScreen() {
        // Same null-to-empty rule as the launcher channels.
        return splashScreen != null ? splashScreen : Collections.<SplashScreenItem>emptyList();
    }

    public void setLauncherChannels(List<LauncherChannel> launcherChannels) {
        this.launcherChannels = launcherChannels;
    }

    public int getUpdated() {
        return updated;
    }

    public void setUpdated(int updated) {
        this.updated = updated;
    }

    public HashMap<String, Object> getFeeds() {
        return feeds;
    }

    public void setFeeds(HashMap<String, Object> feeds) {
        this.feeds = feeds;
    }

    public HashMap<String, Object> getVideoToScreenTypeMapping() {
        return videoToScreenTypeMapping;
    }

    public void setVideoToScreenTypeMapping(HashMap<String, Object> videoToScreenTypeMapping) {
        this.videoToScreenTypeMapping = videoToScreenTypeMapping;
    }

    public HashMap<String, Object> getSearchPanel() {
        return searchPanel;
    }

    public void setSearchPanel(HashMap<String, Object> searchPanel) {
        this.searchPanel = searchPanel;
    }

    public List<FeedItem> getChannels() {
        return channels;
    }

    public void setChannels(List<FeedItem> channels) {
        this.channels = channels;
    }

    public Pages getPages() {
        return pages;
    }

    public void setPages(Pages pages) {
        this.pages = pages;
    }


    public FavouritesConfig getFavourites() {
        return favourites;
    }

    public void setFavourites(FavouritesConfig favourites) {
        this.favourites = favourites;
    }

    public Login getLogin() {
        return login;
    }

    public void setLogin(Login login) {
        this.login = login;
    }

    public HashMap<String, Object> getFaqs() {
        return faqs;
    }

    public void setFaqs(HashMap<String, Object> faqs) {
        this.faqs = faqs;
    }

    public HashMap<String, Object> getChromecast() {
        return chromecast;
    }

    public void setChromecast(HashMap<String, Object> chromecast) {
        this.chromecast = chromecast;
    }

    public HashMap<String, Object> getPlayback() {
        return playback;
    }

    public void setPlayback(HashMap<String, Object> playback) {
        this.playback = playback;
    }

    public int getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }

    public Date getServerTime() {
        return serverTime;
    }

    public void setServerTime(Date date) {
        serverTime = date;
    }

    public HashMap<String, List<FeedItem>> getGenres() {
        return genres;
    }

    public void setGenres(HashMap<String, List<FeedItem>> genres) {
        this.genres = genres;
    }

    public HashMap<String, ItemToScreenMap> getItemToScreen() {
        return itemToScreen;
    }

    public void setItemToScreen(HashMap<String, ItemToScreenMap> itemToScreen) {
        this.itemToScreen = itemToScreen;
    }

    public ContentStructure getContentStructure() {
        return contentStructure;
    }

    public void setContentStructure(ContentStructure contentStructure) {
        this.contentStructure = contentStructure;
    }

    public String getPlaybackProgressURL() {
        // Requires playback to be set. The entry under "recordProgress" is cast to String, and a
        // missing key gives null.
        return (String) playback.get("recordProgress");
    }

    public String getRemoveFromContinueWatchingURL() {
        // Same lookup pattern on continueWatching with the key "removeVideo", so continueWatching
        // must be set.
        return (String) continueWatching.get("removeVideo");
    }

    public String getChromecastProgressURL() {
        // Reads "recordProgressChromecast" from the same playback map and has the same
        // precondition that playback is set.
        return (String) playback.get("recordProgressChromecast");
    }

    public String getMatchSessionURL() {
        // This getter checks its map first, so a configuration without a playback session section
        // yields null instead of failing on the map lookup.
        if (videoPlaybackSession == null) {
            return null;
        }
        return (String) videoPlaybackSession.get("matchSession");
    }

    public boolean itemTypeHasSubScreen(String type) {
        // Matches case-insensitively against four fixed type names. For example, "CHANNEL" gives
        // true and "Program" gives false. type must not be null.
        return type.equalsIgnoreCase("ProgramGenre") ||
                type.equalsIgnoreCase("channel") ||
                type.equalsIgnoreCase("FilmGenre") ||
                type.equalsIgnoreCase("genre");
    }

    public FeedItem genreItemWithName(String key, String name) {
        // First gets the list stored under key, then scans it in order for the first item whose
        // name equals name ignoring case, so "drama" finds "Drama". It returns null when nothing
        // matches. genres must be set and must contain key, since the list is used without a null
        // check.
        List<FeedItem> genreList = getGenres().get(key);
        for (int i = 0; i < genreList.size(); i++) {
            FeedItem item = genreList.get(i);
            if (item.getName().equalsIgnoreCase(name)) {
                return item;
            }
        }
        return null;
    }

    public FeedItem getChannel(String channel) {
        // Linear scan for the first channel whose slug equals channel exactly, case included.
        // Returns null when none match. Requires channels to be set.
        for (int i = 0; i < getChannels().size(); i++) {
            FeedItem item = getChannels().get(i);
            if (item.getSlug().equals(channel)) {
                return item;
            }
        }
        return null;
    }

    public String getStatus() {
        return status;
    }

    public String getReason() {
        return reason;
    }

    public String getMessage() {
        return message;
    }

    public boolean isErrorResponse() {
        // Only the exact lowercase "error" counts, so a null status gives false and so does
        // "ERROR".
        return status != null && status.equals("error");
    }

    public HashMap<String, Object> getSurvey() {
        return survey;
    }

    public void setSurvey(HashMap<String, Object> survey) {
        this.survey = survey;
    }

    public Policy getPolicy() {
        return policy;
    }

    public void setPolicy(Policy policy) {
        this.policy = policy;
    }

    public ConfigNewsletter getNewsletter() {
        return newsletter;
    }

    public void setNewsletter(ConfigNewsletter newsletter) {
        this.newsletter = newsletter;
    }

    private ConfigNewsletter newsletter;

    public String getFeedBackMenuItemUrl(){
        // Returns the same fixed URL whatever the configuration holds.
        return "https://help.broadcaster.example/hc/en-au/requests/new";
    }
}
