/*
 * Wraps a Login so Android can pass it in a Parcel. It writes the twelve properties in a fixed
 * order and reads them back in the same order into a new Login. Each write and read goes through
 * an IdentityCollection. An instance already seen in the same pass is written as its integer
 * identity only, and on read that identity returns the instance built earlier. writeToParcel and
 * CREATOR each start a fresh collection, so an identity only means something within one parcel.
 */
package com.raltalin.ondemand.api.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Login$$Parcelable
    implements Parcelable, ParcelWrapper<Login>
{

    /**
     * The wrapped instance; writeToParcel serialises it and getParcel returns it.
     */
    private Login login$$0;
    /**
     * Rebuilds the wrapper on the receiving side, so read must consume exactly what write
     * produced.
     */
    public final static Parcelable.Creator<Login$$Parcelable> CREATOR = new Creator<Login$$Parcelable>() {


        public Login$$Parcelable createFromParcel(Parcel parcel$$2) {
            return new Login$$Parcelable(read(parcel$$2, new IdentityCollection()));
        }

        public Login$$Parcelable[] newArray(int size) {
            return new Login$$Parcelable[size] ;
        }

    } ;

    public Login$$Parcelable(Login login$$2) {
        login$$0 = login$$2;
    }

    /**
     * Returns 0 because nothing written here is a file descriptor.
     */
    public int describeContents() {
        return  0;
    }

    public void writeToParcel(Parcel parcel$$0, int flags) {
        write(login$$0, parcel$$0, flags, new IdentityCollection());
    }

    /**
     * Layout for a new instance: the identity int, nine strings, the external URL list, the cancel
     * URL string, then showAtStartup as 1 or 0.
     */
    public static void write(Login loginI$$2, Parcel parcel$$1, int flags, IdentityCollection identityMap$$0) {
        // A -1 from getKey means the instance is new to this pass; a repeat reference is written
        // as its identity alone and its fields are skipped.
        int identity$$0 = identityMap$$0 .getKey(loginI$$2);
        if (identity$$0 != (-1)) {
            parcel$$1 .writeInt(identity$$0);
        } else {
            identity$$0 = identityMap$$0 .put(loginI$$2);
            parcel$$1 .writeInt(identity$$0);
            parcel$$1 .writeString(loginI$$2.getPreferences());
            parcel$$1 .writeString(loginI$$2.getLogout());
            parcel$$1 .writeString(loginI$$2.getManageMyAccount());
            parcel$$1 .writeString(loginI$$2.getProfile());
            parcel$$1 .writeString(loginI$$2.getViewurl());
            parcel$$1 .writeString(loginI$$2.getSuccessurl());
            parcel$$1 .writeString(loginI$$2.getSessionParameter());
            parcel$$1 .writeString(loginI$$2.getOnboardurl());
            parcel$$1 .writeString(loginI$$2.getValidateSession());
            // A null list is written as count -1 so read can restore null; an empty list writes 0
            // and comes back as an empty list.
            if (loginI$$2.getExternalUrls() == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(loginI$$2 .getExternalUrls().size());
                for (String loginI$$1 : loginI$$2 .getExternalUrls()) {
                    parcel$$1 .writeString(loginI$$1);
                }
            }
            parcel$$1 .writeString(loginI$$2.getCancelurl());
            // false becomes 0 and true becomes 1; read treats only 1 as true.
            parcel$$1 .writeInt((loginI$$2.isShowAtStartup())?1 :0);
        }
    }

    @SuppressWarnings("unchecked")
    public Login getParcel() {
        return login$$0;
    }

    /**
     * Reads the identity first. Any change to the field order in write must be mirrored here, or
     * every later value lands in the wrong property.
     */
    public static Login read(Parcel parcel$$3, IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$3 .readInt();
        if (identityMap$$1 .containsKey(identity$$1)) {
            // A reserved identity means that object is still being built, so reading stops with an
            // exception rather than returning it half filled.
            if (identityMap$$1 .isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((Login) identityMap$$1 .get(identity$$1));
        } else {
            // The new Login is registered under a reservation before any of its fields are read.
            int reservation$$0 = identityMap$$1 .reserve();
            Login loginI$$5;
            loginI$$5 = new Login();
            identityMap$$1 .put(reservation$$0, loginI$$5);
            loginI$$5.setPreferences(parcel$$3 .readString());
            loginI$$5.setLogout(parcel$$3 .readString());
            loginI$$5.setManageMyAccount(parcel$$3 .readString());
            loginI$$5.setProfile(parcel$$3 .readString());
            loginI$$5.setViewurl(parcel$$3 .readString());
            loginI$$5.setSuccessurl(parcel$$3 .readString());
            loginI$$5.setSessionParameter(parcel$$3 .readString());
            loginI$$5.setOnboardurl(parcel$$3 .readString());
            loginI$$5.setValidateSession(parcel$$3 .readString());
            int count$$0 = parcel$$3 .readInt();
            ArrayList<String> list$$0;
            // A negative count is write's null marker; for example -1 gives a null list and 0
            // gives an empty ArrayList.
            if (count$$0 < 0) {
                list$$0 = null;
            } else {
                list$$0 = new ArrayList<String>(count$$0);
                for (int i$$1 = 0; i$$1 < count$$0; i$$1 ++) {
                    String loginI$$4;
                    loginI$$4 = parcel$$3 .readString();
                    list$$0 .add(loginI$$4);
                }
            }
            loginI$$5.setExternalUrls(list$$0);
            loginI$$5.setCancelurl(parcel$$3 .readString());
            loginI$$5.setShowAtStartup((parcel$$3 .readInt()==1));
            // Maps the parcel's identity to the finished instance, so later references with that
            // identity return it.
            identityMap$$1 .put(identity$$1, loginI$$5);
            return loginI$$5;
        }
    }

}
