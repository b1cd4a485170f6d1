/*
 * Wraps a QualerelFormat so it can pass through an Android Parcel, using Parceler's
 * IdentityCollection to write each instance once and to refer to it afterwards by an integer key.
 * writeToParcel and the CREATOR each start with a fresh IdentityCollection and then call the
 * static write and read. Those static methods take the map as a parameter, so a caller can share
 * one map across several objects. The nullable original_price is written as a presence flag,
 * followed by the value only when it is set.
 */
package com.qualerel.data;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * write() and read() must handle the fields in exactly the same order and with the same encoding.
 * Any field added to QualerelFormat must be added at the same position in both.
 */
public class QualerelFormat$$Parcelable implements Parcelable, ParcelWrapper<com.qualerel.data.QualerelFormat> {

    private com.qualerel.data.QualerelFormat qualerelFormat;

    public QualerelFormat$$Parcelable(com.qualerel.data.QualerelFormat qualerelFormat) {
        this.qualerelFormat = qualerelFormat;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(qualerelFormat, parcel, flags, new IdentityCollection());
    }

    public static void write(com.qualerel.data.QualerelFormat qualerelFormat, Parcel parcel, int flags, IdentityCollection identityMap) {
        // getKey returns -1 for an instance not yet in the map; otherwise only the existing key is
        // written, and the reader resolves it from its own map.
        int identity = identityMap.getKey(qualerelFormat);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            // put assigns a new key, and that key goes ahead of the fields so read can register
            // the rebuilt object under the same number.
            identity = identityMap.put(qualerelFormat);
            parcel.writeInt(identity);
            parcel.writeString(qualerelFormat.identifier);
            // A null Double cannot go through writeDouble, so a flag comes first: null writes only
            // the int -1, while 4.99 writes the int 1 and then the double 4.99.
            if (qualerelFormat.original_price == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeDouble(qualerelFormat.original_price);
            }
            parcel.writeString(qualerelFormat.dp_format);
            // price is a primitive double and always has a value, so it needs no presence flag.
            parcel.writeDouble(qualerelFormat.price);
            parcel.writeString(qualerelFormat.dp_drm);
            parcel.writeString(qualerelFormat.identifier_type);
            parcel.writeString(qualerelFormat.resource_uri);
            parcel.writeString(qualerelFormat.sample_url);
            parcel.writeLong(qualerelFormat.id);
            parcel.writeString(qualerelFormat.price_currency);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public com.qualerel.data.QualerelFormat getParcel() {
        return qualerelFormat;
    }

    /**
     * Android looks up this static CREATOR field to rebuild the wrapper from a parcel; newArray
     * supports arrays of wrappers.
     */
    public static final Creator<QualerelFormat$$Parcelable> CREATOR = new Creator<QualerelFormat$$Parcelable>() {
        @Override
        public QualerelFormat$$Parcelable createFromParcel(Parcel parcel) {
            return new QualerelFormat$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public QualerelFormat$$Parcelable[] newArray(int size) {
            return new QualerelFormat$$Parcelable[size];
        }
    };

    public static com.qualerel.data.QualerelFormat read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        // A known key is either a finished object, which is returned as the same shared instance,
        // or a slot reserved but not yet filled, which means the graph loops back into an object
        // still being built.
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (com.qualerel.data.QualerelFormat) identityMap.get(identity);
        }
        // The empty instance is registered under a reserved key before any field is read, so the
        // map already holds it while the fields are filled in.
        int key = identityMap.reserve();
        com.qualerel.data.QualerelFormat qualerelFormat = new com.qualerel.data.QualerelFormat();
        identityMap.put(key, qualerelFormat);
        qualerelFormat.identifier = parcel.readString();
        // The flag is read first: a negative value means null and no double is consumed; otherwise
        // the double that write stored after the 1 is read.
        qualerelFormat.original_price = parcel.readInt() < 0
                ? null : parcel.readDouble();
        qualerelFormat.dp_format = parcel.readString();
        qualerelFormat.price = parcel.readDouble();
        qualerelFormat.dp_drm = parcel.readString();
        qualerelFormat.identifier_type = parcel.readString();
        qualerelFormat.resource_uri = parcel.readString();
        qualerelFormat.sample_url = parcel.readString();
        qualerelFormat.id = parcel.readLong();
        qualerelFormat.price_currency = parcel.readString();
        // The instance is also stored under the key taken from the stream, so a later
        // back-reference with that number returns this same object.
        identityMap.put(identity, qualerelFormat);
        return qualerelFormat;
    }
}
