/*
 * Static UI helpers: soft keyboard control, indeterminate progress dialogs, image URL templating,
 * blurred bitmap preparation, and Glide loading and preloading. Image URLs are format templates
 * that get a pixel size inserted before Glide loads them. The preload methods post their work to
 * the main looper and fill the disk cache, while the loadImage overloads skip the disk cache. A
 * nested class collects a message and an optional title and passes them to InfoAlertDialog.
 */
package com.qualerel.utils.gui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.bokon.android.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.qualerel.reader.ReaderApplication;
import com.qualerel.reader.dialogs.InfoAlertDialog;
import com.qualerel.utils.Blur;
import com.qualerel.utils.NetworkUtil;

import timber.log.Timber;

public class GuiUtils {


    /**
     * Sets the window's soft input mode to always hidden; any exception is logged with Timber and
     * not rethrown.
     */
    public static void hideKeyboard(Activity activity) {
        try {
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    public static void hideSoftKeyboard(Activity activity) {
        // Hiding needs the window token of the focused view, so nothing happens when no view has
        // focus.
        InputMethodManager inputMethodManager = (InputMethodManager)  activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View focus = activity.getCurrentFocus();
        if (inputMethodManager != null && focus != null) {
            inputMethodManager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public static void showKeyboard(Activity activity, View focus) {
        try {
            InputMethodManager keyboard = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            // Marks the window's soft input as always visible and then asks the keyboard to show
            // for the given view; failures are logged only.
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            keyboard.showSoftInput(focus, InputMethodManager.SHOW_IMPLICIT);
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    /**
     * Returns null for a null context or when construction throws, so callers must check the
     * result. The dialog cannot be cancelled by the user.
     */
    public static ProgressDialog createUndeterminedProgressDialog(Context context) {
        ProgressDialog dialog = null;
        if (context != null) {
            try {
                dialog = new ProgressDialog(context, 2);
                dialog.setCancelable(false);
            }
            catch(Exception e) {
                Timber.e(e);
                dialog = null;
            }
        }
        return dialog;
    }
    public static ProgressDialog showUndeterminedPD(Context context) {
        ProgressDialog pd = createUndeterminedProgressDialog(context);
        if (pd != null) {
            // The custom layout is set after show() so it replaces the content the dialog builds
            // when it is first shown.
            pd.show();
            pd.setContentView(R.layout.undeterminate_dlg);
        }
        return pd;
    }

    /**
     * The template is used as the format string; for example "cover_%d.jpg" with 320 gives
     * "cover_320.jpg". A null template returns null.
     */
    public static String getFormatedImageUri(String constantUri, int size)   {

        if(constantUri==null)   {
            return null;
        }

        return String.format(constantUri, size);
    }

    /**
     * Inserts one string of the form width "x" height, so the template needs a %s slot; 120 and
     * 180 become "120x180".
     */
    public static String getFormatedImageUri(String constantUri, int width, int height)   {
        return String.format(constantUri, (width+"x"+height));
    }

    private static Bitmap getResizedBitmap(Bitmap in, int newW, int newH) {

        int width = in.getWidth();
        int height = in.getHeight();


        // Scales each axis on its own, ignoring aspect ratio: a 960x720 input scales by 0.5 and
        // about 0.667 to reach 480x480.
        Matrix matrix = new Matrix();
        // resize the bit map
        matrix.postScale((float)newW / width, (float)newH / height);
        // recreate the new Bitmap
        Bitmap out = Bitmap.createBitmap(in, 0, 0, width, height, matrix, false);

        // The input is recycled only when a new bitmap was made, so a source already at the target
        // size is returned intact.
        if (out != in) {
            in.recycle();
        }
        return out;
    }


    /**
     * Decodes the resource, squeezes it to 480x480 and passes it to Blur.fastblur with 25 before
     * wrapping the result for the given resources.
     */
    static BitmapDrawable createBluredBitmap(Context context, int drawableResId) {
        Bitmap original = BitmapFactory.decodeResource(context.getResources(), drawableResId);
        Bitmap resized = getResizedBitmap(original, 480, 480);
        Bitmap blurred = Blur.fastblur(context, resized, 25);
        return new BitmapDrawable(context.getResources(), blurred);
    }

    /**
     * When the device is offline the request may only read from Glide's cache and does not reach
     * the network.
     */
    public static RequestBuilder getPicassoLocalCacheRequest(String imageUrl, int placeholder_img) {
        return Glide.with(ReaderApplication.getAppContext())
                .load(imageUrl)
                .apply(new RequestOptions().placeholder(placeholder_img).onlyRetrieveFromCache(!NetworkUtil.isConnected(ReaderApplication.getAppContext())));
    }

    public static RequestBuilder getPicassoLocalCacheRequest(int imageResId, int placeholder_img) {
        return Glide.with(ReaderApplication.getAppContext())
                .load(imageResId)
                .apply(new RequestOptions().placeholder(placeholder_img).onlyRetrieveFromCache(!NetworkUtil.isConnected(ReaderApplication.getAppContext())));
    }

    /**
     * Runs on the main looper, inserts the thumbnail dimensions (truncated to whole pixels) into
     * the template and preloads the result into the disk cache.
     */
    public static void loadThubmnailImage(final String thumbnail) {
        new Handler(Looper.getMainLooper()).post(() -> {
            String formattedCoverUri = GuiUtils.getFormatedImageUri(thumbnail, (int) ReaderApplication.getAppContext().getResources().getDimension(R.dimen.thumbnail_width), (int) ReaderApplication.getAppContext().getResources().getDimension(R.dimen.thumbnail_height));
            Glide.with(ReaderApplication.getAppContext()).load(formattedCoverUri).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)).preload();
        });
    }

    /**
     * Same as the thumbnail preload, but inserts the single media player cover height into the
     * template.
     */
    public static void loadDetailImage(final String thumbnail) {
        new Handler(Looper.getMainLooper()).post(() -> {
            String formattedCoverUri = GuiUtils.getFormatedImageUri(thumbnail, (int) ReaderApplication.getAppContext().getResources().getDimension(R.dimen.media_player_cover_image_height));
            Glide.with(ReaderApplication.getAppContext()).load(formattedCoverUri).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)).preload();
        });
    }

    public static void loadCollectionImage(final String thumbnail, String updatedAt) {
        new Handler(Looper.getMainLooper()).post(() -> {
            // A null template is skipped; otherwise the thumbnail width is inserted directly into
            // the template.
            if (thumbnail != null) {
                String localThumbnail;
                int thumbnailWidth = (int) ReaderApplication.getAppContext().getResources().getDimension(R.dimen.thumbnail_width);
                localThumbnail = String.format(thumbnail, thumbnailWidth);

                final RequestBuilder<Drawable> urlRequest = Glide.with(ReaderApplication.getAppContext())
                        .load(localThumbnail)
                        .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL));

                // Only online requests carry a signature built from updatedAt's hash, or 0 when it
                // is empty, so a changed timestamp forces a fresh fetch.
                if (NetworkUtil.isConnected(ReaderApplication.getAppContext())) {
                    urlRequest.signature(new ObjectKey(TextUtils.isEmpty(updatedAt) ? 0 : updatedAt.hashCode()));
                }
                urlRequest.preload();
            }
        });
    }

    public static void loadImage(ImageView imageView, String coverImg, int placeholderId) {

        // A new timestamp signature on each call, together with no disk caching, makes each call
        // fetch the image again.
        long currentTimestamp = System.currentTimeMillis();

        RequestOptions requestOptions = new RequestOptions()
                .placeholder(placeholderId)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .signature(new ObjectKey(currentTimestamp));

        Glide.with(ReaderApplication.getAppContext())
                .load(coverImg)
                .apply(requestOptions)
                .into(imageView);
    }

    public static void loadImage(ImageView imageView, int coverImgResId, int placeholderId) {

        // Resource loads skip the disk cache but take no signature, so repeat loads may still be
        // answered from memory.
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(placeholderId)
                .diskCacheStrategy(DiskCacheStrategy.NONE);

        Glide.with(ReaderApplication.getAppContext())
                .load(coverImgResId)
                .apply(requestOptions)
                .into(imageView);
    }


    /**
     * Title stays null until setTitle is called, so it must be set before create to appear.
     */
    public static class GuiUtilsInfoAlertDialog {
        protected String title=null;
        protected String message;

        public GuiUtilsInfoAlertDialog(String message) {
            this.message = message;
        }

        public AlertDialog create(Context context) {
            return InfoAlertDialog.createBuilder(message, title, context, null);
        }

        public AlertDialog create(Context context, View.OnClickListener buttClickLiestner) {
            return InfoAlertDialog.createBuilder(message, title, context, buttClickLiestner);
        }

        /**
         * Unlike the other two overloads, this one returns nothing and hands the dialog to
         * InfoAlertDialog.showDialog for the given activity.
         */
        public void create(FragmentActivity activity, View.OnClickListener buttClickLiestner) {
            InfoAlertDialog.showDialog(activity, message, title, buttClickLiestner);
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
