/*
 * Shows the chapter-list tab of the jump-to dialog. newInstance stores the titles and the current
 * index in the arguments bundle. onCreateView reads them back, binds the list view and gives it a
 * ChaptersAdapter. The adapter's click callback passes the chosen index up to the parent fragment
 * as a chapter result.
 */
package com.qualerel.reader.dialogs.jumpto;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bokon.android.R;

import java.util.ArrayList;

public class ChaptersFragment extends Fragment {

    private static final String KEY_CHAPTERS = "CHAPTERS";
    private static final String KEY_CURRENT_CHAPTER_INDEX = "CURRENT_CHAPTER_INDEX";

    @BindView(R.id.chapter_list)
    RecyclerView chapterListView;

    public static ChaptersFragment newInstance(ArrayList<String> chapters, int currentChapterIndex) {
        final Bundle arguments = new Bundle();
        arguments.putSerializable(KEY_CHAPTERS, chapters);
        arguments.putInt(KEY_CURRENT_CHAPTER_INDEX, currentChapterIndex);
        final ChaptersFragment fragment = new ChaptersFragment();
        fragment.setArguments(arguments);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The chapters were stored as a Serializable ArrayList by newInstance, which is why this
        // unchecked cast is expected to hold; the arguments must have been set through
        // newInstance.
        @SuppressWarnings("unchecked") final ArrayList<String> chapters = (ArrayList<String>) getArguments().getSerializable(KEY_CHAPTERS);
        final int currentChapterIndex = getArguments().getInt(KEY_CURRENT_CHAPTER_INDEX);
        final View view = inflater.inflate(R.layout.chapters_fragment, container, false);
        ButterKnife.bind(this, view);
        // The parent fragment is the hosting JumpToDialog. Its onActivityResult is called directly
        // with request code 0, RESULT_CODE_CHAPTER and an intent holding the index. With no parent
        // fragment, the tap is ignored.
        final ChaptersAdapter chaptersAdapter = new ChaptersAdapter(chapters, currentChapterIndex, chapterIndex -> {
            final Fragment parentFragment = getParentFragment();
            if (parentFragment == null) {
                return;
            }

            parentFragment.onActivityResult(0, JumpToDialog.RESULT_CODE_CHAPTER, JumpToDialog.createResultIntent(chapterIndex));
        });
        chapterListView.setLayoutManager(new LinearLayoutManager(getContext()));
        chapterListView.setAdapter(chaptersAdapter);

        return view;
    }
}
