/*
 * Lets an ExternalRelations object travel inside an Android Parcel by writing and reading its
 * single URL string. The static write and read share an IdentityCollection. write puts an integer
 * key before the data, or writes only the key for an instance it has already written. read turns a
 * known key back into the instance it already rebuilt. writeToParcel and CREATOR each start a
 * fresh collection, so this sharing spans one top-level parcel operation.
 */
package com.raltalin.ondemand.api.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ExternalRelations$$Parcelable
    implements Parcelable, ParcelWrapper<ExternalRelations> {

  private ExternalRelations externalRelations;

  public ExternalRelations$$Parcelable(ExternalRelations externalRelations) {
    this.externalRelations = externalRelations;
  }

  @Override public void writeToParcel(Parcel parcel, int flags) {
    ExternalRelations$$Parcelable.write(externalRelations, parcel, flags,
        new IdentityCollection());
  }

  public static void write(ExternalRelations externalRelations, Parcel parcel,
      int flags, IdentityCollection identityCollection) {
    // getKey gives -1 for an instance not yet in this collection, which selects the full write
    // below.
    int identity = identityCollection.getKey(externalRelations);
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      parcel.writeInt(identityCollection.put(externalRelations));
      parcel.writeString(externalRelations.getSbsOnDemandUrl());
    }
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override public ExternalRelations getParcel() {
    return externalRelations;
  }

  public static final Parcelable.Creator<ExternalRelations$$Parcelable> CREATOR = new Parcelable.Creator<ExternalRelations$$Parcelable>() {
    public ExternalRelations$$Parcelable createFromParcel(Parcel parcel) {
      return new ExternalRelations$$Parcelable(
          read(parcel, new IdentityCollection()));
    }

    public ExternalRelations$$Parcelable[] newArray(int size) {
      return new ExternalRelations$$Parcelable[size];
    }
  };

  public static ExternalRelations read(Parcel parcel,
      IdentityCollection identityCollection) {
    // Fields must be read in the order write put them: the key first, then the URL.
    int identity = parcel.readInt();
    if (identityCollection.containsKey(identity)) {
      if (identityCollection.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (ExternalRelations) identityCollection.get(identity);
    } else {
      // Registers the empty object under a freshly reserved key before its field is read. It then
      // registers it again under the key from the stream, so later references to that key return
      // this same object.
      int key = identityCollection.reserve();
      ExternalRelations externalRelations =
          new ExternalRelations();
      identityCollection.put(key, externalRelations);
      externalRelations.setSbsOnDemandUrl(parcel.readString());
      identityCollection.put(identity, externalRelations);
      return externalRelations;
    }
  }
}
