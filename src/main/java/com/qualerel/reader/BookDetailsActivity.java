/*
 * Shows the store details of one product: it loads the product from the address in the launch
 * extras or a deep link, then fills the header, prices, buy and sample buttons and a metadata
 * table. Buying, adding samples, wish-list edits and library refreshes run as async tasks that
 * report back through the observer interfaces this class implements. The `state` field records why
 * a collection request was started, so the shared collection callbacks know what to do with the
 * result. Work that needs the product, such as a queued deep link, is parked in
 * `executeOnProductRetrieved` and run once `qualerelProduct` is set.
 */
package com.qualerel.reader;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.bokon.android.R;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.material.appbar.AppBarLayout;
import com.qualerel.api.PubfrontApi;
import com.qualerel.bookDownload.BookDownloadDialog;
import com.qualerel.bookDownload.DownloadState;
import com.qualerel.bookDownload.openError.BookOpenErrorDialog;
import com.qualerel.data.BookOpeningSetting;
import com.qualerel.data.OAuthCredentials;
import com.qualerel.data.ReaderDataCommon;
import com.qualerel.data.QualerelArchiveItem;
import com.qualerel.data.QualerelAuthor;
import com.qualerel.data.QualerelCategory;
import com.qualerel.data.QualerelFormat;
import com.qualerel.data.QualerelProduct;
import com.qualerel.helper.DeepLinkHelper;
import com.qualerel.reader.dialogs.DeleteBookUnlimitedListDialog;
import com.qualerel.reader.dialogs.InfoAlertDialog;
import com.qualerel.reader.dialogs.RenewUnlimitedDialog;
import com.qualerel.reader.dialogs.SignupAlertDialog;
import com.qualerel.reader.dialogs.SuccessBuyAddDialog;
import com.qualerel.readium.ReadingActivity;
import com.qualerel.shared.Event;
import com.qualerel.ui.BookDetailsViewModel;
import com.qualerel.ui.MainActivity;
import com.qualerel.ui.audiobook.normalplayer.NormalPlayerAudioBookActivity;
import com.qualerel.ui.more_fragment.repository.UserRepository;
import com.qualerel.utils.ArchiveUtils;
import com.qualerel.utils.Blur;
import com.qualerel.utils.BookUtilsKt;
import com.qualerel.utils.CollectionUtils;
import com.qualerel.utils.ConnectivityLiveData;
import com.qualerel.utils.Constants;
import com.qualerel.utils.CookieUtils;
import com.qualerel.utils.ModalProgressDialogFragment;
import com.qualerel.utils.NetworkUtil;
import com.qualerel.utils.Utils;
import com.qualerel.utils.gui.GuiUtils;
import com.qualerel.utils.httpAsync.AddToLibraryRequestObserver;
import com.qualerel.utils.httpAsync.ArchiveHttpRequestTask;
import com.qualerel.utils.httpAsync.ArchiveRequestObserver;
import com.qualerel.utils.httpAsync.BookDeletPermanentlyRequestObserver;
import com.qualerel.utils.httpAsync.CollectionAddBooksObserver;
import com.qualerel.utils.httpAsync.CollectionDeleteBooksObserver;
import com.qualerel.utils.httpAsync.CollectionsHttpRequestTask;
import com.qualerel.utils.httpAsync.FreeSampleHttpRequestTask;
import com.qualerel.utils.httpAsync.FreeSampleRequestObserver;
import com.qualerel.utils.httpAsync.LibraryItemsTask;
import com.qualerel.utils.httpAsync.LoggedUserRequestTaskObserver;
import com.qualerel.utils.httpAsync.ProductHttpRequestTask;
import com.qualerel.utils.httpAsync.ProductRequestObserver;
import com.qualerel.utils.httpAsync.PurchaseRequestTask;
import com.qualerel.utils.httpAsync.SelectBookUnlimitedObserver;
import com.qualerel.utils.httpAsync.SingleCollectionDataRequestObserver;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import okhttp3.OkHttpClient;

import timber.log.Timber;

/**
 * Each implemented observer interface is the callback target of one or more request tasks started
 * here, so most public methods are results of earlier requests rather than entry points. The
 * activity passes itself as both context and observer, and the callbacks then update the UI or
 * chain the next request.
 */
public class BookDetailsActivity extends BaseActivity implements View.OnClickListener, ProductRequestObserver, AddToLibraryRequestObserver, SelectBookUnlimitedObserver, BookDeletPermanentlyRequestObserver, SingleCollectionDataRequestObserver, AppBarLayout.OnOffsetChangedListener, CollectionAddBooksObserver, CollectionDeleteBooksObserver, FreeSampleRequestObserver, LoggedUserRequestTaskObserver, ArchiveRequestObserver {

    /**
     * Extra keys read by loadContent. KEY_REQUEST_OPEN_TYPE selects the branch, PRODUCT_URL or
     * RESOURCE_URI gives the product address, and the product id is read separately as the long
     * "ProductId".
     */
    public static final String PRODUCT_URL = "ProductUrl";
    public static final String RESOURCE_URI = "ResourceUri";
    public static final String KEY_REQUEST_OPEN_TYPE = "OpenRequestType";
    public static final String OPEN_REQUEST_TYPE_SINGLE = "Single";
    public static final String OPEN_REQUEST_TYPE_FROM_COLLECTIONS = "FromCollections";
    public static final String OPEN_REQUEST_TYPE_OTHERS = "Others";
    public static final String COLLECTION_NAME = "CollectionName";
    /**
     * Static, so it holds the last extras across instances. onCreate and onNewIntent assign it
     * before calling loadContent; a browsable launch without link info keeps whatever value was
     * already there.
     */
    public static Bundle intentExtras = null;
    /**
     * Stays at VALUE_INVALID_PRODUCT_ID (-1) when the extras carry no id. onProductReqFailure then
     * leaves the screen instead of trying the offline library copy.
     */
    private long qualerelProductId = -1L;
    /**
     * Null until a product request succeeds or the offline fallback finds a library copy.
     * loadContent clears it in the "Others" and "Single" branches, and several checks use null to
     * mean "not loaded yet".
     */
    private QualerelProduct qualerelProduct = null;
    /**
     * Assigned in onCreateOptionsMenu and null before then; personalizeToolBar checks for null
     * before touching the wish icon.
     */
    private Menu optionsMenu;
    private View mLibraryToolbarCustomView;
    /**
     * The title shown in the header; personalizeToolBar also copies it into the toolbar custom
     * view.
     */
    private String mName = "";
    /**
     * One of DEFAULT, ON_PAYMENT_REQUEST or ON_REFRESH_COLLECTION. The single-collection callbacks
     * read it to pick an action, then reset it to DEFAULT.
     */
    private int state = DEFAULT;
    /**
     * Kept current by the observer registered in onCreate. initView reads it for the buy icon tint
     * and to decide whether the struck-through original price is shown.
     */
    private Constants.QualerelThemes storeContentType = Constants.QualerelThemes.THEME_STORE;
    /**
     * The collapsed height of the description in lines; cycleTextViewExpansion toggles between
     * this and the full line count.
     */
    public final static int MAX_NO_LINES_DESCRIPTION = 4;
    @Inject
    PubfrontApi apiClient;
    @Inject
    OkHttpClient httpClient;
    @Inject
    DeepLinkHelper deepLinkHelper;

    @Inject
    ViewModelProvider.Factory mViewModelFactory;
    /**
     * The view model is initialised with the product id in loadContent and again with the fetched
     * product's id in onProductReqSuccess.
     */
    private BookDetailsViewModel viewModel;
    private SuccessBuyAddDialog.DialogViewModel buySuccessViewModel;
    /**
     * The latest value from the view model's LiveData. handleOpening refuses to open a book while
     * it is null.
     */
    private BookDetailsViewModel.Model model;

    @Inject
    UserRepository userRepository;

    @Inject
    ConnectivityLiveData connectivityLiveData;

    /**
     * Sentinel for "no product id given"; equal to the initial value of qualerelProductId.
     */
    private static final long VALUE_INVALID_PRODUCT_ID = -1L;
    /**
     * Fragment tag that lets showProgress and hideProgress find the single loading dialog.
     */
    private static final String TAG_CONTENT_LOADING = "tag_contentLoading";

    /**
     * request-type: do nothing
     */
    public static final int DEFAULT = 0;

    /**
     * request-type: user tries to buy (or buys) the book
     */
    public static final int ON_PAYMENT_REQUEST = 1;

    /**
     * request-type: refresh the wish-list collection
     */
    public static final int ON_REFRESH_COLLECTION = 2;

    /**
     * handleDeepLink compares the whole URI string against this value, so only an exact match is
     * treated as a completed purchase.
     */
    private static final String BOOK_PURCHASE_SUCCESS_URI = "ebok://payment/success/";

    /*
    we cannot work on data until we have the {@code product}; such jobs are scheduled using this
    API
     */
    private Runnable executeOnProductRetrieved = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A link carried by the launch intent is only registered with the helper here. It is
        // handled later, in onStart, through getUnprocessedLink, once the product can be waited
        // for.
        DeepLinkHelper.LinkInfo linkInfo = DeepLinkHelper.getLinkInfo(getIntent());
        if (linkInfo != null) {
            linkInfo.attachActivityInfo(this);
            deepLinkHelper.onDeepLinkReceived(linkInfo);
        }

        setContentView(R.layout.storebookinfo_popup);

        viewModel = new ViewModelProvider(this, mViewModelFactory).get(BookDetailsViewModel.class);
        // Uses the default factory rather than mViewModelFactory. Its actionLD is observed below
        // to react to the buy-success dialog.
        buySuccessViewModel = new ViewModelProvider(this).get(SuccessBuyAddDialog.DialogViewModel.class);

        // Switches the main background between the unlimited and store colours. A null theme value
        // is treated as a hard error and throws.
        userRepository.getStoreContentTypeLD().observe(this, new Observer<Constants.QualerelThemes>() {
            @Override
            public void onChanged(Constants.QualerelThemes storeContentType) {
                if (storeContentType == null) {
                    throw new RuntimeException();
                }

                BookDetailsActivity.this.storeContentType = storeContentType;

                if (Constants.QualerelThemes.THEME_UNLIMITED == storeContentType) {
                    BookDetailsActivity.this.findViewById(R.id.main_content).setBackgroundColor(BookDetailsActivity.this.getResources().getColor(R.color.bg_2_u));
                } else {
                    BookDetailsActivity.this.findViewById(R.id.main_content).setBackgroundColor(BookDetailsActivity.this.getResources().getColor(R.color.bg_2_s));
                }
            }
        });

        Toolbar myToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);
        // Only this first action-bar call is guarded. The following calls rely on
        // setSupportActionBar having produced an action bar.
        try {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (NullPointerException e) {
            Timber.w(e);
        }
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        getSupportActionBar().setHomeButtonEnabled(true);

        // Inflated without a parent; personalizeToolBar attaches it to the action bar as a custom
        // view.
        mLibraryToolbarCustomView = getLayoutInflater().inflate(R.layout.book_details_toolbar_custom_view, null);

        // A link launch carries the BROWSABLE category, and its raw extras are not used. Instead
        // the extras come from the intent the link helper builds for this destination.
        boolean isBrowsable = getIntent().getCategories() != null && getIntent().getCategories().contains("android.intent.category.BROWSABLE");

        if (!isBrowsable) {
            intentExtras = getIntent().getExtras();
        } else if (linkInfo != null) {
            Intent intent = linkInfo.getDestinationActivityIntent(BookDetailsActivity.this);
            intentExtras = intent.getExtras();
        }

        loadContent(intentExtras);

        // getContentIfNotHandled hands the action out once, so a re-delivered event does not open
        // the book a second time. Any non-null action leads to handleOpening.
        buySuccessViewModel.actionLD.observe(this, new Observer<Event<SuccessBuyAddDialog.ProductAction>>() {
            @Override
            public void onChanged(Event<SuccessBuyAddDialog.ProductAction> actionEvent) {
                if (actionEvent == null) return;

                SuccessBuyAddDialog.ProductAction action = actionEvent.getContentIfNotHandled();
                if (action == null) return;
                handleOpening(book);
            }
        });

        // Caches the model for handleOpening, which checks it for null before reading opening
        // settings, book type and download state.
        viewModel.getModelLD().observe(this, new Observer<BookDetailsViewModel.Model>() {
            @Override
            public void onChanged(@Nullable BookDetailsViewModel.Model model) {
                BookDetailsActivity.this.model = model;
            }
        });
    }

    @Override
    public void onNewIntent(@NonNull Intent intent) {
        super.onNewIntent(intent);

        // Only intents that carry link info cause a reload. Other new intents leave the current
        // screen unchanged.
        DeepLinkHelper.LinkInfo info = DeepLinkHelper.getLinkInfo(intent);
        if (info != null) {
            info.attachActivityInfo(this);
            deepLinkHelper.onDeepLinkReceived(info);
            Intent activityIntent =
                    info.getDestinationActivityIntent(BookDetailsActivity.this);
            intentExtras = activityIntent.getExtras();

            loadContent(intentExtras);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Runs in onStart so a link registered in onCreate or onNewIntent is picked up once the
        // activity is visible.
        attemptProcessingQueuedDeepLink();
    }

    /**
     * Asks the helper for a link queued for this activity class. It handles the link and then
     * marks it processed, either at once or after the product arrives. It is also called from
     * onProductReqSuccess to flush a deferred link.
     */
    private void attemptProcessingQueuedDeepLink() {
        final DeepLinkHelper.LinkInfo linkInfo = deepLinkHelper.getUnprocessedLink(getClass());
        if (linkInfo != null) {
            Runnable job = new Runnable() {
                @Override
                public void run() {
                    handleDeepLink(linkInfo);
                    deepLinkHelper.onDeepLinkProcessed(linkInfo);
                }
            };
            // Deep-link handling needs the product, so while qualerelProduct is null the job is
            // parked in executeOnProductRetrieved. Only one job is held at a time; a later call
            // replaces an earlier parked job.
            if (qualerelProduct == null) {
                executeOnProductRetrieved = job;
                Timber.i("an unprocessed deep-link was found; deferring handling until " +
                        "the product is ready");
            } else {
                job.run();
            }
        }
    }

    /**
     * Does nothing when the bundle is null or has no open type. Every branch that does run starts
     * a ProductHttpRequestTask whose callbacks are onProductReqSuccess and onProductReqFailure,
     * and hides the description container until the product is drawn.
     */
    private void loadContent(Bundle bundle) {
        if (bundle != null && bundle.getString(KEY_REQUEST_OPEN_TYPE) != null) {
            // A missing "ProductId" gives -1. That value both initialises the view model and later
            // decides whether the offline fallback is tried.
            qualerelProductId = bundle.getLong("ProductId", VALUE_INVALID_PRODUCT_ID);
            viewModel.init(qualerelProductId);

            if (bundle.getString(KEY_REQUEST_OPEN_TYPE).equalsIgnoreCase(OPEN_REQUEST_TYPE_OTHERS)) {

                final String archive = bundle.getString(RESOURCE_URI);

                if (archive != null && !archive.isEmpty()) {
                    // Expects the URI to end in one trailing character, normally "/". For
                    // "a/b/42/" the first step gives "a/b/42", and the next line takes the text
                    // after the last "/" and re-adds the slash, giving "42/".
                    String sampleTrimUrl = archive.substring(0, archive.length() - 1);
                    String resourceUrl = sampleTrimUrl.substring(sampleTrimUrl.lastIndexOf("/") + 1) + "/";

                    showProgress();
                    new ProductHttpRequestTask(resourceUrl, BookDetailsActivity.this, this).execute();

                    // Cleared so that the check after the branches does not redraw a product left
                    // over from an earlier load.
                    qualerelProduct = null;
                    findViewById(R.id.description_container).setVisibility(View.INVISIBLE);

                } else {
                    String productUrl = bundle.getString(PRODUCT_URL);

                    qualerelProduct = null;

                    showProgress();
                    new ProductHttpRequestTask(productUrl, BookDetailsActivity.this, this).execute();

                    findViewById(R.id.description_container).setVisibility(View.INVISIBLE);
                }

            } else if (bundle.getString(KEY_REQUEST_OPEN_TYPE).equalsIgnoreCase(OPEN_REQUEST_TYPE_SINGLE)) {
                String productUrl = bundle.getString(PRODUCT_URL);

                qualerelProduct = null;

                showProgress();
                new ProductHttpRequestTask(productUrl, BookDetailsActivity.this, this).execute();

                findViewById(R.id.description_container).setVisibility(View.INVISIBLE);
            } else {
                String productUrl = bundle.getString(PRODUCT_URL);

                showProgress();
                new ProductHttpRequestTask(productUrl, BookDetailsActivity.this, this).execute();

                findViewById(R.id.description_container).setVisibility(View.INVISIBLE);
            }

            // In the first two branches qualerelProduct was just cleared. Only a product kept from an
            // earlier load in the last branch is drawn immediately; otherwise drawing waits for
            // onProductReqSuccess.
            if (qualerelProduct != null) {
                initView();
            }
            // Runs even when no product is loaded yet, so the toolbar shows the current mName,
            // which may be empty or stale, until initWithProduct calls it again.
            personalizeToolBar();
        }
    }

    private void handleDeepLink(DeepLinkHelper.LinkInfo linkInfo) {

        // Only the purchase-success link is handled; any other link is just marked processed by
        // the caller.
        if (BOOK_PURCHASE_SUCCESS_URI.equals(linkInfo.getUriString())) {
            String libraryItemId =
                    (String) linkInfo.getParams().get("library");
            // Set before the archive request so the single-collection callbacks treat any
            // collection result that follows as part of the payment flow.
            state = ON_PAYMENT_REQUEST;
            try {
                // The "library" parameter must parse as an int. On failure the exception is logged
                // and no archive item is fetched, but onBuyCallback still runs.
                int libraryId = Integer.valueOf(libraryItemId);
                new ArchiveHttpRequestTask(true, BookDetailsActivity.this, this).executeMulthithreaded(ArchiveHttpRequestTask.GET_ARCHIVE_ITEM, libraryId);
            } catch (Exception e) {
                Timber.e(e);
            }

            onBuyCallback();
        }
    }

    /**
     * Drops the local sample copy through the view model. When the "_all" collection is already
     * cached it reuses the free-sample success path, which refreshes the library items.
     */
    public void onBuyCallback() {
        viewModel.deleteSampleBook();

        if (CollectionsHttpRequestTask.getCollectionByResourceUri("api/v3/library-collections/_all/") != null) {
            onFreeSampleReqSuccess();
        }
    }

    public void onAddUnlimitedFullBookCallback() {
        viewModel.deleteSampleBook();
    }

    /**
     * Does nothing when qualerelProduct is null, but still calls initInformationTableView, which
     * makes the same check. It may run more than once: after the product loads and again after an
     * archive refresh.
     */
    private void initView() {
        StringBuilder author = new StringBuilder();

        if (qualerelProduct != null) {

            // Book title
            try {
                mName = qualerelProduct.getName();
            } catch (NullPointerException e) {
                mName = "";
            }

            // Book authors
            try {
                List<QualerelAuthor> mBookAuthors = qualerelProduct.getAuthors();
                if (mBookAuthors != null) {
                    for (int i = 0; i < mBookAuthors.size(); i++) {
                        QualerelAuthor mBookAuthor = qualerelProduct.getAuthors().get(i);
                        String authorType = mBookAuthor.getType();
                        // Translators and narrators are left out of the header line; the
                        // information table lists them in their own rows. A null author type
                        // throws here, and the catch below then empties the whole author line.
                        if (!(authorType.equalsIgnoreCase("translator") || authorType.equalsIgnoreCase("narrator"))) {
                            author.append(mBookAuthor.getName());
                            author.append(", ");
                        }
                    }
                    // Removes the trailing ", " added after the last name, so "A, B, " becomes "A,
                    // B".
                    if (author.length() > 0) {
                        author = new StringBuilder(author.substring(0, author.length() - 2));
                    }
                }
            } catch (Exception e) {
                Timber.e(e);
                author = new StringBuilder();
            }

            if (mName != null && mName.length() > 0) {
                TextView bookTitleView = findViewById(R.id.book_title_tv);
                if (bookTitleView != null) {
                    bookTitleView.setText(mName);
                }
                ((AppBarLayout) findViewById(R.id.appbar)).addOnOffsetChangedListener(this);
            }

            TextView bookAuthorView = findViewById(R.id.book_author_tv);
            if (bookAuthorView != null) {
                bookAuthorView.setText(author.toString());
            }

            // Book description
            try {
                String description = qualerelProduct.getDescription();

                if (description != null && description.length() > 0) {
                    TextView bookDescription = findViewById(R.id.book_description);
                    if (bookDescription != null) {
                        // Newlines become <br> because Html.fromHtml treats raw newlines as
                        // whitespace and would merge the paragraphs.
                        bookDescription.setText(Html.fromHtml(description.replace("\n", "<br>")));
                    }

                    findViewById(R.id.book_description).setVisibility(View.VISIBLE);
                    findViewById(R.id.book_description_divider).setVisibility(View.VISIBLE);
                    findViewById(R.id.show_more_less_button).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.book_description).setVisibility(View.GONE);
                    findViewById(R.id.book_description_divider).setVisibility(View.GONE);
                    findViewById(R.id.show_more_less_button).setVisibility(View.GONE);
                }
            } catch (Exception e) {
                Timber.w(e);
            }

            findViewById(R.id.show_more_less_button).setOnClickListener(this);

            ImageView bookThumbnail = findViewById(R.id.book_thumbnail);
            ImageView bookBannerThumbnail = findViewById(R.id.banner_image);

            if (bookThumbnail != null && bookBannerThumbnail != null && qualerelProduct.getImage() != null) {
                // One target fills both views: the cover thumbnail gets the full bitmap and the
                // banner gets a blurred crop of it, see TargetExtend.
                TargetExtend targetExtend = new TargetExtend(bookThumbnail, bookBannerThumbnail);

                // Text books request the cover at both thumbnail width and height; other book
                // types pass only the width.
                if (qualerelProduct.getBook_type().equals("text")) {
                    GuiUtils.getPicassoLocalCacheRequest(
                            GuiUtils.getFormatedImageUri(qualerelProduct.getImage().getResource_uri(),
                                    (int) getResources().getDimension(R.dimen.book_info_thumbnail_width),
                                    (int) getResources().getDimension(R.dimen.book_info_thumbnail_height)),
                            R.drawable.book_cover_placeholder)
                            .into(targetExtend);
                } else {
                    GuiUtils.getPicassoLocalCacheRequest(
                            GuiUtils.getFormatedImageUri(qualerelProduct.getImage().getResource_uri(),
                                    (int) getResources().getDimension(R.dimen.book_info_thumbnail_width)), R.drawable.book_cover_placeholder)
                            .into(targetExtend);
                }

            }

            // The sample button and its divider are visible only when the product has a non-empty
            // sample URL; an owned full book hides them again further down.
            if ((qualerelProduct.getFormats() != null && qualerelProduct.getFormats().getSample_url() != null && qualerelProduct
                    .getFormats().getSample_url().length() > 0)) {
                View button = findViewById(R.id.sample_button);
                button.setVisibility(View.VISIBLE);
                button.setOnClickListener(this);
                findViewById(R.id.divider).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.sample_button).setVisibility(View.INVISIBLE);
                findViewById(R.id.divider).setVisibility(View.INVISIBLE);
            }

            Drawable buyIcon;
            Button buyButton = findViewById(R.id.button_buy);

            OAuthCredentials oAuthCredentials = OAuthCredentials.getOAuthCredentials(this);


            // The buy button's icon, text and click listener are set only for a logged-in user
            // whose user object is present; otherwise the button keeps its layout defaults and
            // does nothing when tapped.
            if (OAuthCredentials.hasUserCredentials(this) && oAuthCredentials.getUser() != null) {
                if (buyButton != null) {
                    String buyButtonTypeKey = qualerelProduct.getBook_type();
                    if (buyButtonTypeKey != null) {

                        if (buyButtonTypeKey.equals("text")) {
                            buyIcon = ReaderApplication.getAppContext().getResources().getDrawable(R.drawable.textbook_icon);
                            buyButton.setText(getString(R.string.buy_as_ebook));
                        } else if (buyButtonTypeKey.equals("audio")) {
                            buyIcon = ReaderApplication.getAppContext().getResources().getDrawable(R.drawable.audiobook_icon);
                            buyButton.setText(getString(R.string.buy_as_audiobook));
                        } else {
                            buyIcon = ReaderApplication.getAppContext().getResources().getDrawable(R.drawable.singlebook_icon);
                            buyButton.setText(getString(R.string.buy_as_ebook));
                        }


                        int color;
                        if (Constants.QualerelThemes.THEME_STORE == storeContentType) {
                            color = ReaderApplication.getAppContext().getResources().getColor(R.color.light_text_color_s);
                        } else {
                            color = ReaderApplication.getAppContext().getResources().getColor(R.color.light_text_color_u);
                        }

                        try {
                            buyIcon.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
                        } catch (NullPointerException e) {
                            Timber.w(e);
                        }

                        buyButton.setCompoundDrawablesWithIntrinsicBounds(buyIcon, null, null, null);
                    }


                    TextView mTextPrice = findViewById(R.id.price);
                    // An active unlimited member viewing an included product pays nothing, so both
                    // price views are hidden and the button offers to add the book instead.
                    if (oAuthCredentials.getUser().getUnlimitedIsMember() && !oAuthCredentials.getUser().isUnlimitedExpired() && qualerelProduct.getIncludedInUnlimited()) {
                        findViewById(R.id.pricesLL).setVisibility(View.GONE);
                        mTextPrice.setVisibility(View.GONE);
                        if (buyButtonTypeKey.equals("audio")) {
                            buyButton.setText(getString(R.string.add_to_start_listening));
                        } else {
                            buyButton.setText(getString(R.string.add_to_start_reading));
                        }
                    } else {
                        try {
                            // A published date after now turns the button into a pre-order. A
                            // missing or unparsable date is only logged and leaves the "buy" text.
                            if (Utils.isAfterNow(Utils.getDate(qualerelProduct.getPublished_date()))) {
                                buyButton.setText(getString(R.string.preorder));
                            }
                        } catch (Exception e) {
                            Timber.w(e);
                        }

                        QualerelFormat qualerelFormat = qualerelProduct.getFormats();
                        Double price = null;
                        if (qualerelFormat != null) {
                            price = qualerelFormat.getPrice();
                        }
                        if (mTextPrice != null) {
                            if (price != null) {
                                mTextPrice.setVisibility(View.VISIBLE);
                                // Keeps only the integer part of the price: 129.0 gives "129"
                                // followed by a space and the currency code.
                                mTextPrice.setText(price.toString().substring(0, price.toString().indexOf('.')) + " " + qualerelFormat.getPrice_currency());
                            }
                        }
                    }

                    // Ownership is checked against the local archive. A full book turns the buy
                    // button into read or listen; a sample turns the sample button into read or
                    // listen.
                    QualerelArchiveItem qualerelBook = ArchiveUtils.getArchiveItem(qualerelProduct.getId());

                    if (qualerelBook != null) {
                        if (qualerelBook.isFullBook()) {
                            // An owned book included in unlimited shows read or listen only while
                            // the membership is active. With a lapsed membership the button keeps
                            // its earlier text, and buyButtonPressed then starts a purchase.
                            if ((oAuthCredentials.getUser().getUnlimitedIsMember() && !oAuthCredentials.getUser().isUnlimitedExpired()) || !qualerelBook.getProduct().getIncludedInUnlimited()) {
                                if (buyButtonTypeKey.equals("audio")) {
                                    buyButton.setText(getString(R.string.listen));
                                } else {
                                    buyButton.setText(getString(R.string.read));
                                }
                            }

                            findViewById(R.id.sample_button).setVisibility(View.INVISIBLE);
                            findViewById(R.id.divider).setVisibility(View.INVISIBLE);
                        } else {
                            if (buyButtonTypeKey.equals("audio")) {
                                ((TextView) findViewById(R.id.sample_button)).setText(getString(R.string.listen));
                            } else {
                                ((TextView) findViewById(R.id.sample_button)).setText(getString(R.string.read));
                            }
                        }
                    }


                    buyButton.setOnClickListener(this);
                }


                QualerelFormat qualerelFormat = qualerelProduct.getFormats();
                Double originalPrice = null;
                if (qualerelFormat != null) {
                    originalPrice = qualerelFormat.getOriginal_price();
                }
                TextView mTextOriginalPrice = findViewById(R.id.original_price);
                // The struck-through original price is shown in the store theme, or in the
                // unlimited theme for a product not included in unlimited. It is hidden when no
                // original price exists or the product is included.
                if ((Constants.QualerelThemes.THEME_STORE == storeContentType) || (Constants.QualerelThemes.THEME_UNLIMITED == storeContentType && !qualerelProduct.getIncludedInUnlimited())) {

                    if (originalPrice != null) {
                        if (mTextOriginalPrice != null) {
                            mTextOriginalPrice.setVisibility(View.VISIBLE);
                            mTextOriginalPrice.setText(originalPrice.toString().substring(0, originalPrice.toString().indexOf('.')) + " " + qualerelFormat.getPrice_currency());
                            mTextOriginalPrice.setPaintFlags(mTextOriginalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        }
                    } else {
                        if (mTextOriginalPrice != null) {
                            mTextOriginalPrice.setVisibility(View.GONE);
                        }
                    }
                } else if (Constants.QualerelThemes.THEME_UNLIMITED == storeContentType && qualerelProduct.getIncludedInUnlimited()) {
                    if (mTextOriginalPrice != null) {
                        mTextOriginalPrice.setVisibility(View.GONE);
                    }
                }
            }
        }

        // Runs whether or not the header was drawn; the method itself skips everything for a null
        // product.
        initInformationTableView(qualerelProduct);
    }

    /**
     * Animates the "maxLines" property between MAX_NO_LINES_DESCRIPTION and the full line count.
     * The duration is 12 ms per line beyond the collapsed height: 10 lines give (10 − 4) × 12 = 72
     * ms.
     */
    private void cycleTextViewExpansion(final TextView tv) {
        int collapsedMaxLines = MAX_NO_LINES_DESCRIPTION;
        int animationDuration = (tv.getLineCount() - MAX_NO_LINES_DESCRIPTION) * 12; // Default 12ms/line

        // Text shorter than the collapsed height gives a negative value, which is replaced by
        // DEFAULT, 0 ms.
        animationDuration = (animationDuration < 0) ? DEFAULT : animationDuration;  // Animation duration must be positive
        ObjectAnimator animation = ObjectAnimator.ofInt(tv, "maxLines",
                (tv.getMaxLines() == collapsedMaxLines) ? tv.getLineCount() : collapsedMaxLines);
        animation.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // This runs before the animator changes maxLines, so a value of 4 means the text
                // is about to expand and the button should now offer "see less".
                if (tv.getMaxLines() == MAX_NO_LINES_DESCRIPTION) {
                    ((TextView) findViewById(R.id.show_more_less_button)).setText(R.string.see_less);
                } else {
                    ((TextView) findViewById(R.id.show_more_less_button)).setText(R.string.see_more);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animation.setDuration(animationDuration).start();
    }

    /**
     * Each field is read in its own try block, so one failing getter leaves only its own value
     * empty. Every empty value removes its row from the table, which cannot be restored for this
     * activity instance.
     */
    private void initInformationTableView(QualerelProduct qualerelProduct) {
        String subtitle = "";
        StringBuilder authors = new StringBuilder();
        String publisherValue = "";
        String pagesValue = "";
        String releasedValue = "";
        String genreValue = "";
        String seriesValue = "";
        String seriesPartNumberValue = "";
        String languageValue = "";
        String formatValue = "";
        String drmValue = "";
        String isbnValue = "";
        String sizeValue = "";

        // Translators and narrators are split out of the author list here because the header line
        // leaves them out.
        StringBuilder translators = new StringBuilder();
        StringBuilder narrators = new StringBuilder();

        if (qualerelProduct != null) {
            //Book Subtitle
            try {
                subtitle = qualerelProduct.getSubtitle();
            } catch (Exception e) {
            }

            //Book Authors
            try {
                List<QualerelAuthor> mBookAuthors = qualerelProduct.getAuthors();
                if (mBookAuthors != null) {
                    for (int i = 0; i < mBookAuthors.size(); i++) {
                        if (qualerelProduct.getAuthors().get(i).getType() != null && (qualerelProduct.getAuthors().get(i).getType().equalsIgnoreCase("translator"))) {
                            translators.append(qualerelProduct.getAuthors().get(i).getName());
                            translators.append(", ");
                        } else if (qualerelProduct.getAuthors().get(i).getType() != null && (qualerelProduct.getAuthors().get(i).getType().equalsIgnoreCase("narrator"))) {
                            narrators.append(qualerelProduct.getAuthors().get(i).getName());
                            narrators.append(", ");
                        } else {
                            authors.append(qualerelProduct.getAuthors().get(i).getName());
                            authors.append(", ");
                        }
                    }
                    if (authors.length() > 0) {
                        // The same ", " trimming is applied to authors, narrators and translators;
                        // a failure anywhere in the loop empties only the author list.
                        authors = new StringBuilder(authors.substring(0, authors.length() - 2));
                    }

                    if (narrators.length() > 0) {
                        narrators = new StringBuilder(narrators.substring(0, narrators.length() - 2));
                    }

                    if (translators.length() > 0) {
                        translators = new StringBuilder(translators.substring(0, translators.length() - 2));
                    }
                }
            } catch (Exception e) {
                authors = new StringBuilder();
            }

            try {
                releasedValue = qualerelProduct.getPublished_date();
            } catch (Exception e) {
            }

            //Book publisher
            try {
                publisherValue = qualerelProduct.getProducer();
            } catch (Exception e) {
            }

            //Book Genre
            try {
                StringBuilder bookGenre = new StringBuilder();
                ArrayList<QualerelCategory> qualerelCategories = qualerelProduct.getCategories();
                // Joins category names with ", " and adds no separator after the last one. A null
                // category list throws, which leaves genreValue empty and removes the row.
                for (int i = 0; i < qualerelCategories.size(); i++) {
                    bookGenre.append(qualerelCategories.get(i).getName());
                    if (i != qualerelCategories.size() - 1) {
                        bookGenre.append(", ");
                    }
                }
                genreValue = bookGenre.toString();
            } catch (Exception e) {
            }

            //Book series
            try {
                seriesValue = qualerelProduct.getSeries();
            } catch (Exception e) {
            }

            //Book Series Part Number
            try {
                seriesPartNumberValue = qualerelProduct.getSeries_part_number();
            } catch (Exception e) {
            }

            //Book Language
            try {
                languageValue = qualerelProduct.getLanguage();
            } catch (Exception e) {
            }

            //Book Format
            try {
                formatValue = qualerelProduct.getFormats().getDp_format();
            } catch (Exception e) {
            }

            //Book DRM
            try {
                drmValue = qualerelProduct.getFormats().getDp_drm();
            } catch (Exception e) {
            }

            //Book ISBN
            try {
                isbnValue = qualerelProduct.getFormats().getIdentifier();
            } catch (Exception e) {
            }

            //Book size
            try {
                sizeValue = qualerelProduct.getSize();
            } catch (Exception e) {
            }

            //Book pages
            try {
                pagesValue = qualerelProduct.getLength();
            } catch (Exception e) {
            }


            TableLayout table = (TableLayout) findViewById(R.id.library_book_table);

            if (!TextUtils.isEmpty(subtitle)) {
                TextView mBookSubtitle = (TextView) findViewById(R.id.book_subtitle);
                if (mBookSubtitle != null) {
                    mBookSubtitle.setText(subtitle);
                }
            } else {
                table.removeView((TableRow) findViewById(R.id.row_subtitle));
            }

            if (!TextUtils.isEmpty(authors.toString())) {
                TextView mBookAuthors = (TextView) findViewById(R.id.book_authors);
                if (mBookAuthors != null) {
                    // More than one comma-separated part switches the label to the plural form.
                    // The same rule is used below for narrators, translators and genres.
                    if (authors.toString().split(",").length > 1) {
                        TextView labelAuthors = (TextView) findViewById(R.id.label_authors);
                        labelAuthors.setText(getResources().getString(R.string.authors));
                    }

                    mBookAuthors.setText(authors.toString());
                }
            } else {
                table.removeView((TableRow) findViewById(R.id.row_authors));
            }

            if (!TextUtils.isEmpty(narrators.toString())) {
                TextView mBookNarrators = (TextView) findViewById(R.id.book_narrators);
                if (mBookNarrators != null) {
                    if (narrators.toString().split(",").length > 1) {
                        TextView labelNarrators = (TextView) findViewById(R.id.label_narrators);
                        labelNarrators.setText(getResources().getString(R.string.narrators));
                    }
                    mBookNarrators.setText(narrators.toString());
                }
            } else {
                table.removeView((TableRow) findViewById(R.id.row_narrators));
            }

            if (!TextUtils.isEmpty(translators.toString())) {
                TextView mBookTranslators = (TextView) findViewById(R.id.book_translators);
                if (mBookTranslators != null) {
                    if (translators.toString().split(",").length > 1) {
                        TextView labelTranslators = (TextView) findViewById(R.id.label_translators);
                        labelTranslators.setText(getResources().getString(R.string.translators));
                    }
                    mBookTranslators.setText(translators.toString());
                }
            } else {
                table.removeView((TableRow) findViewById(R.id.row_translators));
            }

            if (!TextUtils.isEmpty(publisherValue)) {
                TextView mBookPublisher = (TextView) findViewById(R.id.book_publisher);
                if (mBookPublisher != null) {
                    mBookPublisher.setText(publisherValue);
                }
            } else {
                table.removeView((TableRow) findViewById(R.id.row_publisher));
            }

            // The literal text "null" also counts as empty. For non-text books the row is
            // relabelled as a duration, so the same field holds playing time.
            if (!TextUtils.isEmpty(pagesValue) && !pagesValue.equalsIgnoreCase("null")) {
                TextView mBookPages = (TextView) findViewById(R.id.book_pages);
                if (mBookPages != null) {
                    mBookPages.setText(pagesValue);
                }

                if (!qualerelProduct.getBook_type().equals("text")) {
                    TextView labelPages = (TextView) findViewById(R.id.label_pages);
                    labelPages.setText(getString(R.string.duration));
                }

            } else {
                table.removeView((TableRow) findViewById(R.id.row_pages));
            }

            if (!TextUtils.isEmpty(releasedValue)) {
                TextView mBookReleased = (TextView) findViewById(R.id.book_released);
                if (mBookReleased != null) {
                    String formattedDate = null;
                    try {
                        // A ParseException or an empty formatted result falls back to showing the
                        // raw date string.
                        formattedDate = Utils.releaseDateFormater(releasedValue);
                    } catch (ParseException e) {
                        Timber.e(e);
                    }
                    if (!TextUtils.isEmpty(formattedDate)) {
                        mBookReleased.setText(formattedDate.toLowerCase());
                    } else {
                        mBookReleased.setText(releasedValue);
                    }
                }
            } else {
                table.removeView((TableRow) findViewById(R.id.row_released));
            }

            if (!TextUtils.isEmpty(genreValue)) {
                TextView mBookGenre = (TextView) findViewById(R.id.book_genre);
                if (mBookGenre != null) {
                    if (genreValue.split(",").length > 1) {
                        TextView labelGenre = (TextView) findViewById(R.id.label_genre);
                        labelGenre.setText(getResources().getString(R.string.genres));
                    }
                    mBookGenre.setText(genreValue);
                }
            } else {
                table.removeView((TableRow) findViewById(R.id.row_genre));
            }

            if (!TextUtils.isEmpty(seriesValue)) {
                TextView mBookSeries = (TextView) findViewById(R.id.book_series);
                if (mBookSeries != null) {
                    mBookSeries.setText(seriesValue);
                }
            } else {
                table.removeView((TableRow) findViewById(R.id.row_series));
            }

            if (!TextUtils.isEmpty(seriesPartNumberValue)) {
                TextView mBookSeriesPartNumber = (TextView) findViewById(R.id.book_series_part_number);
                if (mBookSeriesPartNumber != null) {
                    mBookSeriesPartNumber.setText(seriesPartNumberValue);
                }
            } else {
                table.removeView((TableRow) findViewById(R.id.row_series_part_number));
            }

            if (!TextUtils.isEmpty(languageValue)) {
                TextView mBookLanguage = (TextView) findViewById(R.id.book_language);
                if (mBookLanguage != null) {
                    mBookLanguage.setText(languageValue);
                }
            } else {
                table.removeView((TableRow) findViewById(R.id.row_language));
            }

            if (!TextUtils.isEmpty(formatValue)) {
                TextView mBookFormat = (TextView) findViewById(R.id.book_format);
                if (mBookFormat != null) {
                    mBookFormat.setText(formatValue);
                }
            } else {
                table.removeView((TableRow) findViewById(R.id.row_format));
            }

            if (!TextUtils.isEmpty(drmValue)) {
                TextView mBookDrm = (TextView) findViewById(R.id.book_DRM);
                if (mBookDrm != null) {
                    mBookDrm.setText(drmValue);
                }
            } else {
                table.removeView((TableRow) findViewById(R.id.row_drm));
            }

            if (!TextUtils.isEmpty(isbnValue)) {
                TextView mBookIsbn = (TextView) findViewById(R.id.book_ISBN);
                if (mBookIsbn != null) {
                    mBookIsbn.setText(isbnValue);
                }
            } else {
                table.removeView((TableRow) findViewById(R.id.row_isbn));
            }

            // Size is shown only for books whose type is not "text"; text books always lose the
            // row.
            if (!TextUtils.isEmpty(sizeValue) && !qualerelProduct.getBook_type().equals("text")) {
                TextView mBookSize = (TextView) findViewById(R.id.book_size);
                if (mBookSize != null) {
                    mBookSize.setText(sizeValue);
                }
            } else {
                table.removeView((TableRow) findViewById(R.id.row_size));
            }
        }
    }

    /**
     * The wish icon comes from one of two sources. When the library is due for refresh and the
     * user is online and logged in, the wish list is fetched with state ON_REFRESH_COLLECTION and
     * the icon is set in onSingleCollectionDataReqSuccess. Otherwise the cached wish list decides
     * the icon, and an offline user gets a notice.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.book_info_menu, menu);
        optionsMenu = menu;

        if (LibraryItemsTask.shouldRefresh() && NetworkUtil.isConnected(this) && OAuthCredentials.hasUserCredentials(this)) {
            state = ON_REFRESH_COLLECTION;
            new CollectionsHttpRequestTask(BookDetailsActivity.this, this).executeMulthithreaded(CollectionsHttpRequestTask.GET_BOOKS_INSIDE_ONE_COLLECTION, "api/v3/library-collections/_wishlist/");
        } else if (qualerelProduct != null && CollectionUtils.isBookInWishList(qualerelProduct) != null) {
            optionsMenu.findItem(R.id.wish_menu).setIcon(R.drawable.fav_full_icon);
        } else {
            if (!NetworkUtil.isConnected(this)) {
                InfoAlertDialog.showDialog(this, getString(R.string.no_internet));
            }
        }
        return true;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case android.R.id.home:
                super.onBackPressed();
                return true;
            // Toggles wish-list membership based on the cached wish list. It needs a connection
            // and credentials; without them the user gets a sign-up or login prompt instead.
            case R.id.wish_menu:
                if (NetworkUtil.isConnected(this)) {
                    if (OAuthCredentials.hasUserCredentials(this)) {
                        if (CollectionUtils.isBookInWishList(qualerelProduct) != null) {
                            deleteBookFromWishListCollection();
                        } else {
                            addBookToWishListCollection();
                        }
                    } else {
                        InfoAlertDialog.showDialog(this, getString(R.string.need_to_login));
                    }
                } else {
                    SignupAlertDialog.showDialog(this, getString(R.string.not_connected_this_action), null);
                }
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The product id is sent as a string. On success onCollectionAddBooksSuccess re-fetches the
     * wish list so the cache matches the server.
     */
    public void addBookToWishListCollection() {
        if (NetworkUtil.isConnected(this)) {
            new CollectionsHttpRequestTask(this, this).executeMulthithreaded(CollectionsHttpRequestTask.ADD_NEW_BOOKS_TO_COLLECTION, CollectionUtils.getShortUrl("api/v3/library-collections/_wishlist/"), qualerelProduct.getId() + "", "");
        } else {
            InfoAlertDialog.showDialog(this, getString(R.string.no_internet));
        }
    }

    public void deleteBookFromWishListCollection() {
        if (NetworkUtil.isConnected(this)) {
            QualerelArchiveItem itemToRemove = CollectionUtils.isBookInWishList(qualerelProduct);
            // The cached wish-list entry supplies both its own archive id and its product id for
            // the delete request; the result arrives in onCollectionDeleteBooks* callbacks.
            new CollectionsHttpRequestTask(this, this).executeMulthithreaded(CollectionsHttpRequestTask.DELETE_BOOKS_FROM_COLLECTION, "", CollectionUtils.getShortUrl("api/v3/library-collections/_wishlist/"), itemToRemove.getId() + "", itemToRemove.getProduct().getId()+"");
        } else {
            InfoAlertDialog.showDialog(this, getString(R.string.no_internet));
        }
    }

    /**
     * Puts the title view into the action bar centred, and sets the wish icon from the cached wish
     * list once the menu exists.
     */
    private void personalizeToolBar() {
        ActionBar ab = getSupportActionBar();

        ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT);
        // Clears only the horizontal gravity bits and then sets CENTER_HORIZONTAL, so any vertical
        // gravity already present is kept.
        layoutParams.gravity = (layoutParams.gravity & ~android.view.Gravity.HORIZONTAL_GRAVITY_MASK) | android.view.Gravity.CENTER_HORIZONTAL;

        try {
            if (mLibraryToolbarCustomView != null) {
                ((TextView) mLibraryToolbarCustomView.findViewById(R.id.section_title)).setText(mName);

                ab.setCustomView(mLibraryToolbarCustomView, layoutParams);
            }
            ab.setDisplayShowCustomEnabled(true);
        } catch (NullPointerException e) {
            Timber.e(e);
        }
        if (optionsMenu != null) {
            if (qualerelProduct != null && CollectionUtils.isBookInWishList(qualerelProduct) != null) {
                optionsMenu.findItem(R.id.wish_menu).setIcon(R.drawable.fav_full_icon);
            } else {
                optionsMenu.findItem(R.id.wish_menu).setIcon(R.drawable.fav_icon);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.show_more_less_button:
                TextView bookDescription = findViewById(R.id.book_description);
                cycleTextViewExpansion(bookDescription);
                break;
            case R.id.sample_button:
                // An already owned sample is opened directly. Otherwise a free sample is requested
                // when there is a session cookie or credentials; the result goes to
                // onFreeSampleReq*.
                QualerelArchiveItem sampleArchiveItem =
                        ArchiveUtils.getArchiveItem(qualerelProduct.getId());
                LibraryBook sampleBook = MainActivity.libraryBooks.get(qualerelProduct.getId());

                if (sampleArchiveItem != null && sampleArchiveItem.isSample() &&
                        sampleArchiveItem.getProduct() != null) {

                    handleOpening(sampleBook);
                } else if (CookieUtils.getQualerelSessionCookie(this) != null || OAuthCredentials.hasUserCredentials(this)) {
                    new FreeSampleHttpRequestTask(BookDetailsActivity.this, this).execute(qualerelProduct.getResource_uri());
                } else {
                    SignupAlertDialog.showDialog(BookDetailsActivity.this, getString(R.string.must_be_logged_in_to_add_samples), null);
                }
                break;
            case R.id.button_buy:
                buyButtonPressed();
                break;
            default:
                break;
        }
    }

    /**
     * Starts a purchase when the book is not in the archive, when only a sample is owned, or when
     * it is an unlimited book and the user's membership is missing or expired. Otherwise it opens
     * the owned book, or goes to the library when no local book object exists.
     */
    private void buyButtonPressed() {
        QualerelArchiveItem archiveItem = ArchiveUtils.getArchiveItem(qualerelProduct.getId());
        LibraryBook book = MainActivity.libraryBooks.get(qualerelProduct.getId());
        OAuthCredentials oAuthCredentials = OAuthCredentials.getOAuthCredentials(this);

        boolean isInUnlimited = false;
        if (book != null) {
            isInUnlimited = book.getIsInUnlimited();
        }

        if (archiveItem == null || (archiveItem != null && archiveItem.isSample()) || (oAuthCredentials != null && oAuthCredentials.getUser() != null && (!oAuthCredentials.getUser().getUnlimitedIsMember() || oAuthCredentials.getUser().isUnlimitedExpired()) && isInUnlimited)) {

            if (CookieUtils.getQualerelSessionCookie(this) != null || (OAuthCredentials.hasUserCredentials(this))) {
                if (NetworkUtil.isConnected(this)) {
                    // Mode 1 adds an included book for an active member and passes this activity
                    // as observer, so onAddToLibraryReq* callbacks follow. Mode 0 is a regular
                    // purchase with no observer.
                    if (qualerelProduct.getIncludedInUnlimited() && oAuthCredentials != null && oAuthCredentials.getUser() != null && oAuthCredentials.getUser().getUnlimitedIsMember() && !oAuthCredentials.getUser().isUnlimitedExpired()) {
                        new PurchaseRequestTask(this, this, httpClient).useProgressDialog().executeMulthithreaded(1, qualerelProduct);
                    } else {
                        new PurchaseRequestTask(this, null, httpClient).useProgressDialog().executeMulthithreaded(0, qualerelProduct);
                    }
                } else {
                    SignupAlertDialog.showDialog(this, getString(R.string.not_connected_this_action), null);
                }
            } else {
                SignupAlertDialog.showDialog(this, getString(R.string.cannot_buy), null);
            }
        } else if (book != null) {

            handleOpening(book);
        } else {
            goToLibrary();
        }
    }

    private void goToLibrary()
    {
        Intent intent = new Intent(this, MainActivity.class);
        // Clearing the task makes MainActivity the new root, so back does not return to this
        // screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    public QualerelProduct getQualerelProduct() {
        return qualerelProduct;
    }

    @Override
    public void onProductReqSuccess() {
        // Reads the result from the task's static holder. The view model is re-initialised with
        // the fetched id, which may differ from the id in the extras, such as -1 after a link.
        QualerelProduct product = ProductHttpRequestTask.getProduct();
        viewModel.init(product.getId());
        initWithProduct(product);

        // Runs after initWithProduct has set qualerelProduct, so a queued deep link is handled at
        // once instead of being deferred again.
        attemptProcessingQueuedDeepLink();
    }

    @Override
    public void onProductReqFailure() {
        // With no id there is no way to find an offline copy, so the screen closes.
        if (VALUE_INVALID_PRODUCT_ID == qualerelProductId) {
            Timber.i("#onProductReqFailure; invalid product-id, leaving the screen");
            finish();
            return;
        }

        try {
            // Falls back to the product stored with the library copy. A missing library entry or
            // archive item throws and also closes the screen.
            QualerelProduct product = MainActivity.libraryBooks.get(qualerelProductId).getArchiveItem()
                    .getProduct();
            if (product == null) {
                throw new IllegalStateException();
            }
            initWithProduct(product);
        } catch(Exception e) {
            Timber.e(e);
            Timber.i("#onProductReqFailure; offline-product not found, leaving the screen");
            finish();
        }
    }

    /**
     * qualerelProduct must be assigned before initView and personalizeToolBar, which both read it.
     * The description container made invisible in loadContent is shown again here.
     */
    private void initWithProduct(QualerelProduct product) {
        qualerelProduct = product;
        hideProgress();
        initView();
        personalizeToolBar();
        findViewById(R.id.description_container).setVisibility(View.VISIBLE);
        // Deferred work runs here only when no collection request is in flight. Otherwise the
        // single-collection callbacks run it after they reset state to DEFAULT.
        if (DEFAULT == state) {
            runWorkWaitingForProduct();
        }
    }

    /**
     * Idempotent: a dialog already found under the tag is reused, so overlapping loads show one
     * spinner.
     */
    private void showProgress() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(TAG_CONTENT_LOADING);
        if (fragment != null) {
            return;
        }
        ModalProgressDialogFragment progressFragment = new ModalProgressDialogFragment();
        progressFragment.show(getSupportFragmentManager(), TAG_CONTENT_LOADING);
    }

    /**
     * Does nothing when no loading dialog is attached; otherwise it removes it with an ordinary
     * commit.
     */
    private void hideProgress() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(TAG_CONTENT_LOADING);
        if (fragment == null) {
            return;
        }
        getSupportFragmentManager().beginTransaction().remove(fragment).commit();
    }

    @Override
    public void onAddToLibraryReqSuccess() {
        Timber.i("onAddToLibraryReqSuccess");

        // Reloads the library items so the newly added book appears locally.
        new LibraryItemsTask(this, this, apiClient)
                .executeMulthithreaded();
    }

    @Override
    public void onAddToLibraryReqFailure(int statusCode) {
        // 402 shows the renew-membership dialog. 409 enters the payment flow: with a cached
        // unlimited list the removal dialog is shown at once, otherwise the "_unlimited"
        // collection is fetched and onSingleCollectionDataReqSuccess shows the dialog. Other
        // status codes are ignored.
        switch (statusCode) {
            case 402:
                RenewUnlimitedDialog.showDialog(getSupportFragmentManager());
                break;
            case 409:
                state = ON_PAYMENT_REQUEST;
                if (PurchaseRequestTask.mUnlimitedBooksList != null && PurchaseRequestTask.mUnlimitedBooksList.size() > 0) {
                    DeleteBookUnlimitedListDialog.showDialog(this, qualerelProduct);
                } else {
                    new CollectionsHttpRequestTask(this, this).executeMulthithreaded(CollectionsHttpRequestTask.GET_BOOKS_INSIDE_ONE_COLLECTION, "api/v3/library-collections/_unlimited/");
                }
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void bookSelected(LibraryBook book) {
        if (NetworkUtil.isConnected(this)) {
            // Removes the chosen book from the server. On success onDeleteBookPermanentReqSuccess
            // retries the buy flow, and on failure the user sees an error.
            new ArchiveHttpRequestTask(true, this, this).executeMulthithreaded(ArchiveHttpRequestTask.DELETE_BOOK_FROM_SERVER, null, book);
        } else {
            InfoAlertDialog.showDialog(this, getString(R.string.no_internet));
        }
    }

    @Override
    public void onSuccess(Activity activity) {

    }

    @Override
    public void onFailure(Activity activity) {

    }

    @Override
    public void onDeleteBookPermanentReqSuccess(long productId) {
        buyButtonPressed();
    }

    @Override
    public void onDeleteBookPermanentReqFailure() {
        InfoAlertDialog.showDialog(this, getString(R.string.something_went_wrong));
    }

    /**
     * Dispatches on the reason stored in state, then resets it and runs any work that was waiting
     * for the product.
     */
    @Override
    public void onSingleCollectionDataReqSuccess() {
        boolean bookContainsInWishList = false;
        switch (state) {
            case ON_REFRESH_COLLECTION:
                ArrayList<QualerelArchiveItem> wishListresult = CollectionsHttpRequestTask.getBooksList("api/v3/library-collections/_wishlist/");
                if (qualerelProduct != null && wishListresult != null && wishListresult.size() > 0) {
                    for (QualerelArchiveItem qualerel : wishListresult) {
                        // Matches wish-list entries by product id. The icon is set only when the
                        // list is non-empty; an empty list leaves it unchanged.
                        if (qualerel != null && qualerel.getProduct() != null && qualerel.getProduct().getId() == qualerelProduct.getId()) {
                            optionsMenu.findItem(R.id.wish_menu).setIcon(R.drawable.fav_full_icon);
                            bookContainsInWishList = true;
                            break;
                        }
                    }
                    if (!bookContainsInWishList) {
                        optionsMenu.findItem(R.id.wish_menu).setIcon(R.drawable.fav_icon);
                    }
                }
                break;
            case ON_PAYMENT_REQUEST:
                DeleteBookUnlimitedListDialog.showDialog(this, qualerelProduct);
                break;
        }

        state = DEFAULT;

        runWorkWaitingForProduct();
    }

    private void runWorkWaitingForProduct() {
        // The job is read and the field cleared before running, so it runs at most once even if it
        // schedules new work.
        Runnable work = executeOnProductRetrieved;
        executeOnProductRetrieved = null;
        if (work != null) {
            Timber.i("some work was waiting for product to be retrieved");
            work.run();
        }
    }

    @Override
    public void onSingleCollectionDataReqFailure(int error) {
        if (state == ON_REFRESH_COLLECTION) {
            InfoAlertDialog.showDialog(this, getString(R.string.something_went_wrong));
        }

        state = DEFAULT;

        // Unlike the success path, deferred work runs here only when a product is loaded.
        if (qualerelProduct != null) {
            runWorkWaitingForProduct();
        }
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        if (Math.abs(verticalOffset) < appBarLayout.getTotalScrollRange()) {
            // Fades the sample button, divider and book view as the app bar collapses. With a
            // scroll range of 400, offset −100 gives (400 − 100) / 4 = 75, an alpha of 0.75.
            // Offset −380 gives 5, which also shows the toolbar title. Offset 0 gives 100, which
            // takes the fully opaque branch.
            int bannerAlpha = (appBarLayout.getTotalScrollRange() + verticalOffset) / 4;
            if (bannerAlpha < 100) {
                View buttonSample = findViewById(R.id.sample_button);
                buttonSample.setAlpha(bannerAlpha * 1.0f / 100);
                findViewById(R.id.divider).setAlpha(bannerAlpha * 1.0f / 100);
                findViewById(R.id.book_view).setAlpha(bannerAlpha * 1.0f / 100);
                if (bannerAlpha < 10) {
                    mLibraryToolbarCustomView.findViewById(R.id.section_title).setVisibility(View.VISIBLE);
                } else {
                    mLibraryToolbarCustomView.findViewById(R.id.section_title).setVisibility(View.INVISIBLE);
                }
            } else {
                findViewById(R.id.sample_button).setAlpha(1.0f);
                findViewById(R.id.divider).setAlpha(1.0f);
                findViewById(R.id.book_view).setAlpha(1.0f);
                mLibraryToolbarCustomView.findViewById(R.id.section_title).setVisibility(View.INVISIBLE);
            }
        }
        // At full collapse the guard above is false, so this block makes the views fully
        // transparent and shows the toolbar title.
        if (Math.abs(verticalOffset) == appBarLayout.getTotalScrollRange()) {
            findViewById(R.id.sample_button).setAlpha(0.0f);
            findViewById(R.id.divider).setAlpha(0.0f);
            findViewById(R.id.book_view).setAlpha(0.0f);
            mLibraryToolbarCustomView.findViewById(R.id.section_title).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCollectionAddBooksSuccess() {
        if (NetworkUtil.isConnected(this)) {
            // Re-fetches the wish list to sync the cache that personalizeToolBar and the menu rely
            // on; the icon is set to full right away.
            state = ON_REFRESH_COLLECTION;
            new CollectionsHttpRequestTask(BookDetailsActivity.this, this).executeMulthithreaded(CollectionsHttpRequestTask.GET_BOOKS_INSIDE_ONE_COLLECTION, "api/v3/library-collections/_wishlist/");
            Toast.makeText(this, R.string.book_added_to_collection, Toast.LENGTH_SHORT).show();
        } else {
            InfoAlertDialog.showDialog(this, getString(R.string.no_internet));
        }
        optionsMenu.findItem(R.id.wish_menu).setIcon(R.drawable.fav_full_icon);
    }

    @Override
    public void onCollectionAddBooksFailure() {
        // Puts the icon back to empty because the add did not go through.
        optionsMenu.findItem(R.id.wish_menu).setIcon(R.drawable.fav_icon);
        InfoAlertDialog.showDialog(this, getString(R.string.something_went_wrong));
    }

    @Override
    public void onCollectionDeleteBooksSuccess() {
        // The delete callbacks set the icon to match the outcome: empty on success, full on
        // failure.
        optionsMenu.findItem(R.id.wish_menu).setIcon(R.drawable.fav_icon);
    }

    @Override
    public void onCollectionDeleteBooksFailure() {
        optionsMenu.findItem(R.id.wish_menu).setIcon(R.drawable.fav_full_icon);
    }

    @Override
    public void onFreeSampleReqSuccess() {
        String uri = null;

        if (CollectionsHttpRequestTask.getCollectionByResourceUri("api/v3/library-collections/_all/") != null) {
            uri = String.format(CollectionsHttpRequestTask.getCollectionByResourceUri("api/v3/library-collections/_all/").getImageUri(), (int) getResources().getDimension(R.dimen.thumbnail_width));
            uri = uri.substring(1);
        }

        // The sample now exists on the server, so the library items are reloaded to pick it up.
        new LibraryItemsTask(this, this, apiClient)
                .executeMulthithreaded();
    }

    @Override
    public void onFreeSampleReqFailure() {
        // Builds the failure title from the product name through the adding_sample format string.
        String mTitle = String.format(getResources().getString(R.string.adding_sample), qualerelProduct.getName());

        InfoAlertDialog.showDialog(this, mTitle, getString(R.string.fail));
    }

    @Override
    public void onArchiveReqSuccess() {
        // The local book table is re-read first so the ownership checks in initView and the lookup
        // below see the new archive item.
        refreshLibraryBooks();

        initView();

        LibraryBook bookInLibrary = MainActivity.libraryBooks.get(qualerelProduct.getId());
        if (bookInLibrary != null) {
            qualerelProduct.setQualerelArchiveItem(bookInLibrary.getArchiveItem());
        }

        // The success dialog is shown only while the activity is active; its action comes back
        // through buySuccessViewModel.
        if (isActive()) {
            SuccessBuyAddDialog.show(getSupportFragmentManager(), qualerelProduct);
        }
    }

    @Override
    public void onArchiveItemReqSuccess() {
        Timber.i("onArchiveItemReqSuccess");
        // Fetching a single archive item ends the same way as a full archive request.
        onArchiveReqSuccess();
    }

    @Override
    public void onArchiveReqFailure() {
        if (!isActive()) return;

        InfoAlertDialog.showDialog(this, getString(R.string.something_went_wrong));
    }

    /**
     * Rebuilds MainActivity's shared book map from the content provider. The cursor is closed in
     * finally whether or not the refresh throws.
     */
    private void refreshLibraryBooks() {
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(
                    ReaderDataCommon.Books.CONTENT_URI,
                    LegacyLibItemHelper.PROJECTION, null, null, null
            );
            if (null != cursor) {
                MainActivity.refreshAllBooks(cursor);
            }
        } catch (Exception e) {
            Timber.e(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Checks run in order: a loaded model, an ALLOWED opening setting, then the book type. Audio
     * books open in the player if downloaded or online. Other books open in the reader only when
     * downloaded with a path, and otherwise the download dialog is shown.
     */
    void handleOpening(LibraryBook book) {
        if (model == null) {
            Timber.d("book could not be opened as the 'model' was NULL");
            return;
        }

        if (BookOpeningSetting.ALLOWED != model.getBookOpeningSetting()) {
            BookOpenErrorDialog.show(getSupportFragmentManager(),
                    model.getLibraryItemId(), model.getBookOpeningSetting());
            return;
        }

        if ("audio".equals(model.getBookType())) {
            // An audio book that is not fully downloaded can only be streamed, so with no
            // connection an offline error is shown instead.
            if (DownloadState.COMPLETED != model.getDownloadBookStatus() &&
                    !connectivityLiveData.getValue().isConnected()) {
                BookOpenErrorDialog.showAudioBookNotSavedForOffline(getSupportFragmentManager(),
                        model.getLibraryItemId());
                return;
            }

            startActivity(NormalPlayerAudioBookActivity.newIntent(this,
                    BookUtilsKt.mapToLegacyItem(model.getLibraryItem())));
            return;
        }

        // A download marked COMPLETED is expected to have a path; a null path is logged and
        // nothing opens.
        if (DownloadState.COMPLETED == model.getDownloadBookStatus()) {
            String path = model.getBookPath();
            if (path == null) {
                Timber.d(new RuntimeException(), "download-state is COMPLETED, but the path is NULL");
                return;
            }

            startActivity(ReadingActivity.getStartIntent(this,
                    path, model.getLibraryItemId()));
        } else {
            BookDownloadDialog.show(getSupportFragmentManager(),
                    model.getLibraryItemId());
        }
    }

    @Override
    protected boolean canShowMiniPlayer() {
        return false;
    }

    /**
     * Image target that puts the full cover in the first view and a blurred crop in the second; a
     * NullPointerException while doing so is logged and leaves the views unchanged.
     */
    private class TargetExtend extends SimpleTarget<BitmapDrawable> {
        private ImageView mView;
        private ImageView mSecondView;

        public TargetExtend(ImageView mView, ImageView mSecondView) {
            this.mView = mView;
            this.mSecondView = mSecondView;
        }

        @Override
        public void onResourceReady(BitmapDrawable b, Transition<? super BitmapDrawable> transition) {
            try {
                mView.setImageBitmap(b.getBitmap());

                int width = b.getBitmap().getWidth();
                int height = b.getBitmap().getHeight();

                // Takes the middle half in each dimension: a 200×300 bitmap gives a 100×150 crop
                // starting at (50, 75).
                Bitmap croppedBitmap = Bitmap.createBitmap(b.getBitmap(), width / 4, height / 4, width - (width / 2), height - (height / 2)); // central half of the image

                // Blurs the crop with radius 25 before it is shown as the banner background.
                Bitmap blurredBitmap = Blur.fastblur(getApplicationContext(), croppedBitmap, 25);

                mSecondView.setImageBitmap(blurredBitmap);
            } catch (NullPointerException e) {
                Timber.e(e);
            }
        }
    }
}
