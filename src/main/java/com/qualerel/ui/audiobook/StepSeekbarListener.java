/*
 * Callbacks through which StepSeekbarTouchListener reports the start and end of a touch and shows
 * pace text. They also hold the last touch x as the "initial progress" and receive progress
 * deltas.
 */
package com.qualerel.ui.audiobook;

public interface StepSeekbarListener {
	void onTouchStarted();
	void onTouchFinished();
	void updateText(String text, String toastText);
	int getInitialProgress();
	void updateInitialProgress(int value);
	void incrementProgress(int increment);
}
