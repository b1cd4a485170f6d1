/*
 * Carries a QualerelAuthor through an Android Parcel. writeToParcel and CREATOR each start a new
 * IdentityCollection and hand off to the static write and read, which other wrappers can call with
 * a shared collection. An author is written in full once per collection; any later reference
 * writes only its identity int, and read resolves that int to the instance it already built.
 */
package com.qualerel.data;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcelable wrapper for QualerelAuthor. Strings in a Parcel are positional, so write and read must
 * use the same field order.
 */
public class QualerelAuthor$$Parcelable
    implements Parcelable, ParcelWrapper<com.qualerel.data.QualerelAuthor>
{


    public QualerelAuthor$$Parcelable(com.qualerel.data.QualerelAuthor QualerelAuthor$$0) {
        qualerelAuthor$$0 = QualerelAuthor$$0;
    }

    /**
     * Returns 0: nothing written here is a file descriptor.
     */
    public int describeContents() {
        return 0;
    }

    public void writeToParcel(android.os.Parcel parcel$$0, int flags) {
        write(qualerelAuthor$$0, parcel$$0, flags, new org.parceler.IdentityCollection());
    }

    public static void write(com.qualerel.data.QualerelAuthor QualerelAuthor$$1, android.os.Parcel parcel$$1, int flags$$0, org.parceler.IdentityCollection identityCollection$$0) {
        // -1 means this collection has not met the instance yet.
        int identity$$0 = identityCollection$$0 .getKey(QualerelAuthor$$1);
        if (identity$$0 != (-1)) {
            parcel$$1 .writeInt(identity$$0);
        } else {
            // put registers the instance and returns its key, which is written ahead of the
            // strings so read can register the author under the same number.
            parcel$$1 .writeInt(identityCollection$$0 .put(QualerelAuthor$$1));
            parcel$$1 .writeString(QualerelAuthor$$1 .absoluteUrl);
            parcel$$1 .writeString(QualerelAuthor$$1 .name);
            parcel$$1 .writeString(QualerelAuthor$$1 .last_name);
            parcel$$1 .writeString(QualerelAuthor$$1 .type_humanized);
            parcel$$1 .writeString(QualerelAuthor$$1 .type);
        }
    }

    public com.qualerel.data.QualerelAuthor getParcel() {
        return qualerelAuthor$$0;
    }

    /**
     * Each createFromParcel starts its own IdentityCollection, so identities never carry over from
     * one parcel to the next.
     */
    public static final Parcelable.Creator<QualerelAuthor$$Parcelable> CREATOR = new Parcelable.Creator<QualerelAuthor$$Parcelable>() {


        public com.qualerel.data.QualerelAuthor$$Parcelable createFromParcel(android.os.Parcel parcel$$2) {
            return new com.qualerel.data.QualerelAuthor$$Parcelable(read(parcel$$2, new org.parceler.IdentityCollection()));
        }

        public com.qualerel.data.QualerelAuthor$$Parcelable[] newArray(int size) {
            return new com.qualerel.data.QualerelAuthor$$Parcelable[size] ;
        }

    }
    ;
    /**
     * Set only by the constructor; getParcel hands it back as given.
     */
    private com.qualerel.data.QualerelAuthor qualerelAuthor$$0;

    public static com.qualerel.data.QualerelAuthor read(android.os.Parcel parcel$$3, org.parceler.IdentityCollection identityCollection$$1) {
        int identity$$1 = parcel$$3 .readInt();
        // A known identity is either finished and returned as is, or still only reserved because
        // its own read has not ended yet.
        if (identityCollection$$1 .containsKey(identity$$1)) {
            if (identityCollection$$1 .isReserved(identity$$1)) {
                throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((com.qualerel.data.QualerelAuthor) identityCollection$$1 .get(identity$$1));
        } else {
            // Reserving before the fields are read marks the instance as in progress, which is
            // what the isReserved check above detects.
            int key$$2 = identityCollection$$1 .reserve();
            com.qualerel.data.QualerelAuthor QualerelAuthor$$3 =
                new com.qualerel.data.QualerelAuthor();
            identityCollection$$1 .put(key$$2, QualerelAuthor$$3);
            QualerelAuthor$$3 .absoluteUrl = parcel$$3 .readString();
            QualerelAuthor$$3 .name = parcel$$3 .readString();
            QualerelAuthor$$3 .last_name = parcel$$3 .readString();
            QualerelAuthor$$3 .type_humanized = parcel$$3 .readString();
            QualerelAuthor$$3 .type = parcel$$3 .readString();
            // Registers the finished author under the identity from the parcel, so later
            // references in this parcel return it.
            identityCollection$$1 .put(identity$$1, QualerelAuthor$$3);
            return QualerelAuthor$$3;
        }
    }

}
