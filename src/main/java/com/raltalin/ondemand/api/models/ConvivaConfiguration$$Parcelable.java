/*
 * Carries a ConvivaConfiguration through an Android Parcel using Parceler's identity tracking.
 * write always emits an identity key first. It emits the 19 fields, in a fixed order, only the
 * first time the instance is seen in that pass. read consumes the key, returns the already-built
 * object if the key is known, and otherwise rebuilds it with setters in the same order. Parcel
 * reads are positional, so the field order and the int, long or string type at each position must
 * match exactly between write and read.
 */
package com.raltalin.ondemand.api.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ConvivaConfiguration$$Parcelable implements Parcelable, ParcelWrapper<ConvivaConfiguration> {
  private ConvivaConfiguration convivaConfiguration;

  public ConvivaConfiguration$$Parcelable(ConvivaConfiguration convivaConfiguration) {
    this.convivaConfiguration = convivaConfiguration;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    // Each top-level write starts a new IdentityCollection, so repeated references are recognised
    // only within this one parcel.
    write(convivaConfiguration, out, flags, new IdentityCollection());
  }

  public static void write(ConvivaConfiguration convivaConfiguration, Parcel out, int flags, IdentityCollection identity) {
    // getKey gives -1 for an instance not yet recorded. An instance already written is encoded as
    // its key alone, costing one int, and read restores it as the same object.
    int identityHash = identity.getKey(convivaConfiguration);
    if (identityHash != -1) {
      out.writeInt(identityHash);
    } else {
      // put records the instance and returns its new key. That key is written ahead of the fields
      // so that read can register the object under it.
      out.writeInt(identity.put(convivaConfiguration));
      out.writeString(convivaConfiguration.getViewerId());
      out.writeString(convivaConfiguration.getEpisodeName());
      out.writeLong(convivaConfiguration.getContentId());
      out.writeString(convivaConfiguration.getShow());
      out.writeString(convivaConfiguration.getChannel());
      out.writeString(convivaConfiguration.getSeasonNumber());
      out.writeString(convivaConfiguration.getCdn());
      out.writeString(convivaConfiguration.getEpisodeNumber());
      out.writeString(convivaConfiguration.getPubDate());
      out.writeString(convivaConfiguration.getAccessType());
      out.writeString(convivaConfiguration.getViewerAgreement());
      out.writeString(convivaConfiguration.getStreamType());
      out.writeString(convivaConfiguration.getViewerGender());
      // streamDuration and viewerAge are written as ints and contentId as a long. read must call
      // readInt and readLong at exactly these positions.
      out.writeInt(convivaConfiguration.getStreamDuration());
      out.writeString(convivaConfiguration.getGenre());
      out.writeString(convivaConfiguration.getAssetName());
      out.writeString(convivaConfiguration.getCategory());
      out.writeString(convivaConfiguration.getContentType());
      out.writeInt(convivaConfiguration.getViewerAge());
    }
  }

  @Override
  public int describeContents() {
    // Returns 0 because no file descriptors are written.
    return 0;
  }

  @Override
  public ConvivaConfiguration getParcel() {
    return convivaConfiguration;
  }

  public static final Parcelable.Creator<ConvivaConfiguration$$Parcelable> CREATOR = new Creator<ConvivaConfiguration$$Parcelable>() {
    public ConvivaConfiguration$$Parcelable createFromParcel(Parcel parcel) {
      return new ConvivaConfiguration$$Parcelable(read(parcel, new IdentityCollection()));
    }

    public ConvivaConfiguration$$Parcelable[] newArray(int size) {
      return new ConvivaConfiguration$$Parcelable[size];
    }
  };

  public static ConvivaConfiguration read(Parcel in, IdentityCollection identity) {
    int identityKey = in.readInt();
    // A key that is already known means this object was read earlier in the same parcel.
    if (identity.containsKey(identityKey)) {
      // A key that is reserved but not yet filled means the object is still being built and refers
      // back to itself.
      if (identity.isReserved(identityKey)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (ConvivaConfiguration) identity.get(identityKey);
    }

    // Reserves a slot and registers the empty object before reading any field. A reference back to
    // this object met while its fields are read then resolves to it instead of starting a new
    // read.
    int key = identity.reserve();
    ConvivaConfiguration convivaConfiguration = new ConvivaConfiguration();
    identity.put(key, convivaConfiguration);
    convivaConfiguration.setViewerId(in.readString());
    convivaConfiguration.setEpisodeName(in.readString());
    convivaConfiguration.setContentId(in.readLong());
    convivaConfiguration.setShow(in.readString());
    convivaConfiguration.setChannel(in.readString());
    convivaConfiguration.setSeasonNumber(in.readString());
    convivaConfiguration.setCdn(in.readString());
    convivaConfiguration.setEpisodeNumber(in.readString());
    convivaConfiguration.setPubDate(in.readString());
    convivaConfiguration.setAccessType(in.readString());
    convivaConfiguration.setViewerAgreement(in.readString());
    convivaConfiguration.setStreamType(in.readString());
    convivaConfiguration.setViewerGender(in.readString());
    convivaConfiguration.setStreamDuration(in.readInt());
    convivaConfiguration.setGenre(in.readString());
    convivaConfiguration.setAssetName(in.readString());
    convivaConfiguration.setCategory(in.readString());
    convivaConfiguration.setContentType(in.readString());
    convivaConfiguration.setViewerAge(in.readInt());
    // Also stores the finished object under the key taken from the parcel, which is the key write
    // emitted, so later occurrences of that key return this object.
    identity.put(identityKey, convivaConfiguration);
    return convivaConfiguration;
  }
}
