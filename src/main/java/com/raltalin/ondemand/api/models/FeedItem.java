/*
 * Models one catalogue entry such as a programme, movie, episode, clip or live stream, filled from
 * JSON through Gson field names and carried between components by Parceler as a bean. Most fields
 * are read-only, and the eight that have setters are exactly the ones FeedItem$$Parcelable writes
 * and restores. Beyond plain accessors it derives display values: the first genre, collection and
 * channel names from the taxonomy, titles with fallbacks, a thumbnail chosen by name, the release
 * year, and joined director and cast names. It also decides whether the item counts as watched or
 * as a live stream.
 */
package com.raltalin.ondemand.api.models;

import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.raltalin.ondemand.api.models.feed.Taxonomy;
import com.raltalin.ondemand.api.models.feed.TaxonomyItem;
import com.raltalin.ondemand.common.util.Logger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcel;

@Parcel(Parcel.Serialization.BEAN) public class FeedItem implements Serializable {

  private String type;
  private long programId;
  private String feedId;
  private String feed;
  private String feedUrl;
  private String id;
  private String slug;
  private String name;
  private DisplayTitles displayTitles;
  private String thumbnailUrl;
  private List<Thumbnail> thumbnails;
  private List<String> keywords;
  private String description;
  private String descriptionHtml;
  private String shortDescription;
  private String shortDescriptionHtml;
  private String caption;
  private double duration;
  private String contentRating;
  private String rowName;
  private ExternalRelations externalRelations;
  private PartOfSeries partOfSeries;
  private PartOfSeason partOfSeason;
  /**
   * The JSON key is containSeasons, without the s, while the Java name keeps it.
   */
  @SerializedName("containSeasons") private List<Season> containsSeasons;
  /**
   * A nested item whose taxonomy, when present, decides isLiveStream in place of this item's own
   * taxonomy.
   */
  private FeedItem video;
  private boolean overridePlay;
  private Taxonomy taxonomy;
  private Offer offer;
  private int episodeNumber;
  private ItemProgress progress;
  private Destination destination;
  private List<TaxonomyItem> director;
  private List<TaxonomyItem> actor;
  private Pilat pilat;
  private Country country;
  private VisualAids visualAids;
  private ScreenLayout screenLayout;
  private List<TaxonomyItem> inLanguage;
  private String datePublished;
  private FeedItem program;
  private String announcementText;
  private String award;

  public Pilat getPilat() {
    return pilat;
  }

  public String getRowName() {
    return rowName;
  }

  public void setRowName(String rowName) {
    this.rowName = rowName;
  }

  public void setProgramId(long programId) {
    this.programId = programId;
  }

  public boolean isOverridePlay() {
    return overridePlay;
  }

  public long getProgramId() {

    return programId;
  }

  public ScreenLayout getScreenLayout() {
    return screenLayout;
  }

  public Country getCountry() {
    return country;
  }

  public VisualAids getVisualAids() {
    return visualAids;
  }

  public List<TaxonomyItem> getInLanguage() {
    return inLanguage;
  }

  public FeedItem getProgram() {
    return program;
  }

  public void setFeedUrl(String feedUrl) {
    this.feedUrl = feedUrl;
  }

  public String getFeedUrl() {
    return feedUrl;
  }

  public String getFeed() {
    return feed;
  }

  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  public String getType() {
    return type;
  }

  public String getUseType() {
    return taxonomy == null ? null : taxonomy.getUseType();
  }

  public void setType(String type) {
    this.type = type;
  }

  /**
   * Returns an empty string in place of a null name, which keeps getDisplayTitle from returning
   * null.
   */
  public String getName() {
    return name == null ? "" : name;
  }

  public String getThumbnailUrl() {
    return thumbnailUrl;
  }

  public String getContentRating() {
    return contentRating;
  }

  public double getDuration() {
    return duration;
  }

  public String getDescription() {
    return description;
  }

  public String getShortDescription() {
    return shortDescription;
  }

  public List<Thumbnail> getThumbnails() {
    return thumbnails;
  }

  public List<Season> getContainsSeasons() {
    return containsSeasons;
  }

  public String getCaption() {
    return caption == null ? "" : caption;
  }

  public FeedItem getVideo() {
    return video;
  }

  public ItemProgress getProgress() {
    return progress;
  }

  public void setProgress(ItemProgress itemProgress) {
    this.progress = itemProgress;
  }

  public ExternalRelations getExternalRelations() {
    return externalRelations;
  }

  public PartOfSeries getPartOfSeries() {
    return partOfSeries;
  }

  public PartOfSeason getPartOfSeason() {
    return partOfSeason;
  }

  public boolean shouldOverridePlay() {
    return overridePlay;
  }

  public void setOverridePlay(boolean overridePlay) {
    this.overridePlay = overridePlay;
  }

  public String getFeedId() {
    return feedId;
  }

  public void setFeedId(String feedId) {
    this.feedId = feedId;
  }

  public String getSlug() {
    return slug;
  }

  public Offer getOffer() {
    return offer;
  }

  public int getEpisodeNumber() {
    return episodeNumber;
  }

  public Destination getDestination() {
    return destination;
  }

  public DisplayTitles getDisplayTitles() {
    return displayTitles;
  }

  /**
   * Only one taxonomy is consulted: the video's if the video and its taxonomy both exist,
   * otherwise this item's own. A video taxonomy with a null use type gives false even when this
   * item's own use type is Live Stream. The match ignores case, so live stream also counts.
   */
  public boolean isLiveStream() {

    if (getVideo() != null && getVideo().taxonomy != null) {
      return getVideo().taxonomy.getUseType() != null && getVideo().taxonomy.getUseType()
          .equalsIgnoreCase("Live Stream");
    } else if (this.taxonomy != null) {
      return this.taxonomy.getUseType() != null && this.taxonomy.getUseType()
          .equalsIgnoreCase("Live Stream");
    } else {
      return false;
    }
  }

  /**
   * Returns the first genre's name, or an empty string when there is no taxonomy or the genre list
   * is null or empty. Callers that check for null therefore see this case as a present value.
   */
  public String getGenre() {
    if (taxonomy == null || taxonomy.getGenre() == null || taxonomy.getGenre().isEmpty()) {
      return "";
    }
    return taxonomy.getGenre().get(0).getName();
  }

  public List<TaxonomyItem> getGenres() {
    return taxonomy == null ? null : taxonomy.getGenre();
  }

  public List<TaxonomyItem> getSubGenres() {
    return taxonomy == null ? null : taxonomy.getSubGenre();
  }

  /**
   * Unlike getGenre, returns null when no collection is listed; otherwise it returns only the
   * first collection's name.
   */
  public String getCollection() {
    if (taxonomy == null || taxonomy.getCollection() == null || taxonomy.getCollection().isEmpty()) {
      return null;
    }
    return taxonomy.getCollection().get(0).getName();
  }

  public List<TaxonomyItem> getCollections() {
    return taxonomy == null ? null : taxonomy.getCollection();
  }

  /**
   * Parses the id as a URI and returns its last path segment, so an id of a/b/1234 gives 1234; a
   * null id gives null.
   */
  public String getBaseId() {

    if (getId() == null) {
      return null;
    }

    Uri idUri = Uri.parse(getId());
    return idUri.getLastPathSegment();
  }

  /**
   * Uppercases the rating using the default locale, so pg becomes PG.
   */
  public String getDisplayContentRating() {
    if (contentRating == null) {
      return null;
    }
    return contentRating.toUpperCase();
  }

  /**
   * getGenre gives an empty string rather than null when no genre is set, so the result is then
   * empty, not null.
   */
  public String getDisplayGenre() {
    String genre = getGenre();
    if (genre == null) {
      return null;
    }
    return genre.toUpperCase();
  }

  /**
   * True only if some thumbnail's name matches case-insensitively and its content URL is non-null
   * and non-empty.
   */
  public boolean thumbnailExists(String name) {
    if (thumbnails != null) {
      for (int i = 0; i < thumbnails.size(); i++) {
        Thumbnail tmb = thumbnails.get(i);
        if (tmb.getName() != null && tmb.getName().equalsIgnoreCase(name)
            && tmb.getContentUrl() != null && !(tmb.getContentUrl().isEmpty())) {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * The key must not be null. A key of Url, in any case, gives thumbnailUrl. A missing thumbnails
   * list logs an error and gives thumbnailUrl. Otherwise the first thumbnail whose name matches
   * gives its content URL, even if that URL is null. With no match it falls back to thumbnailUrl
   * if set, then to the first thumbnail's URL, then to null for an empty list. For a list holding
   * only hero, key poster returns thumbnailUrl, or hero's URL when thumbnailUrl is null.
   */
  public String getThumbnailUrlWithKey(String key) {

    if (key.equalsIgnoreCase("Url")) {
      return thumbnailUrl;
    }

    if (thumbnails == null) {
      Logger.INSTANCE.e(name + " does not have a thumbnails array", (Throwable) null);
      return thumbnailUrl;
    }

    for (int i = 0; i < thumbnails.size(); i++) {
      Thumbnail tmb = thumbnails.get(i);
      if (tmb.getName() != null && tmb.getName().equalsIgnoreCase(key)) {
        return tmb.getContentUrl();
      }
    }

    String backupThumbUrl = thumbnailUrl;

    if (backupThumbUrl != null) {
      return thumbnailUrl;
    } else {

      if (thumbnails.size() > 0) {
        return thumbnails.get(0).getContentUrl();
      }
    }

    return null;
  }

  /**
   * type must be non-null; movie and oneoff, in any case, both count as movies.
   */
  public boolean isMovie() {
    return type.equalsIgnoreCase("movie") || type.equalsIgnoreCase("oneoff");
  }

  public boolean isTVSeries() {
    return type.equalsIgnoreCase("tvseries");
  }

  /**
   * Clip and Episode, in any case, go to the player; a null type throws here.
   */
  public boolean shouldGoStraightToVideoPlayer() {
    return getType().equalsIgnoreCase("Clip") || getType().equalsIgnoreCase("Episode");
  }

  /**
   * Both bounds are strict: duration 200 with progress 95 is watched, while duration 180 or
   * progress of exactly 90 is not. No progress object means not watched.
   */
  public boolean isWatched() {
    return duration > 180 && progress != null && progress.getPercent() > 90;
  }

  /**
   * Prefers the title entry of the double display-titles map, falling back to the name, which is
   * never null.
   */
  public String getDisplayTitle() {
    if (getDisplayTitles() != null && getDisplayTitles().getDouble() != null
        && getDisplayTitles().getDouble().get("title") != null) {
      return getDisplayTitles().getDouble().get("title");
    }

    return getName();
  }

  /**
   * Falls back to getGenre when no subtitle entry exists. Since getGenre returns an empty string
   * for a missing genre, the final empty return is reached only if the first genre's name is null.
   */
  public String getDisplaySubtitle() {
    if (getDisplayTitles() != null && getDisplayTitles().getDouble() != null
        && getDisplayTitles().getDouble().get("subtitle") != null) {
      return getDisplayTitles().getDouble().get("subtitle");
    }

    if (getGenre() != null) {
      return getGenre();
    }

    return "";
  }

  /**
   * Uses the season list title when set. Otherwise it uses the display title whenever getGenre is
   * non-null, which holds unless the first genre's name is null.
   */
  public String getDisplaySeasonTitle() {
    if (getDisplayTitles() != null && getDisplayTitles().getSeasonListTitle() != null) {
      return getDisplayTitles().getSeasonListTitle();
    }

    if (getGenre() != null) {
      return getDisplayTitle();
    }

    return "";
  }

  public String getDescriptionHtml() {
    return descriptionHtml;
  }

  public String getShortDescriptionHtml() {
    return shortDescriptionHtml;
  }

  /**
   * Joins director names with a comma and a space, so directors A and B give A, B; the result is
   * null when the list is null or empty.
   */
  public String getDirectors() {
    if (this.director != null && !this.director.isEmpty()) {
      List<String> list = new ArrayList<String>();
      for (TaxonomyItem director : this.director) {
        list.add(director.getName());
      }
      return TextUtils.join(", ", list);
    }

    return null;
  }

  public String getActorsCast() {
    if (this.actor != null && !this.actor.isEmpty()) {
      List<String> list = new ArrayList<String>();
      for (TaxonomyItem actor : this.actor) {
        list.add(actor.getName());
      }
      return TextUtils.join(", ", list);
    }

    return null;
  }

  /**
   * Takes the first four characters as the year, so datePublished must start with a four-digit
   * year and be at least four characters long, or substring throws.
   */
  public String getReleaseYear() {
    if (this.datePublished != null && !this.datePublished.isEmpty()) {
      return this.datePublished.substring(0, 4);
    }

    return null;
  }

  /**
   * Like getCollection, returns null when no channel is listed, otherwise the first channel's
   * name.
   */
  public String getChannel() {
    if (taxonomy == null || taxonomy.getChannel() == null || taxonomy.getChannel().isEmpty()) {
      return null;
    }
    return taxonomy.getChannel().get(0).getName();
  }

  public List<TaxonomyItem> getChannels() {
    return taxonomy == null ? null : taxonomy.getChannel();
  }

  public List<TaxonomyItem> getThemes() {
    return taxonomy == null ? null : taxonomy.getTheme();
  }

  public List<TaxonomyItem> getTones() {
    return taxonomy == null ? null : taxonomy.getTone();
  }

  public List<TaxonomyItem> getSections() {
    return taxonomy == null ? null : taxonomy.getSection();
  }

  public List<TaxonomyItem> getSubject() {
    return taxonomy == null ? null : taxonomy.getSubject();
  }

  public String getAnnouncementText() {
    return announcementText;
  }

  public List<String> getKeywords() {
    return keywords;
  }

  public String getAward() {
    return award;
  }
}
