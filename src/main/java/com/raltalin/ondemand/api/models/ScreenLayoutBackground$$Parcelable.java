/*
 * Wraps a ScreenLayoutBackground as an Android Parcelable for Parceler. Both write and read carry
 * an IdentityCollection through the whole parcel, so an instance already written goes out as its
 * identity number only, and read hands back the same object for a repeated identity. Thumbnails
 * are delegated to Thumbnail$$Parcelable with the same map, so shared thumbnails stay shared. read
 * must consume ints in exactly the order write emits them.
 */
package com.raltalin.ondemand.api.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ScreenLayoutBackground$$Parcelable
    implements Parcelable, ParcelWrapper<ScreenLayoutBackground>
{

    private ScreenLayoutBackground screenLayoutBackground$$0;
    /**
     * Each unparcel starts a fresh identity map, so identity numbers only mean something within
     * one parcel.
     */
    public final static Parcelable.Creator<ScreenLayoutBackground$$Parcelable> CREATOR = new Creator<ScreenLayoutBackground$$Parcelable>() {


        public ScreenLayoutBackground$$Parcelable createFromParcel(Parcel parcel$$2) {
            return new ScreenLayoutBackground$$Parcelable(read(parcel$$2, new IdentityCollection()));
        }

        public ScreenLayoutBackground$$Parcelable[] newArray(int size) {
            return new ScreenLayoutBackground$$Parcelable[size] ;
        }

    } ;

    /**
     * Stores the given reference as it is; getParcel returns that same object.
     */
    public ScreenLayoutBackground$$Parcelable(ScreenLayoutBackground screenLayoutBackground$$2) {
        screenLayoutBackground$$0 = screenLayoutBackground$$2;
    }

    public int describeContents() {
        return  0;
    }

    public void writeToParcel(Parcel parcel$$0, int flags) {
        // Each top-level write also starts a fresh map, matching the fresh map that
        // createFromParcel gives read.
        write(screenLayoutBackground$$0, parcel$$0, flags, new IdentityCollection());
    }

    /**
     * The thumbnails go as a count (-1 for a null list) followed by each thumbnail.
     */
    public static void write(ScreenLayoutBackground screenLayoutBackground$$1, Parcel parcel$$1, int flags, IdentityCollection identityMap$$0) {
        // A key of -1 means this instance has not been written to this parcel yet. Otherwise only
        // its identity is written, and read resolves that identity to the instance it has already
        // built.
        int identity$$0 = identityMap$$0 .getKey(screenLayoutBackground$$1);
        if (identity$$0 != (-1)) {
            parcel$$1 .writeInt(identity$$0);
        } else {
            // The new identity goes out before the fields, so read's first readInt finds an
            // identity in both branches. A background with two thumbnails writes identity, 2, then
            // both thumbnails; a null list writes identity, then -1.
            identity$$0 = identityMap$$0 .put(screenLayoutBackground$$1);
            parcel$$1 .writeInt(identity$$0);
            List<Thumbnail> thumbnails$$0 = screenLayoutBackground$$1 .getThumbnails();
            if (thumbnails$$0 == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(thumbnails$$0 .size());
                for (Thumbnail thumbnail$$0 : thumbnails$$0) {
                    Thumbnail$$Parcelable.write(thumbnail$$0, parcel$$1, flags, identityMap$$0);
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    public ScreenLayoutBackground getParcel() {
        return screenLayoutBackground$$0;
    }

    public static ScreenLayoutBackground read(Parcel parcel$$3, IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$3 .readInt();
        // A known identity that is still only reserved means the instance is referred to while its
        // own read is under way, so reading stops with an exception.
        if (identityMap$$1 .containsKey(identity$$1)) {
            if (identityMap$$1 .isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((ScreenLayoutBackground) identityMap$$1 .get(identity$$1));
        } else {
            // The new object is registered before its thumbnails are read, so references to it met
            // while reading them resolve to this same instance.
            int reservation$$0 = identityMap$$1 .reserve();
            ScreenLayoutBackground screenLayoutBackground$$4 = new ScreenLayoutBackground();
            identityMap$$1 .put(reservation$$0, screenLayoutBackground$$4);
            int size$$0 = parcel$$3 .readInt();
            List<Thumbnail> thumbnails$$1 = null;
            // A count of -1 gives a null list and 0 gives an empty one, which keeps null and empty
            // apart across the parcel.
            if (size$$0 >= 0) {
                thumbnails$$1 = new ArrayList<Thumbnail>(size$$0);
                for (int i$$0 = 0; i$$0 < size$$0; i$$0++) {
                    thumbnails$$1 .add(Thumbnail$$Parcelable.read(parcel$$3, identityMap$$1));
                }
            }
            screenLayoutBackground$$4 .setThumbnails(thumbnails$$1);
            // Storing the object under the identity read from the parcel lets later occurrences of
            // that identity return it.
            identityMap$$1 .put(identity$$1, screenLayoutBackground$$4);
            return screenLayoutBackground$$4;
        }
    }

}
