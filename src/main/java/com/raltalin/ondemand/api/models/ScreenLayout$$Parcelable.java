/*
 * Wraps a ScreenLayout for Android parcels. It writes the background colour, the nested background
 * and the nullable displayProgramInfo flag, then reads them back in that order into a new
 * ScreenLayout. ScreenLayoutBackground$$Parcelable writes and reads the background with the same
 * IdentityCollection. As a result, one identity numbering covers the whole object graph in a
 * parcel, and a shared instance is written only once.
 */
package com.raltalin.ondemand.api.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ScreenLayout$$Parcelable
    implements Parcelable, ParcelWrapper<ScreenLayout>
{

    private ScreenLayout screenLayout$$0;
    public final static Parcelable.Creator<ScreenLayout$$Parcelable> CREATOR = new Creator<ScreenLayout$$Parcelable>() {


        public ScreenLayout$$Parcelable createFromParcel(Parcel parcel$$2) {
            return new ScreenLayout$$Parcelable(read(parcel$$2, new IdentityCollection()));
        }

        public ScreenLayout$$Parcelable[] newArray(int size) {
            return new ScreenLayout$$Parcelable[size] ;
        }

    } ;

    public ScreenLayout$$Parcelable(ScreenLayout screenLayout$$2) {
        screenLayout$$0 = screenLayout$$2;
    }

    public int describeContents() {
        return  0;
    }

    public void writeToParcel(Parcel parcel$$0, int flags) {
        write(screenLayout$$0, parcel$$0, flags, new IdentityCollection());
    }

    /**
     * Layout for a new instance: identity, backgroundColor, the background's own record, then the
     * flag.
     */
    public static void write(ScreenLayout screenLayoutI$$2, Parcel parcel$$1, int flags, IdentityCollection identityMap$$0) {
        int identity$$0 = identityMap$$0 .getKey(screenLayoutI$$2);
        if (identity$$0 != (-1)) {
            parcel$$1 .writeInt(identity$$0);
        } else {
            identity$$0 = identityMap$$0 .put(screenLayoutI$$2);
            parcel$$1 .writeInt(identity$$0);
            parcel$$1 .writeString(screenLayoutI$$2.getBackgroundColor());
            // Passes the same identity map, so a background instance already written in this pass
            // is written as its identity alone.
            ScreenLayoutBackground$$Parcelable.write(screenLayoutI$$2.getBackground(), parcel$$1, flags, identityMap$$0);
            // The Boolean needs a presence marker: null is written as the single int -1, and
            // otherwise 1 is followed by 1 or 0 for the value.
            if (screenLayoutI$$2.getDisplayProgramInfo() == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(1);
                parcel$$1 .writeInt((screenLayoutI$$2.getDisplayProgramInfo())?1 :0);
            }
        }
    }

    @SuppressWarnings("unchecked")
    public ScreenLayout getParcel() {
        return screenLayout$$0;
    }

    public static ScreenLayout read(Parcel parcel$$3, IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$3 .readInt();
        if (identityMap$$1 .containsKey(identity$$1)) {
            if (identityMap$$1 .isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((ScreenLayout) identityMap$$1 .get(identity$$1));
        } else {
            int reservation$$0 = identityMap$$1 .reserve();
            ScreenLayout screenLayoutI$$5;
            screenLayoutI$$5 = new ScreenLayout();
            identityMap$$1 .put(reservation$$0, screenLayoutI$$5);
            screenLayoutI$$5.setBackgroundColor(parcel$$3 .readString());
            // Reads with the same identity map, so a background already read earlier in this
            // parcel comes back as that same instance.
            screenLayoutI$$5.setBackground(ScreenLayoutBackground$$Parcelable.read(parcel$$3, identityMap$$1));
            // Mirrors write's marker: the first readInt is the marker, and only when it is not
            // negative does a second readInt hold the value. For example, -1 gives null, and 1
            // followed by 0 gives false.
            screenLayoutI$$5.setDisplayProgramInfo((parcel$$3 .readInt()<0?null :(parcel$$3 .readInt()==1)));
            identityMap$$1 .put(identity$$1, screenLayoutI$$5);
            return screenLayoutI$$5;
        }
    }

}
