/*
 * Hosts the jump-to dialog for a text book or an audio book: a tabbed pager of chapter and
 * marks-and-notes fragments, with optional go-to-page and search buttons. The static factories
 * convert QualerelBookmark lists into BookmarkData and pack everything into arguments, which
 * onCreateView unpacks to build the pager. Child fragments report taps by calling onActivityResult
 * with a result code and an intent from createResultIntent. That method and the button handlers
 * turn each pick into an ActionEvent posted on an activity-scoped DialogViewModel, so the activity
 * performs the jump, delete, page or search.
 */
package com.qualerel.reader.dialogs.jumpto;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.PagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bokon.android.R;
import com.google.android.material.tabs.TabLayout;
import com.qualerel.data.QualerelBookmark;
import com.qualerel.shared.Event;
import com.qualerel.utils.CustomViewPager;
import com.qualerel.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcels;

public class JumpToDialog extends DialogFragment {

    private static final String KEY_CHAPTERS = "CHAPTERS";
    private static final String KEY_CURRENT_CHAPTER_INDEX = "CURRENT_CHAPTER_INDEX";
    private static final String KEY_BOOKMARKS = "BOOKMARKS";
    private static final String KEY_DIALOG_TYPE = "DIALOG_TYPE";
    private static final String KEY_FORCE_HIDE_BOTTOM_NAVIGATION = "FORCE_HIDE_BOTTOM_NAVIGATION";
    private static final String RESULT_DATA_KEY = "DATA_KEY";
    /**
     * These result codes are passed by child fragments as resultCode to onActivityResult, to say
     * which action the index in the intent is for.
     */
    static final int RESULT_CODE_CHAPTER = 1;
    static final int RESULT_CODE_BOOKMARK = 2;
    static final int RESULT_CODE_BOOKMARK_DELETE = 3;

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    CustomViewPager viewPager;
    @BindView(R.id.dialog_bottom_navigation)
    LinearLayout dialogBottomNavigation;

    public enum ActionType {
        GO_TO_CHAPTER, GO_TO_BOOKMARK, DELETE_BOOKMARK, GO_TO_PAGE, SEARCH
    }

    public enum JumpToDialogType {
        BOOK, AUDIO
    }

    private ArrayList<BookmarkData> bookmarks;
    private boolean forceHideBottomNavigation = false;

    /**
     * Obtained from the activity in onActivityCreated, so the LiveData outlives a dismissed dialog
     * and the activity can still observe the action it posted.
     */
    public static class DialogViewModel extends ViewModel {
        public MutableLiveData<Event<ActionEvent>> actionEventLD = new MutableLiveData<>();
    }

    private DialogViewModel viewModel;

    public static JumpToDialog newTextBookInstance(List<String> chapters, int currentChapterIndex, List<QualerelBookmark> bookmarks, boolean forceHideBottomNavigation) {
        // Text-book marks are converted as the audio ones are, with the page as the position.
        ArrayList<BookmarkData> bookmarkData = new ArrayList<>(bookmarks.size());
        for (QualerelBookmark bookmark : bookmarks) {
            final BookmarkData data = new BookmarkData();
            data.setIsBookmark(bookmark.isBookmark());
            data.setNoteText(bookmark.getComment());
            // Every converted mark gets empty highlighted text, and the page index is cast to int
            // for pageNumber.
            data.setHighlightedText("");
            data.setDate(Utils.getStringDateFormattedAudioBookmark(bookmark.getDateLastModified()));
            data.setPageNumber((int) bookmark.getPageIndex());
            data.setType(JumpToDialogType.BOOK);

            bookmarkData.add(data);
        }
        return newJumpToDialog(bookmarkData, chapters, currentChapterIndex, JumpToDialogType.BOOK, forceHideBottomNavigation);
    }

    /**
     * Audio books get only the marks tab. The bottom buttons stay hidden, both because this
     * factory passes false and because onCreateView hides them for AUDIO.
     */
    public static JumpToDialog newAudioBookInstance(List<String> chapters, int currentChapterIndex, List<QualerelBookmark> bookmarks) {
        ArrayList<BookmarkData> bookmarkData = new ArrayList<>(bookmarks.size());
        for (QualerelBookmark bookmark : bookmarks) {
            final BookmarkData data = new BookmarkData();
            data.setIsBookmark(bookmark.isBookmark());
            data.setNoteText(bookmark.getComment());
            data.setHighlightedText("");
            data.setDate(Utils.getStringDateFormattedAudioBookmark(bookmark.getDateLastModified()));
            data.setPageNumber((int) bookmark.getPageIndex());
            data.setType(JumpToDialogType.AUDIO);

            bookmarkData.add(data);
        }

        return newJumpToDialog(bookmarkData, chapters, currentChapterIndex, JumpToDialogType.AUDIO, false);
    }

    /**
     * Stores one index under RESULT_DATA_KEY, the key that onActivityResult and getBookmarkIndex
     * read.
     */
    static Intent createResultIntent(int data) {
        return new Intent().putExtra(RESULT_DATA_KEY, data);
    }

    /**
     * Returns -1 when the intent holds no index.
     */
    public static int getBookmarkIndex(Intent data) {
        return data.getIntExtra(RESULT_DATA_KEY, -1);
    }

    private static JumpToDialog newJumpToDialog(List<BookmarkData> bookmarkDataList, List<String> chapters, int currentChapterIndex, JumpToDialogType type, boolean forceHideBottomNavigation) {
        final Bundle arguments = new Bundle();
        arguments.putBoolean(KEY_FORCE_HIDE_BOTTOM_NAVIGATION, forceHideBottomNavigation);
        // Both lists are copied into new ArrayLists before wrapping, so later changes to the
        // caller's lists do not reach the arguments.
        arguments.putParcelable(KEY_BOOKMARKS, Parcels.wrap(new ArrayList<>(bookmarkDataList)));
        arguments.putParcelable(KEY_CHAPTERS, Parcels.wrap(new ArrayList<>(chapters)));
        // Stored as a boxed Integer, which onCreateView reads back with getInt.
        arguments.putSerializable(KEY_CURRENT_CHAPTER_INDEX, currentChapterIndex);
        arguments.putSerializable(KEY_DIALOG_TYPE, type);
        final JumpToDialog fragment = new JumpToDialog();
        fragment.setArguments(arguments);
        fragment.setStyle(STYLE_NO_TITLE, 0);
        return fragment;
    }

    private PagerAdapter createViewPagerAudioBook(ArrayList<BookmarkData> bookmarks, JumpToDialogType type) {
        final MarksAndNotesFragment marksAndNotesFragment = MarksAndNotesFragment.newInstance(bookmarks, type);
        // getChildFragmentManager makes the pages children of this dialog. That is what lets their
        // getParentFragment calls reach onActivityResult here.
        return new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return marksAndNotesFragment;
            }

            @Override
            public int getCount() {
                return 1;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(R.string.marks_and_notes);
            }
        };
    }

    /**
     * Position 0 is the chapter list and position 1 is the marks and notes. Both fragments are
     * created once here and reused for their pages.
     */
    private PagerAdapter createViewPagerTextBook(ArrayList<String> chapters, int currentChapterIndex, ArrayList<BookmarkData> bookmarks, JumpToDialogType type) {
        final ChaptersFragment chaptersFragment = ChaptersFragment.newInstance(chapters, currentChapterIndex);
        final MarksAndNotesFragment marksAndNotesFragment = MarksAndNotesFragment.newInstance(bookmarks, type);
        return new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                if (position == 1) {
                    return marksAndNotesFragment;
                }

                return chaptersFragment;
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return position == 0 ? getString(R.string.chapters) : getString(R.string.marks_and_notes);
            }
        };
    }

    /**
     * Receives picks from the child fragments. Example: a tap on chapter 4 arrives as resultCode 1
     * with 4 in the intent, so the dialog closes and posts GO_TO_CHAPTER with itemPosition 4.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        final Bundle bundle = data.getExtras();
        if (bundle == null) {
            return;
        }

        final int resultData = bundle.getInt(RESULT_DATA_KEY, -1);
        // A missing key yields -1. That index, or any other negative one such as an unsettled row
        // position, is dropped with no event.
        if (resultData < 0) {
            return;
        }

        if (resultCode == RESULT_CODE_CHAPTER) {
            dismiss();
            viewModel.actionEventLD.postValue(new Event<>(new ActionEvent(ActionType.GO_TO_CHAPTER, resultData)));
        } else if (resultCode == RESULT_CODE_BOOKMARK) {
            dismiss();
            viewModel.actionEventLD.postValue(new Event<>(new ActionEvent(ActionType.GO_TO_BOOKMARK, resultData)));
        } else if (resultCode == RESULT_CODE_BOOKMARK_DELETE) {
            viewModel.actionEventLD.postValue(new Event<>(new ActionEvent(ActionType.DELETE_BOOKMARK, resultData)));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final Bundle arguments = getArguments();
        if (arguments == null) {
            return null;
        }

        forceHideBottomNavigation = arguments.getBoolean(KEY_FORCE_HIDE_BOTTOM_NAVIGATION);
        bookmarks = Parcels.unwrap(arguments.getParcelable(KEY_BOOKMARKS));
        final ArrayList<String> chapters = Parcels.unwrap(arguments.getParcelable(KEY_CHAPTERS));
        final int currentChapterIndex = arguments.getInt(KEY_CURRENT_CHAPTER_INDEX);
        final JumpToDialogType dialogType = (JumpToDialogType) arguments.getSerializable(KEY_DIALOG_TYPE);
        final View view = inflater.inflate(R.layout.jump_to_dialog, container, false);
        ButterKnife.bind(this, view);

        // BOOK gets the two-tab pager. Any other type, here AUDIO, gets the single marks tab and
        // ignores the chapters and the current index.
        viewPager.setAdapter(dialogType == JumpToDialogType.BOOK ? createViewPagerTextBook(chapters, currentChapterIndex, bookmarks, dialogType) : createViewPagerAudioBook(bookmarks, dialogType));
        tabLayout.setupWithViewPager(viewPager);

        // Example: BOOK with forceHideBottomNavigation false shows the buttons, while BOOK with it
        // true, or AUDIO, hides them.
        final int visibility = JumpToDialogType.BOOK == dialogType && !forceHideBottomNavigation ? View.VISIBLE : View.GONE;
        dialogBottomNavigation.setVisibility(visibility);

        return view;
    }

    @OnClick(R.id.go_to_page_btn)
    void onGoToClicked() {
        // itemPosition is null because a page jump carries no index. postValue delivers on the
        // main thread later, so posting before dismiss still reaches observers.
        viewModel.actionEventLD.postValue(new Event<>(new ActionEvent(ActionType.GO_TO_PAGE, null)));
        dismiss();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // viewModel is first assigned here, so onActivityResult and the button handlers depend on
        // this having run before any tap.
        viewModel = ViewModelProviders.of(requireActivity()).get(DialogViewModel.class);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume sizes the window to the dimension resources for width and height, replacing
        // the layout's own size. Without a window, nothing changes.
        final Window window = getDialog().getWindow();
        if (window == null) {
            return;
        }

        final int height = getResources().getDimensionPixelSize(R.dimen.jump_to_popup_height);
        window.setLayout(getResources().getDimensionPixelSize(R.dimen.reader_popup_width), height);
    }

    @OnClick(R.id.search_btn)
    void onSearchClicked() {
        viewModel.actionEventLD.postValue(new Event<>(new ActionEvent(ActionType.SEARCH, null)));
        dismiss();
    }

    /**
     * The payload posted to the view model. itemPosition is the chapter or bookmark index for
     * GO_TO_CHAPTER, GO_TO_BOOKMARK and DELETE_BOOKMARK, and null for GO_TO_PAGE and SEARCH.
     */
    public class ActionEvent {
        public ActionType type;
        public Integer itemPosition;

        public ActionEvent(ActionType type, Integer itemPosition) {
            this.type = type;
            this.itemPosition = itemPosition;
        }
    }
}
