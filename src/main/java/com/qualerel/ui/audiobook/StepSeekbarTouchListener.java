/*
 * Turns touches on a SeekBar into progress changes whose speed depends on how far the finger is
 * above the bar. On down it jumps the bar to the touched x and records that x through the
 * listener. On each move it picks a step multiplier from the vertical offset, reports a pace
 * label, sends the scaled x difference since the last event as an increment, and stores the new x.
 * On up it restores the thumb offset and ends the touch. The listener holds the running x between
 * events.
 */
package com.qualerel.ui.audiobook;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import com.bokon.android.R;

public class StepSeekbarTouchListener implements View.OnTouchListener {
	private static final float NORMAL_PACE_STEP = 1;
	private static final float HALF_PACE_STEP = 0.5F;
	private static final float QUARTER_PACE_STEP = 0.25F;
	private static final float SLOW_PACE_STEP = 0.1F;
	/**
	 * Distance in pixels above the bar within which movement still uses the normal pace.
	 */
	private static final int NORMAL_PACE_THRESHOLD = 20;

	private final StepSeekbarListener listener;

	public StepSeekbarTouchListener(StepSeekbarListener listener) {
		this.listener = listener;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		float verticalPosition = event.getY();

		SeekBar seekbar = (SeekBar) view;
		final Context context = view.getContext();

		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN: {
				// Maps x proportionally onto the range: with max 1000 and width 500, x 250 gives
				// progress 500.
				int progress = (int) (seekbar.getMax() * ((float) event.getX() / (float) seekbar.getWidth()));

				if (null != listener) {
					// Stores the raw x in pixels, not a progress value, because moves compute
					// deltas in pixels.
					listener.updateInitialProgress((int) event.getX());
					listener.onTouchStarted();
				}

				// The thumb offset is zero while dragging; ACTION_UP restores the offset from the
				// dimension resource.
				seekbar.setThumbOffset(0);
				seekbar.setSelected(true);
				seekbar.setProgress(progress);
				break;
			}
			case MotionEvent.ACTION_MOVE: {
				float seekbarStepMultiplier = 1;

				// If the finger moved above the seekbar
				if(verticalPosition < 0) {
					// getY is relative to the view, so a negative value means above it;
					// location[1] is the bar's top edge on screen in pixels.
					int[] location = new int[2];
					seekbar.getLocationOnScreen(location);

					double[] seekbarSteps = new double[2];
					// Both divisions are done in int before widening, so a bar top at 1202 gives
					// thresholds 300 and 601.
					seekbarSteps[0] = location[1] / 4;  // 1/4 of the seekbar's distance from the top of the screen
					seekbarSteps[1] = location[1] / 2;  // 1/2 of the seekbar's distance from the top of the screen

					// Distance above the bar chooses the band, as in these examples with the bar
					// top at 1200: 15 px is normal, 200 is half, 500 is quarter (between 300 and
					// 600), and 700 is slow.
					if (Math.abs(verticalPosition) <= NORMAL_PACE_THRESHOLD) {
						seekbarStepMultiplier = NORMAL_PACE_STEP;
						if(null != listener) {
							listener.updateText(
									context.getString(R.string.audio_book_skip_normal_pace),
									context.getString(R.string.audio_book_skip_description)
							);
						}
					}
					else if(Math.abs(verticalPosition) <= seekbarSteps[0]) {
						seekbarStepMultiplier = HALF_PACE_STEP;
						if(null != listener) {
							listener.updateText(
									context.getString(R.string.audio_book_skip_half_pace),
									context.getString(R.string.audio_book_skip_description)
							);
						}
					}
					else if(Math.abs(verticalPosition) > seekbarSteps[0] && Math.abs(verticalPosition) <= seekbarSteps[1]) {
						seekbarStepMultiplier = QUARTER_PACE_STEP;
						if(null != listener) {
							listener.updateText(
									context.getString(R.string.audio_book_skip_quarter_pace),
									context.getString(R.string.audio_book_skip_description)
							);
						}
					}
					else {
						// The slow multiplier depends on the bar's size: width 500 and max 100000
						// give 500 * 1000 * 0.1 / 100000 = 0.5.
						seekbarStepMultiplier = (seekbar.getWidth() * 1000 * SLOW_PACE_STEP / seekbar.getMax());
						if(null != listener) {
							listener.updateText(
									context.getString(R.string.audio_book_skip_slow_pace),
									context.getString(R.string.audio_book_skip_description));
						}
					}
				} else {
					// At or below the bar's top edge the multiplier stays 1 and the normal-pace
					// text is shown.
					if (null != listener) {
						listener.updateText(
								context.getString(R.string.audio_book_skip_normal_pace),
								context.getString(R.string.audio_book_skip_description));
					}
				}

				// The delta is the x movement since the last event scaled to progress, for example
				// (int)(0.5 * 1000 * 10 / 500) = 10 for multiplier 0.5, max 1000, width 500 and a
				// 10 px move. The cast truncates toward zero, so a move worth less than one unit
				// adds nothing while the stored x still advances.
				int changeToAdd = (int) (seekbarStepMultiplier * seekbar.getMax() * ((event.getX() - (float) listener.getInitialProgress()) / (float) seekbar.getWidth()));

				if(null != listener) {
					listener.updateInitialProgress((int) event.getX());
					listener.incrementProgress(changeToAdd);
				}
				break;
			}
			case MotionEvent.ACTION_UP: {
				seekbar.setSelected(false);
				seekbar.setThumbOffset((int) (context.getResources().getDimension(R.dimen.audio_player_seekbar_thumb_offset)));

				if(null != listener) {
					listener.onTouchFinished();
				}
				break;
			}
		}
		// Always consumes the event, so the SeekBar's own touch handling does not run while this
		// listener is attached.
		return true;
	}
}
