/*
 * Lets the user pick a sleep timer length for audiobook playback and sends the choice to
 * AudioPlaybackService. The current minutes come in the arguments and mark the matching row in a
 * list built from timerValues. When a row is chosen through AudioBookTimerContolListener, a
 * sleep-timer intent is started on the service and the dialog closes.
 */
package com.qualerel.mediaplayer;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bokon.android.R;
import com.qualerel.data.TimerControlItem;
import com.qualerel.mediaplayer.others.AudioPlaybackService;
import com.qualerel.reader.LibraryBook;
import com.qualerel.ui.audiobook.AudioBookTimerContolListener;
import com.qualerel.ui.audiobook.AudioBookTimerControlAdapter;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcels;

public class AudioBookTimerDialog extends DialogFragment implements AudioBookTimerContolListener {

    private static final String KEY_SLEEP_MINUTES = "KEY_SLEEP_MINUTES";

    private static final String KEY_BOOK = "KEY_BOOK";

    private LibraryBook book;

    @BindView(R.id.timer_control_recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.timer_control_title)
    TextView timerControlTitle;
    @BindView(R.id.timer_control_description)
    TextView timerControlDescription;

    /**
     * Minutes offered, in display order; 0 is the off row and shows the off text instead of a
     * number.
     */
    private final int[] timerValues = new int[]{0, 5, 10, 15, 30, 45, 60};

    public static AudioBookTimerDialog newInstance(int sleepMinutes, LibraryBook book) {
        Bundle args = new Bundle();
        args.putInt(KEY_SLEEP_MINUTES, sleepMinutes);
        args.putParcelable(KEY_BOOK, Parcels.wrap(book));

        AudioBookTimerDialog dialog = new AudioBookTimerDialog();
        dialog.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        dialog.setArguments(args);

        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.audio_book_timer_dialog, container, false);

        ButterKnife.bind(this, v);

        timerControlTitle.setTypeface(Typeface.DEFAULT_BOLD);
        timerControlDescription.setTypeface(Typeface.DEFAULT_BOLD);

        // Arguments from newInstance are required here; both the book and the minutes are read
        // from them.
        book = Parcels.unwrap(getArguments().getParcelable(KEY_BOOK));

        recyclerView.setAdapter(new AudioBookTimerControlAdapter(getAdapterItems(getArguments().getInt(KEY_SLEEP_MINUTES)), this));

        return v;
    }

    /**
     * Builds one item per timerValues entry with its value, label and a selected flag. For
     * example, sleepMinutes 15 yields seven items with only the 15 row flagged, while 20, which is
     * not in the list, flags none.
     */
    private List<TimerControlItem> getAdapterItems(int sleepMinutes) {
        List<TimerControlItem> timerControlItems = new ArrayList<>();

        for (int timerValue : timerValues) {
            String title;

            if (timerValue == 0) {
              title = getString(R.string.off_text);
            } else {
                // The minute count is the format argument, so 30 fills timer_format_text with 30.
                title = getString(R.string.timer_format_text, timerValue);
            }

            timerControlItems.add(new TimerControlItem(timerValue, title, sleepMinutes == timerValue));
        }

        return timerControlItems;
    }

    @Override
    public void onTimerControlSelected(TimerControlItem item) {
        int sleepMinutes = item.getValue();

        // Any positive value turns sleep on. Choosing 30 passes 1 and 30 to the intent builder;
        // the off row passes 0 and 0.
        boolean doSleep = sleepMinutes > 0;

        getActivity().startService(AudioPlaybackService.newSleepTimerIntent(getActivity(), doSleep ? 1 : 0, sleepMinutes));

        dismiss();
    }
}
