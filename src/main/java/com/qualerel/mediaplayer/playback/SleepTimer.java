/*
 * Counts down a sleep delay given in minutes, ticking once a second and exposing the seconds left.
 * init sets the mode, the minutes and both callbacks; start runs the countdown only in MINUTES
 * mode, and pause cancels it while keeping the seconds left. A later start builds a new timer from
 * that remainder. On finish the timeout callback runs, then release returns to OFF. The public
 * methods are synchronized on the instance.
 */
package com.qualerel.mediaplayer.playback;

import android.os.CountDownTimer;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.concurrent.TimeUnit;

public class SleepTimer {

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({Mode.OFF, Mode.MINUTES})
    public @interface Mode {
        int OFF = 0;
        int MINUTES = 1;
    }

    private static final int TIMER_UPDATE_INTERVAL = 1000;
    private CountDownTimer timer;
    private int mode;
    private int initialSleepTimeMinutes;
    private Runnable timeoutReachedCallback;
    private Runnable timerUpdateCallback;
    /**
     * Seconds left, rewritten on each tick; start uses it as the countdown length.
     */
    private int secTillSleep;


    SleepTimer() {
        timerUpdateCallback = emptyCallback();

        // Starts in OFF with no time and no timeout callback, so start does nothing until init is
        // called with MINUTES.
        init(0, 0, emptyCallback(), null);
    }

    public synchronized void init(@Mode int mode, int value, @NonNull Runnable timerUpdateCallback, Runnable timeoutReachedCallback) {
        this.mode = mode;
        this.timeoutReachedCallback = timeoutReachedCallback;
        this.timerUpdateCallback = timerUpdateCallback;
        this.initialSleepTimeMinutes = value;

        switch (mode) {
            case Mode.MINUTES :
                // For example, 15 minutes gives 900 seconds.
                secTillSleep = (int) TimeUnit.MINUTES.toSeconds((long) value);
                break;
            default:
                secTillSleep = 0;
        }
    }

    public synchronized void start() {
        switch (mode) {
            case Mode.MINUTES :
                break;
            default:
                return;
        }

        if (timer != null) {
            timer.cancel();
        }
        // 900 seconds becomes a 900000 ms countdown with a tick every 1000 ms.
        timer = new CountDownTimer(secTillSleep * 1000, TIMER_UPDATE_INTERVAL) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 899600 ms left reads as 899 seconds.
                secTillSleep = (int) (millisUntilFinished / 1000);
                timerUpdateCallback.run();
            }

            @Override
            public void onFinish() {
                if (timeoutReachedCallback != null) {
                    timeoutReachedCallback.run();
                }
                // Runs after the timeout callback, clearing the timer and callbacks and setting
                // mode to OFF.
                release();
            }
        }.start();
    }

    public synchronized void pause() {
        if (timer != null) {
            timer.cancel();
        }
    }

    public synchronized void release() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        mode = Mode.OFF;
        initialSleepTimeMinutes = 0;
        timeoutReachedCallback = null;
        timerUpdateCallback = emptyCallback();
    }

    @Mode int getMode() {
        return mode;
    }

    int getSecondsToSleepTimeout() {
        return secTillSleep;
    }

    int getInitialSleepTimeMinutes() {
        return initialSleepTimeMinutes;
    }

    private Runnable emptyCallback() {
        return () -> {};
    }
}
