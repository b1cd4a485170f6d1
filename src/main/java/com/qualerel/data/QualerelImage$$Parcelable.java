/*
 * Wraps a QualerelImage for Android Parcels in the same way as the format wrapper, but with only
 * two string fields after the identity key. The Parcelable entry points create a fresh
 * IdentityCollection and call the static write and read, which accept a caller's map so that one
 * map can span several objects. write and read must keep resource_uri first and ratio second.
 */
package com.qualerel.data;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class QualerelImage$$Parcelable implements Parcelable, ParcelWrapper<com.qualerel.data.QualerelImage> {

    private com.qualerel.data.QualerelImage qualerelImage;

    public QualerelImage$$Parcelable(com.qualerel.data.QualerelImage qualerelImage) {
        this.qualerelImage = qualerelImage;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(qualerelImage, parcel, flags, new IdentityCollection());
    }

    public static void write(com.qualerel.data.QualerelImage qualerelImage, Parcel parcel, int flags, IdentityCollection identityMap) {
        // -1 means the instance is not in the map yet; otherwise only its existing key is written,
        // and the reader returns the object it already rebuilt.
        int identity = identityMap.getKey(qualerelImage);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            // The new key is written ahead of the fields so read can register the rebuilt object
            // under that same number.
            identity = identityMap.put(qualerelImage);
            parcel.writeInt(identity);
            parcel.writeString(qualerelImage.resource_uri);
            parcel.writeString(qualerelImage.ratio);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public com.qualerel.data.QualerelImage getParcel() {
        return qualerelImage;
    }

    /**
     * Android uses this static CREATOR to rebuild the wrapper from a parcel, and newArray to build
     * arrays of wrappers.
     */
    public static final Parcelable.Creator<QualerelImage$$Parcelable> CREATOR = new Creator<QualerelImage$$Parcelable>() {
        @Override
        public QualerelImage$$Parcelable createFromParcel(Parcel parcel) {
            return new QualerelImage$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public QualerelImage$$Parcelable[] newArray(int size) {
            return new QualerelImage$$Parcelable[size];
        }
    };

    public static com.qualerel.data.QualerelImage read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        // A reserved but unfilled key means the stream refers back to an object still under
        // construction, so reading stops with an exception.
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (com.qualerel.data.QualerelImage) identityMap.get(identity);
        }
        // The empty instance goes into the map before its fields are read.
        int key = identityMap.reserve();
        com.qualerel.data.QualerelImage qualerelImage = new com.qualerel.data.QualerelImage();
        identityMap.put(key, qualerelImage);
        qualerelImage.resource_uri = parcel.readString();
        qualerelImage.ratio = parcel.readString();
        // It is also stored under the key from the stream, so later back-references resolve to
        // this instance.
        identityMap.put(identity, qualerelImage);
        return qualerelImage;
    }
}
