/*
 * Moves a FeedItem through an Android Parcel, carrying eight of its fields: feed URL,
 * override-play flag, feed id, row name, progress, id, type and program id. Every other field
 * comes back at its default after a round trip. write and read share an IdentityCollection, so an
 * instance met twice is written once and afterwards only as its key, and read hands back the same
 * rebuilt object for that key. The nested progress goes through ItemProgress$$Parcelable with the
 * same collection.
 */
package com.raltalin.ondemand.api.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class FeedItem$$Parcelable implements Parcelable, ParcelWrapper<FeedItem> {

  private FeedItem feedItem;

  public FeedItem$$Parcelable(FeedItem feedItem) {
    this.feedItem = feedItem;
  }

  @Override public void writeToParcel(Parcel parcel, int flags) {
    FeedItem$$Parcelable.write(feedItem, parcel, flags, new IdentityCollection());
  }

  public static void write(FeedItem feedItem, Parcel parcel,
                           int flags, IdentityCollection identityCollection) {
    int identity = identityCollection.getKey(feedItem);
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      parcel.writeInt(identityCollection.put(feedItem));
      parcel.writeString(feedItem.getFeedUrl());
      // The boolean is stored as 1 or 0, and read treats only 1 as true.
      parcel.writeInt(feedItem.isOverridePlay() ? 1 : 0);
      parcel.writeString(feedItem.getFeedId());
      parcel.writeString(feedItem.getRowName());
      // Passing the shared collection keeps a progress object referenced twice as one instance
      // after reading.
      ItemProgress$$Parcelable.write(feedItem.getProgress(), parcel, flags, identityCollection);
      parcel.writeString(feedItem.getId());
      parcel.writeString(feedItem.getType());
      parcel.writeLong(feedItem.getProgramId());
    }
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override public FeedItem getParcel() {
    return feedItem;
  }

  public static final Parcelable.Creator<FeedItem$$Parcelable> CREATOR =
      new Parcelable.Creator<FeedItem$$Parcelable>() {
        public FeedItem$$Parcelable createFromParcel(Parcel parcel) {
          return new FeedItem$$Parcelable(
              read(parcel, new IdentityCollection()));
        }

        public FeedItem$$Parcelable[] newArray(int size) {
          return new FeedItem$$Parcelable[size];
        }
      };

  public static FeedItem read(Parcel parcel,
                              IdentityCollection identityCollection) {
    // Reads must mirror write exactly in order and type, or every later field is misread.
    int identity = parcel.readInt();
    if (identityCollection.containsKey(identity)) {
      if (identityCollection.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (FeedItem) identityCollection.get(identity);
    } else {
      int key = identityCollection.reserve();
      FeedItem feedItem =
          new FeedItem();
      // Stored under a reserved key before its fields are read, then under the stream key so that
      // later references to it resolve to this object.
      identityCollection.put(key, feedItem);
      feedItem.setFeedUrl(parcel.readString());
      feedItem.setOverridePlay(parcel.readInt() == 1);
      feedItem.setFeedId(parcel.readString());
      feedItem.setRowName(parcel.readString());
      feedItem.setProgress(ItemProgress$$Parcelable.read(parcel, identityCollection));
      feedItem.setId(parcel.readString());
      feedItem.setType(parcel.readString());
      feedItem.setProgramId(parcel.readLong());
      identityCollection.put(identity, feedItem);
      return feedItem;
    }
  }

}
