/*
 * Wraps an Offer for Android parcels, writing its two availability dates through writeSerializable
 * and rebuilding a new Offer from them. It uses the same identity scheme as the other wrappers in
 * this package. An Offer already seen in one pass is written as its identity only, and reading
 * that identity returns the instance built earlier.
 */
package com.raltalin.ondemand.api.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Offer$$Parcelable
    implements Parcelable, ParcelWrapper<Offer>
{

    private Offer offer$$0;
    public final static Parcelable.Creator<Offer$$Parcelable> CREATOR = new Creator<Offer$$Parcelable>() {


        public Offer$$Parcelable createFromParcel(Parcel parcel$$2) {
            return new Offer$$Parcelable(read(parcel$$2, new IdentityCollection()));
        }

        public Offer$$Parcelable[] newArray(int size) {
            return new Offer$$Parcelable[size] ;
        }

    } ;

    public Offer$$Parcelable(Offer offer$$2) {
        offer$$0 = offer$$2;
    }

    public int describeContents() {
        return  0;
    }

    public void writeToParcel(Parcel parcel$$0, int flags) {
        write(offer$$0, parcel$$0, flags, new IdentityCollection());
    }

    /**
     * Layout for a new instance: identity, availabilityEnds, availabilityStarts. read takes the
     * dates in the same order, ends before starts.
     */
    public static void write(Offer offerI$$2, Parcel parcel$$1, int flags, IdentityCollection identityMap$$0) {
        int identity$$0 = identityMap$$0 .getKey(offerI$$2);
        if (identity$$0 != (-1)) {
            parcel$$1 .writeInt(identity$$0);
        } else {
            identity$$0 = identityMap$$0 .put(offerI$$2);
            parcel$$1 .writeInt(identity$$0);
            // Date is Serializable, so it goes through Java serialization rather than as a long
            // timestamp.
            parcel$$1 .writeSerializable(offerI$$2.getAvailabilityEnds());
            parcel$$1 .writeSerializable(offerI$$2.getAvailabilityStarts());
        }
    }

    @SuppressWarnings("unchecked")
    public Offer getParcel() {
        return offer$$0;
    }

    public static Offer read(Parcel parcel$$3, IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$3 .readInt();
        if (identityMap$$1 .containsKey(identity$$1)) {
            // A reserved identity means that object is still being built, so reading stops with an
            // exception rather than returning it half filled.
            if (identityMap$$1 .isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((Offer) identityMap$$1 .get(identity$$1));
        } else {
            int reservation$$0 = identityMap$$1 .reserve();
            Offer offerI$$5;
            offerI$$5 = new Offer();
            identityMap$$1 .put(reservation$$0, offerI$$5);
            offerI$$5.setAvailabilityEnds((Date) parcel$$3 .readSerializable());
            offerI$$5.setAvailabilityStarts((Date) parcel$$3 .readSerializable());
            // Records the finished Offer under the parcel's identity so later references resolve
            // to it.
            identityMap$$1 .put(identity$$1, offerI$$5);
            return offerI$$5;
        }
    }

}
