/*
 * Carries a BookmarkData across a Parcel by writing and reading its fields in one fixed order. An
 * IdentityCollection gives each instance an integer key. An instance seen again during the same
 * write is stored as that key only, and is read back as the same object. CREATOR rebuilds the
 * wrapper through read, and getParcel hands back the wrapped instance.
 */
package com.qualerel.reader.dialogs.jumpto;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class BookmarkData$$Parcelable implements Parcelable, ParcelWrapper<BookmarkData> {

    private BookmarkData bookmarkData$$0;


    public static final Parcelable.Creator<BookmarkData$$Parcelable> CREATOR = new Parcelable.Creator<BookmarkData$$Parcelable>() {
        @Override
        public BookmarkData$$Parcelable createFromParcel(Parcel parcel) {
            // Each top-level read starts with an empty IdentityCollection, so keys are resolved
            // only within one parcel.
            return new BookmarkData$$Parcelable(BookmarkData$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public BookmarkData$$Parcelable[] newArray(int size) {
            return new BookmarkData$$Parcelable[size];
        }
    };


    public BookmarkData$$Parcelable(BookmarkData bookmarkData) {
        this.bookmarkData$$0 = bookmarkData;
    }


    @Override
    public void writeToParcel(Parcel parcel, int flags) {
      // Each top-level write starts with a fresh IdentityCollection, matching the fresh one used
      // on the read side.
      write(bookmarkData$$0, parcel, flags, new IdentityCollection());
    }


  public static void write(BookmarkData bookmarkData, Parcel parcel, int flags, IdentityCollection identityMap) {
      // A key of -1 means this instance has not been written yet in this write.
      int identity = identityMap.getKey(bookmarkData);
      if (identity != -1) {
          // A repeated instance is written as its key alone, and read returns the cached object
          // for it.
          parcel.writeInt(identity);
      } else {
          // The new key goes first. The fields follow in the same order read consumes them, so
          // adding or reordering a field needs the same change in both methods.
          parcel.writeInt(identityMap.put(bookmarkData));
              parcel.writeString(bookmarkData.highlightedText);
              parcel.writeString(bookmarkData.date);
              parcel.writeString(bookmarkData.noteText);
              parcel.writeInt(bookmarkData.pageNumber);
              // The enum is stored by constant name, with null meaning no type. Renaming a
              // constant makes Enum.valueOf throw IllegalArgumentException for parcels written
              // with the old name.
              if (bookmarkData.type == null) {
                parcel.writeString(null);
              } else {
                    parcel.writeString(bookmarkData.type.name());
                }
              // The boolean is written as 1 or 0; read treats only 1 as true.
              parcel.writeInt(bookmarkData.isBookmark ? 1 : 0);
      }
  }





      @Override
      public BookmarkData getParcel() {
          return bookmarkData$$0;
      }


    public static BookmarkData read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            // A reserved key belongs to an instance still being built, so meeting it again means
            // the object graph loops back into itself.
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and "
                        + "deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or "
                        + "@ParcelFactory.");
            }
            return (BookmarkData) identityMap.get(identity);
        }

        // The slot is reserved and filled before the fields are read, so any reference to this
        // instance met while reading resolves to it.
        int key = identityMap.reserve();
        BookmarkData bookmarkData = new BookmarkData();
        identityMap.put(key, bookmarkData);
        bookmarkData.highlightedText = parcel.readString();
        bookmarkData.date = parcel.readString();
        bookmarkData.noteText = parcel.readString();
        bookmarkData.pageNumber = parcel.readInt();
            String enumName = parcel.readString();
            bookmarkData.type = enumName == null ? null : (Enum.valueOf(JumpToDialog.JumpToDialogType.class, enumName));
        bookmarkData.isBookmark = parcel.readInt() == 1;
        // Also stored under the key read from the parcel, so later repeats of that key return this
        // same object.
        identityMap.put(identity, bookmarkData);
        return bookmarkData;
    }


  @Override
    public int describeContents() {
        // Returns 0 because the parcel holds no file descriptors.
        return 0;
    }


}
