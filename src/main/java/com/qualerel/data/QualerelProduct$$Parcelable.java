/*
 * Turns a QualerelProduct into an Android Parcel and rebuilds it from one, so products can travel
 * through Parcelable APIs. write puts an identity key first. For a product not yet in the shared
 * IdentityCollection, the key is followed by every field in a fixed order, and the nested archive
 * item, formats, image and authors go to their own wrappers with that same collection. read takes
 * the values back in the same order and assigns the fields directly. A product met again within
 * one parcel is written as its key only. writeToParcel and CREATOR each start a fresh collection
 * for a top-level operation.
 */
package com.qualerel.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcelable wrapper for QualerelProduct. write and read must handle the same fields in the same
 * order, because the parcel carries no field names.
 */
public class QualerelProduct$$Parcelable
        implements Parcelable, ParcelWrapper<com.qualerel.data.QualerelProduct>
{

    /**
     * The wrapped product. Set once by the constructor and handed out by getParcel.
     */
    private com.qualerel.data.QualerelProduct qualerelProduct;
    public static final Parcelable.Creator<com.qualerel.data.QualerelProduct$$Parcelable> CREATOR = new Creator<com.qualerel.data.QualerelProduct$$Parcelable>() {
        @Override
        public com.qualerel.data.QualerelProduct$$Parcelable createFromParcel (Parcel parcel)

        {
            // A new IdentityCollection is created for each top-level read. This mirrors
            // writeToParcel, so the keys in the parcel line up with the collection used to resolve
            // them.
            return new com.qualerel.data.QualerelProduct$$Parcelable(com.qualerel.data.QualerelProduct$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public com.qualerel.data.QualerelProduct$$Parcelable[] newArray (int i)

        {
            return new com.qualerel.data.QualerelProduct$$Parcelable[i];
        }

    };

    public QualerelProduct$$Parcelable (com.qualerel.data.QualerelProduct product) {
        qualerelProduct = product;
    }

    @Override
    public int describeContents () {
        // Zero tells Android the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel (Parcel parcel, int i) {
        write(qualerelProduct, parcel, i, new IdentityCollection());
    }

    /**
     * Writes into parcel at its current position. Nested wrappers receive the same collection, so
     * an object shared between this product and its children is written once and referred to by
     * key afterwards.
     */
    public static void write (com.qualerel.data.QualerelProduct product, Parcel parcel, int i, IdentityCollection collection) {
        int key;
        key = collection.getKey(product);
        // getKey returns -1 when the product has not been written yet. Any other value means it
        // was already written in this parcel, so only the key is emitted and read returns the
        // earlier instance.
        if (key != -1) {
            parcel.writeInt(key);
        } else {
            {
                // put registers the product and returns its new key. The key is written before the
                // fields so a nested back-reference to this product finds it already registered.
                parcel.writeInt(collection.put(product));
                com.qualerel.data.QualerelArchiveItem$$Parcelable.write(product.mQualerelArchiveItem, parcel, i, collection);
                com.qualerel.data.QualerelFormat$$Parcelable.write(product.formats, parcel, i, collection);
                parcel.writeString(product.sourceLink);
                parcel.writeString(product.description);
                parcel.writeString(product.producer_slug);
                parcel.writeString(product.language);
                com.qualerel.data.QualerelImage$$Parcelable.write(product.qualerelImage, parcel, i, collection);
                parcel.writeLong(product.mp3SizeBytes);
                // Booleans are written as int 1 or 0. read treats only 1 as true.
                parcel.writeInt(product.includedInFlatrate ? 1 : 0);
                parcel.writeString(product.tracker_data);
                parcel.writeLong(product.id);
                // categories goes through Java serialization, so QualerelCategory must be
                // Serializable.
                parcel.writeSerializable(product.categories);
                parcel.writeString(product.slug);
                parcel.writeString(product.book_type);
                parcel.writeString(product.created);
                parcel.writeString(product.resource_uri);
                parcel.writeLong(product.hlsSizeBytes);
                parcel.writeString(product.length);
                parcel.writeLong(product.lengthSeconds);
                parcel.writeInt(product.includedInUnlimited ? 1 : 0);
                parcel.writeString(product.label);
                parcel.writeDouble(product.rating_score);
                parcel.writeString(product.size);
                parcel.writeString(product.tracker_id);
                parcel.writeString(product.series);
                parcel.writeString(product.subtitle);
                parcel.writeString(product.tracker_collection);
                // A count of -1 marks a null list, while 0 marks an empty one, so read can restore
                // null and empty separately. For example, ["mp3","hls"] is written as 2, "mp3",
                // "hls".
                if (product.audioFormats == null) {
                    parcel.writeInt(-1);
                } else {
                    parcel.writeInt(product.audioFormats.size());
                    for (String s : product.audioFormats) {
                        parcel.writeString(s);
                    }
                }
                parcel.writeString(product.name);
                parcel.writeString(product.producer);
                parcel.writeString(product.series_part_number);
                parcel.writeString(product.published_date);
                // Same count-then-items layout as audioFormats. Each author goes through its own
                // wrapper with the shared collection, so a repeated author is written once.
                if (product.authors == null) {
                    parcel.writeInt(-1);
                } else {
                    parcel.writeInt(product.authors.size());
                    for (QualerelAuthor qualerelAuthor : product.authors) {
                        com.qualerel.data.QualerelAuthor$$Parcelable.write(qualerelAuthor, parcel, i, collection);
                    }
                }
            }
        }
    }

    @Override
    public com.qualerel.data.QualerelProduct getParcel () {
        return qualerelProduct;
    }

    /**
     * Must be called with the parcel positioned where write began, and reads exactly as many
     * values as write produced. Otherwise every later field is shifted.
     */
    public static com.qualerel.data.QualerelProduct read (Parcel parcel, IdentityCollection collection) {
        int identity = parcel.readInt();
        // A known identity returns the instance already built. A reserved identity means its
        // construction has not finished, so construction stops with an exception.
        if (collection.containsKey(identity)) {
            if (collection.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (com.qualerel.data.QualerelProduct)collection.get(identity);
        } else {
            // The empty product is placed in the collection before any field is read, so nested
            // reads that refer back to it run while it is already registered.
            int reserved = collection.reserve();
            com.qualerel.data.QualerelProduct product = new com.qualerel.data.QualerelProduct();
            collection.put(reserved, product);
            product.mQualerelArchiveItem = com.qualerel.data.QualerelArchiveItem$$Parcelable.read(parcel, collection);
            product.formats = com.qualerel.data.QualerelFormat$$Parcelable.read(parcel, collection);
            product.sourceLink = parcel.readString();
            product.description = parcel.readString();
            product.producer_slug = parcel.readString();
            product.language = parcel.readString();
            product.qualerelImage = com.qualerel.data.QualerelImage$$Parcelable.read(parcel, collection);
            product.mp3SizeBytes = parcel.readLong();
            // Any value other than 1 reads as false.
            boolean flag = parcel.readInt() == 1;
            product.includedInFlatrate = flag;
            product.tracker_data = parcel.readString();
            product.id = parcel.readLong();
            // The unchecked cast relies on write having stored an ArrayList of QualerelCategory at
            // this position.
            product.categories = (ArrayList<QualerelCategory>) parcel.readSerializable();
            product.slug = parcel.readString();
            product.book_type = parcel.readString();
            product.created = parcel.readString();
            product.resource_uri = parcel.readString();
            product.hlsSizeBytes = parcel.readLong();
            product.length = parcel.readString();
            product.lengthSeconds = parcel.readLong();
            flag = parcel.readInt() == 1;
            product.includedInUnlimited = flag;
            product.label = parcel.readString();
            product.rating_score = parcel.readDouble();
            product.size = parcel.readString();
            product.tracker_id = parcel.readString();
            product.series = parcel.readString();
            product.subtitle = parcel.readString();
            product.tracker_collection = parcel.readString();
            ArrayList<String> audioFormats;
            int size = parcel.readInt();
            // A negative count restores null. Zero gives an empty list.
            if (size < 0) {
                audioFormats = null;
            } else {
                audioFormats = new ArrayList<>(size);
                for (int i = 0; i < size; i++) {
                    audioFormats.add(parcel.readString());
                }
            }
            product.audioFormats = audioFormats;
            product.name = parcel.readString();
            product.producer = parcel.readString();
            product.series_part_number = parcel.readString();
            product.published_date = parcel.readString();
            ArrayList<QualerelAuthor> authors;
            size = parcel.readInt();
            if (size < 0) {
                authors = null;
            } else {
                authors = new ArrayList<>(size);
                for (int i = 0; i < size; i++) {
                    QualerelAuthor qualerelAuthor = com.qualerel.data.QualerelAuthor$$Parcelable.read(parcel, collection);
                    authors.add(qualerelAuthor);
                }
            }
            product.authors = authors;
            // The finished product is also stored under the identity read from the parcel, so
            // later references to that key in the same parcel return this instance.
            collection.put(identity, product);
            return product;
        }
    }

}
