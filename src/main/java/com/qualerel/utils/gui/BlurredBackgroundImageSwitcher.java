/*
 * Rotates three blurred background drawables, crossfading to the next one every 8000 ms.
 * Construction binds the fade animations, builds the blurred slides, installs a factory for
 * full-size cropped image views and shows the first slide. startSwitching then schedules a task
 * that reposts itself on the shared handler, and stopSwitching removes that task. The animations
 * must be bound before they are set on the switcher, so init keeps that order.
 */
package com.qualerel.utils.gui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageSwitcher;
import android.widget.ImageView;

import butterknife.BindAnim;
import butterknife.ButterKnife;

import com.bokon.android.R;

public class BlurredBackgroundImageSwitcher extends ImageSwitcher {

    /**
     * The rotation wraps on this array's length, so the cycle covers exactly the slides stored
     * here.
     */
    private final Drawable[] backgroundSlides = new Drawable[3];

    /**
     * Created with no looper, so it is tied to the thread that constructs the view, and the switch
     * task runs on that thread.
     */
    private final Handler handler = new Handler();

    private Runnable slidesSwitchTask;


    public BlurredBackgroundImageSwitcher(Context context) {
        super(context);
        init(context);
    }

    public BlurredBackgroundImageSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // Fills fadeInAnimation and fadeOutAnimation; it must come before setInAnimation and
        // setOutAnimation, which would otherwise get null fields.
        ButterKnife.bind(this);
        backgroundSlides[0] = GuiUtils.createBluredBitmap(context, R.drawable.onboarding_slide_1);
        backgroundSlides[1] = GuiUtils.createBluredBitmap(context, R.drawable.onboarding_slide_2);
        backgroundSlides[2] = GuiUtils.createBluredBitmap(context, R.drawable.onboarding_slide_3);
        // The switcher asks this factory for its child views; each fills the parent and is
        // center-cropped, keeping the slide's aspect ratio.
        setFactory(() -> {
            ViewGroup.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            final ImageView imageView = new ImageView(context);
            imageView.setLayoutParams(params);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return imageView;
        });
        setInAnimation(fadeInAnimation);
        setOutAnimation(fadeOutAnimation);
        // Slide 0 is shown at once, which is why the task's index starts at 1.
        setImageDrawable(backgroundSlides[0]);
        slidesSwitchTask = new Runnable() {
            int index = 1;
            @Override
            public void run() {
                // Shows the current slide and then advances with wraparound, so the index runs 1,
                // 2, 0, 1 and so on; reposting keeps the cycle going until stopSwitching.
                setImageDrawable(backgroundSlides[index]);
                if (++index > backgroundSlides.length-1) {
                    index = 0;
                }
                handler.postDelayed(this, 8000L);
            }
        };
    }

    public void startSwitching() {
        // The first change comes 8000 ms after this call, while slide 0 is already on screen.
        this.handler.postDelayed(slidesSwitchTask, 8000L);
    }

    public void stopSwitching() {
        // Drops the pending run, so the rotation stops on the slide currently shown; a later
        // startSwitching resumes from the task's saved index.
        this.handler.removeCallbacks(slidesSwitchTask);
    }

    @BindAnim(R.anim.fade_in_imageswitcher)
    Animation fadeInAnimation;

    @BindAnim(R.anim.fade_out_imageswitcher)
    Animation fadeOutAnimation;
}
