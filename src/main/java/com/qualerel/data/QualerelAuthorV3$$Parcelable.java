/*
 * Lets a QualerelAuthorV3 travel in an Android Parcel. writeToParcel starts a fresh
 * IdentityCollection and hands off to the static write. For an instance it has not seen, write
 * puts an int key and then five strings; for one it has seen, it puts only the key.
 * CREATOR.createFromParcel mirrors this through read, which uses the key either to return an
 * instance already built or to construct a new one and fill it from the strings in the same order.
 * The IdentityCollection passed through each call keeps repeated references pointing at one
 * object.
 */
package com.qualerel.data;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcelable wrapper for QualerelAuthorV3. Strings in a Parcel are positional, so write and read must
 * use the same field order.
 */
public class QualerelAuthorV3$$Parcelable
    implements Parcelable, ParcelWrapper<com.qualerel.data.QualerelAuthorV3>
{


    public QualerelAuthorV3$$Parcelable(com.qualerel.data.QualerelAuthorV3 QualerelAuthorV3$$0) {
        qualerelAuthorV3$$0 = QualerelAuthorV3$$0;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(android.os.Parcel parcel$$0, int flags) {
        // Each top-level write gets its own IdentityCollection, as does each createFromParcel, so
        // on both sides keys are counted from the start of this parcel.
        write(qualerelAuthorV3$$0, parcel$$0, flags, new org.parceler.IdentityCollection());
    }

    public static void write(com.qualerel.data.QualerelAuthorV3 QualerelAuthorV3$$1, android.os.Parcel parcel$$1, int flags$$0, org.parceler.IdentityCollection identityCollection$$0) {
        // getKey gives -1 for an instance not yet written through this collection. Writing the
        // same author twice gives the key and five strings, then the bare key again.
        int identity$$0 = identityCollection$$0 .getKey(QualerelAuthorV3$$1);
        if (identity$$0 != (-1)) {
            parcel$$1 .writeInt(identity$$0);
        } else {
            // The new key goes before the fields so that read can tell a first occurrence from a
            // back-reference.
            parcel$$1 .writeInt(identityCollection$$0 .put(QualerelAuthorV3$$1));
            parcel$$1 .writeString(QualerelAuthorV3$$1 .absoluteUrl);
            parcel$$1 .writeString(QualerelAuthorV3$$1 .name);
            parcel$$1 .writeString(QualerelAuthorV3$$1 .last_name);
            parcel$$1 .writeString(QualerelAuthorV3$$1 .type_humanized);
            parcel$$1 .writeString(QualerelAuthorV3$$1 .type);
        }
    }

    public com.qualerel.data.QualerelAuthorV3 getParcel() {
        return qualerelAuthorV3$$0;
    }

    public static final Parcelable.Creator<QualerelAuthorV3$$Parcelable> CREATOR = new Parcelable.Creator<QualerelAuthorV3$$Parcelable>() {


        public com.qualerel.data.QualerelAuthorV3$$Parcelable createFromParcel(android.os.Parcel parcel$$2) {
            return new com.qualerel.data.QualerelAuthorV3$$Parcelable(read(parcel$$2, new org.parceler.IdentityCollection()));
        }

        public com.qualerel.data.QualerelAuthorV3$$Parcelable[] newArray(int size) {
            return new com.qualerel.data.QualerelAuthorV3$$Parcelable[size] ;
        }

    }
    ;
    private com.qualerel.data.QualerelAuthorV3 qualerelAuthorV3$$0;

    public static com.qualerel.data.QualerelAuthorV3 read(android.os.Parcel parcel$$3, org.parceler.IdentityCollection identityCollection$$1) {
        int identity$$1 = parcel$$3 .readInt();
        if (identityCollection$$1 .containsKey(identity$$1)) {
            // A key that is reserved but has no finished instance means the stream refers back to
            // an object whose read has not completed, so reading stops with an exception.
            if (identityCollection$$1 .isReserved(identity$$1)) {
                throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((com.qualerel.data.QualerelAuthorV3) identityCollection$$1 .get(identity$$1));
        } else {
            int key$$2 = identityCollection$$1 .reserve();
            com.qualerel.data.QualerelAuthorV3 QualerelAuthorV3$$3 =
                new com.qualerel.data.QualerelAuthorV3();
            identityCollection$$1 .put(key$$2, QualerelAuthorV3$$3);
            QualerelAuthorV3$$3 .absoluteUrl = parcel$$3 .readString();
            QualerelAuthorV3$$3 .name = parcel$$3 .readString();
            QualerelAuthorV3$$3 .last_name = parcel$$3 .readString();
            QualerelAuthorV3$$3 .type_humanized = parcel$$3 .readString();
            QualerelAuthorV3$$3 .type = parcel$$3 .readString();
            // Also stores the instance under the key from the stream, so a later occurrence of
            // that key returns this same object through the containsKey branch.
            identityCollection$$1 .put(identity$$1, QualerelAuthorV3$$3);
            return QualerelAuthorV3$$3;
        }
    }

}
