/*
 * Turns a QualerelArchiveItem into a flat Parcel and back so it can cross Android component
 * boundaries. writeToParcel and CREATOR each start a fresh IdentityCollection and hand off to the
 * static write and read. Those two static methods also take a caller's collection, so another
 * wrapper can nest this item in its own parcel. An object already written in the same collection
 * is emitted as just its integer handle, which turns repeated references into back-references. The
 * nested product and the length-prefixed authors list are written inline, at fixed points in the
 * field sequence.
 */
package com.qualerel.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Serialises QualerelArchiveItem into a Parcel. write and read must handle the same fields in the
 * same order and with the same types, or every later field is read misaligned.
 */
public class QualerelArchiveItem$$Parcelable implements Parcelable, ParcelWrapper<QualerelArchiveItem> {
    /**
     * The wrapped item, stored by reference as given; getParcel returns this same object.
     */
    private QualerelArchiveItem qualerelArchiveItem;

    public QualerelArchiveItem$$Parcelable(QualerelArchiveItem qualerelArchiveItem) {
        this.qualerelArchiveItem = qualerelArchiveItem;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Each top-level write starts with an empty collection, and createFromParcel does the same
        // on the reading side, so handle numbers line up between the two.
        write(qualerelArchiveItem, parcel, flags, new IdentityCollection());
    }

    public static void write(QualerelArchiveItem qualerelArchiveItem, Parcel parcel, int flags, IdentityCollection identityCollection) {
        // getKey returns -1 for an object not yet written in this collection. Any other value
        // means it was written earlier, so only that handle goes out; a second reference to the
        // same item costs a single int.
        int handle = identityCollection.getKey(qualerelArchiveItem);
        if (handle != -1) {
            parcel.writeInt(handle);
            return;
        }
        // put assigns the next handle and records the item before any field is written. A nested
        // writer that reaches this same item again therefore emits only the handle instead of
        // recursing.
        parcel.writeInt(identityCollection.put(qualerelArchiveItem));
        parcel.writeString(qualerelArchiveItem.dp_format);
        // Booleans travel as int 1 or 0, and read treats exactly 1 as true.
        parcel.writeInt(qualerelArchiveItem.chromecastEnabled ? 1 : 0);
        parcel.writeString(qualerelArchiveItem.hls_link);
        parcel.writeLong(qualerelArchiveItem.mp3SizeBytes);
        parcel.writeString(qualerelArchiveItem.tracker_data);
        parcel.writeLong(qualerelArchiveItem.product_id);
        parcel.writeString(qualerelArchiveItem.download_url);
        parcel.writeString(qualerelArchiveItem.product_format);
        parcel.writeLong(qualerelArchiveItem.id);
        parcel.writeString(qualerelArchiveItem.book_type);
        parcel.writeString(qualerelArchiveItem.last_read);
        // The product's bytes sit between last_read and created, written with the shared
        // collection. read must call QualerelProduct$$Parcelable.read at the same point.
        QualerelProduct$$Parcelable.write(qualerelArchiveItem.product, parcel, flags, identityCollection);
        parcel.writeString(qualerelArchiveItem.created);
        parcel.writeString(qualerelArchiveItem.resource_uri);
        parcel.writeInt(qualerelArchiveItem.isFullBook ? 1 : 0);
        parcel.writeString(qualerelArchiveItem.mp3_link);
        parcel.writeLong(qualerelArchiveItem.hlsSizeBytes);
        parcel.writeString(qualerelArchiveItem.target_type);
        parcel.writeString(qualerelArchiveItem.label);
        parcel.writeString(qualerelArchiveItem.image_resource_uri);
        parcel.writeString(qualerelArchiveItem.file_size);
        parcel.writeInt(qualerelArchiveItem.is_sample ? 1 : 0);
        parcel.writeString(qualerelArchiveItem.tracker_id);
        parcel.writeString(qualerelArchiveItem.tracker_collection);
        parcel.writeString(qualerelArchiveItem.name);
        parcel.writeDouble(qualerelArchiveItem.progress);
        // A null list is encoded as length -1, so read can tell null from an empty list, which is
        // written as 0.
        if (qualerelArchiveItem.authors == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(qualerelArchiveItem.authors.size());
            for (QualerelAuthorV3 qualerelAuthorV3 : qualerelArchiveItem.authors) {
                QualerelAuthorV3$$Parcelable.write(qualerelAuthorV3, parcel, flags, identityCollection);
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public QualerelArchiveItem getParcel() {
        return qualerelArchiveItem;
    }

    public static final Parcelable.Creator<QualerelArchiveItem$$Parcelable> CREATOR = new Parcelable.Creator<QualerelArchiveItem$$Parcelable>() {
        @Override
        public QualerelArchiveItem$$Parcelable createFromParcel(Parcel parcel) {
            // The rebuilt item is reached through getParcel on the returned wrapper.
            return new QualerelArchiveItem$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public QualerelArchiveItem$$Parcelable[] newArray(int size) {
            return new QualerelArchiveItem$$Parcelable[size];
        }
    };

    public static QualerelArchiveItem read(Parcel parcel, IdentityCollection identityCollection) {
        // The first int is either a handle already seen in this parcel or the key under which the
        // writer stored a new object.
        int key = parcel.readInt();
        if (identityCollection.containsKey(key)) {
            // A key that is reserved but still has no instance means the object is being built
            // from its own fields, and the build cannot go on.
            if (identityCollection.isReserved(key)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            // A back-reference returns the same instance built earlier, so object identity is
            // preserved after reading.
            return (QualerelArchiveItem) identityCollection.get(key);
        }
        // Reserving the key and storing the empty instance before reading any field lets a nested
        // read (the product or an author) that points back here receive this instance while its
        // fields are still being filled.
        int reservedKey = identityCollection.reserve();
        QualerelArchiveItem qualerelArchiveItem = new QualerelArchiveItem();
        identityCollection.put(reservedKey, qualerelArchiveItem);
        qualerelArchiveItem.dp_format = parcel.readString();
        qualerelArchiveItem.chromecastEnabled = parcel.readInt() == 1;
        qualerelArchiveItem.hls_link = parcel.readString();
        qualerelArchiveItem.mp3SizeBytes = parcel.readLong();
        qualerelArchiveItem.tracker_data = parcel.readString();
        qualerelArchiveItem.product_id = parcel.readLong();
        qualerelArchiveItem.download_url = parcel.readString();
        qualerelArchiveItem.product_format = parcel.readString();
        qualerelArchiveItem.id = parcel.readLong();
        qualerelArchiveItem.book_type = parcel.readString();
        qualerelArchiveItem.last_read = parcel.readString();
        qualerelArchiveItem.product = QualerelProduct$$Parcelable.read(parcel, identityCollection);
        qualerelArchiveItem.created = parcel.readString();
        qualerelArchiveItem.resource_uri = parcel.readString();
        qualerelArchiveItem.isFullBook = parcel.readInt() == 1;
        qualerelArchiveItem.mp3_link = parcel.readString();
        qualerelArchiveItem.hlsSizeBytes = parcel.readLong();
        qualerelArchiveItem.target_type = parcel.readString();
        qualerelArchiveItem.label = parcel.readString();
        qualerelArchiveItem.image_resource_uri = parcel.readString();
        qualerelArchiveItem.file_size = parcel.readString();
        qualerelArchiveItem.is_sample = parcel.readInt() == 1;
        qualerelArchiveItem.tracker_id = parcel.readString();
        qualerelArchiveItem.tracker_collection = parcel.readString();
        qualerelArchiveItem.name = parcel.readString();
        qualerelArchiveItem.progress = parcel.readDouble();
        int size = parcel.readInt();
        ArrayList<QualerelAuthorV3> arrayList;
        // Any negative size, as written for a null list, yields null; a size of 0 yields an empty
        // list.
        if (size < 0) {
            arrayList = null;
        } else {
            arrayList = new ArrayList<QualerelAuthorV3>(size);
            for (int i = 0; i < size; i++) {
                arrayList.add(QualerelAuthorV3$$Parcelable.read(parcel, identityCollection));
            }
        }
        qualerelArchiveItem.authors = arrayList;
        // Stores the finished item under the key read from the parcel, which later handles in this
        // parcel refer to.
        identityCollection.put(key, qualerelArchiveItem);
        return qualerelArchiveItem;
    }
}
