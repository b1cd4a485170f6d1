/*
 * Writes an archive item row and its product to the database, then can warm the image cache with
 * the item's thumbnail and detail images. doInBackground does the work, and runNow calls it
 * directly on the calling thread.
 */
package com.qualerel.utils.httpAsync;

import android.database.SQLException;
import android.os.AsyncTask;

import com.qualerel.data.ReaderDataCommon;
import com.qualerel.data.QualerelArchiveItem;
import com.qualerel.reader.ReaderApplication;
import com.qualerel.utils.BookUtils;
import com.qualerel.utils.gui.GuiUtils;

/**
 * Stores an archive item and its product in the database, optionally
 * preloading its images
 */
@SuppressWarnings("deprecation")
public class SaveArchiveItemTask extends AsyncTask<Void, Void, Void> {

  private final QualerelArchiveItem archiveItem;
  private final long itemId;
  private final boolean preloadImages;

  public SaveArchiveItemTask(QualerelArchiveItem archiveItem, long itemId, boolean preloadImages) {
    super();
    this.archiveItem = archiveItem;
    this.itemId = itemId;
    this.preloadImages = preloadImages;
  }
  
  /**
   * Preloads images by default.
   */
  public SaveArchiveItemTask(QualerelArchiveItem archiveItem, long itemId) {
    this(archiveItem, itemId, true);
  }

  public void runNow() {
    doInBackground();
  }

  @Override
  protected Void doInBackground(Void... arg0) {

    // save archive item in DB
    try {
      // Tries an insert first. An SQLException is treated as an existing row, which is then
      // updated with the same values where id equals itemId.
      ReaderApplication.getAppContext().getContentResolver()
          .insert(ReaderDataCommon.ArchiveItems.CONTENT_URI, BookUtils.getArchiveItemValues(archiveItem));
    } catch (SQLException e) {
      // item already exists
      ReaderApplication.updateDatabaseRecord(ReaderApplication.getAppContext(),
          ReaderDataCommon.ArchiveItems.CONTENT_URI, BookUtils.getArchiveItemValues(archiveItem),
          "id=" + itemId, null);
    }

    // The product is stored under itemId whether the row was inserted or updated.
    archiveItem.getProduct().store(ReaderApplication.getAppContext(), itemId);
    if (preloadImages) {
      // preload thumbnail and detail images
      GuiUtils.loadThubmnailImage(archiveItem.getImage_resource_uri());
      GuiUtils.loadDetailImage(archiveItem.getImage_resource_uri());
    }
    return null;
  }

}
