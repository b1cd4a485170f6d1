/*
 * Flattens a LibraryBook into an Android Parcel and rebuilds it. It uses Parceler's
 * IdentityCollection so an object met twice is written once and is afterwards referred to by its
 * integer key. write and read must list the fields in the same order with matching types, because
 * the parcel carries no field names, only values in sequence. The nested archive item is handed to
 * QualerelArchiveItem$$Parcelable with the same identity map. Each wrapper instance holds one book
 * for the Parcelable API, and CREATOR starts every rebuild with a fresh map.
 */
package com.qualerel.reader;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualerel.data.QualerelArchiveItem$$Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class LibraryBook$$Parcelable implements Parcelable, ParcelWrapper<com.qualerel.reader.LibraryBook> {

    /**
     * Book carried by this wrapper; it is set by the constructor and handed back by getParcel.
     */
    private LibraryBook libraryBook$$0;

    public LibraryBook$$Parcelable(com.qualerel.reader.LibraryBook libraryBook$$2) {
        libraryBook$$0 = libraryBook$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        // Each top-level write starts a fresh identity map, so shared references are only
        // recognised within this one parcel.
        write(libraryBook$$0, parcel$$0, flags, new IdentityCollection());
    }

    /**
     * Writes the book's key, then all of its fields, unless the map already holds this exact
     * instance.
     */
    public static void write(com.qualerel.reader.LibraryBook libraryBook$$1, Parcel parcel$$1, int flags$$0, IdentityCollection identityMap$$0) {
        int identity$$0 = identityMap$$0.getKey(libraryBook$$1);
        // An instance already written into this parcel is reduced to its key; read sees that key
        // and returns the object it built the first time.
        if (identity$$0 != -1) {
            parcel$$1.writeInt(identity$$0);
            return;
        }
        // put registers the instance and returns its new key. The key is written ahead of the
        // fields so that read can look it up first.
        parcel$$1.writeInt(identityMap$$0.put(libraryBook$$1));
        parcel$$1.writeString(libraryBook$$1.mRatingComment);
        parcel$$1.writeInt(libraryBook$$1.totalPagesNumberOrSeconds);
        parcel$$1.writeString(libraryBook$$1.hlsLink);
        // Booleans travel as int 1 or 0; read maps 1 to true and any other value to false.
        parcel$$1.writeInt(libraryBook$$1.needsFulfillment ? 1 : 0);
        parcel$$1.writeInt(libraryBook$$1.downloadFailed ? 1 : 0);
        parcel$$1.writeString(libraryBook$$1.title);
        parcel$$1.writeLong(libraryBook$$1.date_last_read);
        parcel$$1.writeLong(libraryBook$$1.qualerel_id);
        parcel$$1.writeLong(libraryBook$$1.mp3Size);
        parcel$$1.writeString(libraryBook$$1.fulfillmentError);
        parcel$$1.writeString(libraryBook$$1.mp3Link);
        parcel$$1.writeInt(libraryBook$$1.mIncludedInUnlimited ? 1 : 0);
        parcel$$1.writeInt(libraryBook$$1.lastPageOrSecond);
        parcel$$1.writeString(libraryBook$$1.tracker_data);
        parcel$$1.writeString(libraryBook$$1.fileURL);
        // Enums are stored by constant name, and a null state becomes a null string. read rebuilds
        // them with Enum.valueOf, so the stored name must still match a LibraryBookState constant.
        parcel$$1.writeString(libraryBook$$1.state == null ? null : libraryBook$$1.state.name());
        parcel$$1.writeString(libraryBook$$1.lastLocationString);
        parcel$$1.writeString(libraryBook$$1.thumbnailUrl);
        parcel$$1.writeLong(libraryBook$$1.hlsSize);
        parcel$$1.writeString(libraryBook$$1.book_type);
        parcel$$1.writeLong(libraryBook$$1.dateOfCreationInPersonalLibrary);
        parcel$$1.writeString(libraryBook$$1.author);
        parcel$$1.writeInt(libraryBook$$1.mRating);
        parcel$$1.writeInt(libraryBook$$1.mLastReadInfosShouldSync ? 1 : 0);
        parcel$$1.writeString(libraryBook$$1.tracker_id);
        parcel$$1.writeLong(libraryBook$$1.mDateOfRating);
        parcel$$1.writeString(libraryBook$$1.fileSize);
        parcel$$1.writeString(libraryBook$$1.tracker_collection);
        parcel$$1.writeDouble(libraryBook$$1.progress);
        parcel$$1.writeString(libraryBook$$1.status_book_type != null ? libraryBook$$1.status_book_type.name() : null);
        parcel$$1.writeLong(libraryBook$$1._id);
        parcel$$1.writeLong(libraryBook$$1.mArchiveId);
        // Passes the same identityMap, so an archive item reachable from several objects in this
        // parcel is written only once.
        QualerelArchiveItem$$Parcelable.write(libraryBook$$1.archiveItem, parcel$$1, flags$$0, identityMap$$0);
        parcel$$1.writeInt(libraryBook$$1.enableChromeCast ? 1 : 0);
    }

    @Override
    public com.qualerel.reader.LibraryBook getParcel() {
        return libraryBook$$0;
    }

    public static final Parcelable.Creator<LibraryBook$$Parcelable> CREATOR = new Parcelable.Creator<LibraryBook$$Parcelable>() {
        @Override
        public LibraryBook$$Parcelable createFromParcel(Parcel parcel$$2) {
            // Android looks up the static CREATOR field to rebuild the object; it reads with a
            // fresh identity map and wraps the result.
            return new LibraryBook$$Parcelable(read(parcel$$2, new IdentityCollection()));
        }

        @Override
        public LibraryBook$$Parcelable[] newArray(int size) {
            return new LibraryBook$$Parcelable[size];
        }
    };

    /**
     * Mirror of write. It reads the key and either returns an instance already rebuilt or builds a
     * new book and fills its fields in write's order.
     */
    public static com.qualerel.reader.LibraryBook read(Parcel parcel$$3, IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$3.readInt();
        if (identityMap$$1.containsKey(identity$$1)) {
            // A key that is reserved but not yet finished means the book refers back to itself
            // while it is still being built. That case throws ParcelerRuntimeException instead of
            // recursing.
            if (identityMap$$1.isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (com.qualerel.reader.LibraryBook) identityMap$$1.get(identity$$1);
        }
        // Reserves a key and registers the empty book under it before any field is read, so nested
        // reads that lead back to this instance can resolve it from the map.
        int key$$0$$ = identityMap$$1.reserve();
        com.qualerel.reader.LibraryBook libraryBook$$3 = new com.qualerel.reader.LibraryBook();
        identityMap$$1.put(key$$0$$, libraryBook$$3);
        libraryBook$$3.mRatingComment = parcel$$3.readString();
        libraryBook$$3.totalPagesNumberOrSeconds = parcel$$3.readInt();
        libraryBook$$3.hlsLink = parcel$$3.readString();
        libraryBook$$3.needsFulfillment = parcel$$3.readInt() == 1;
        libraryBook$$3.downloadFailed = parcel$$3.readInt() == 1;
        libraryBook$$3.title = parcel$$3.readString();
        libraryBook$$3.date_last_read = parcel$$3.readLong();
        libraryBook$$3.qualerel_id = parcel$$3.readLong();
        libraryBook$$3.mp3Size = parcel$$3.readLong();
        libraryBook$$3.fulfillmentError = parcel$$3.readString();
        libraryBook$$3.mp3Link = parcel$$3.readString();
        libraryBook$$3.mIncludedInUnlimited = parcel$$3.readInt() == 1;
        libraryBook$$3.lastPageOrSecond = parcel$$3.readInt();
        libraryBook$$3.tracker_data = parcel$$3.readString();
        libraryBook$$3.fileURL = parcel$$3.readString();
        String str$$2 = parcel$$3.readString();
        // Enum.valueOf throws IllegalArgumentException for a name with no matching constant.
        libraryBook$$3.state = str$$2 == null ? null : (LibraryBookState) Enum.valueOf(LibraryBookState.class, str$$2);
        libraryBook$$3.lastLocationString = parcel$$3.readString();
        libraryBook$$3.thumbnailUrl = parcel$$3.readString();
        libraryBook$$3.hlsSize = parcel$$3.readLong();
        libraryBook$$3.book_type = parcel$$3.readString();
        libraryBook$$3.dateOfCreationInPersonalLibrary = parcel$$3.readLong();
        libraryBook$$3.author = parcel$$3.readString();
        libraryBook$$3.mRating = parcel$$3.readInt();
        libraryBook$$3.mLastReadInfosShouldSync = parcel$$3.readInt() == 1;
        libraryBook$$3.tracker_id = parcel$$3.readString();
        libraryBook$$3.mDateOfRating = parcel$$3.readLong();
        libraryBook$$3.fileSize = parcel$$3.readString();
        libraryBook$$3.tracker_collection = parcel$$3.readString();
        libraryBook$$3.progress = parcel$$3.readDouble();
        String str$$3 = parcel$$3.readString();
        // A null name leaves status_book_type null.
        libraryBook$$3.status_book_type = str$$3 != null ? Enum.valueOf(LocalBooksScanner.BookOriginType.class, str$$3) : null;
        libraryBook$$3._id = parcel$$3.readLong();
        libraryBook$$3.mArchiveId = parcel$$3.readLong();
        libraryBook$$3.archiveItem = QualerelArchiveItem$$Parcelable.read(parcel$$3, identityMap$$1);
        libraryBook$$3.enableChromeCast = parcel$$3.readInt() == 1;
        // Registers the finished book under the key read from the parcel, so later occurrences of
        // that key return this same object.
        identityMap$$1.put(identity$$1, libraryBook$$3);
        return libraryBook$$3;
    }

    @Override
    public int describeContents() {
        // 0 declares that the parcel carries no file descriptors.
        return 0;
    }
}
