/*
 * Loads the two fade animations into a BlurredBackgroundImageSwitcher's package-visible fields,
 * using the context of the target, of a given view or a given context. Every constructor ends in
 * the context form, and unbind leaves the fields as they are.
 */
package com.qualerel.utils.gui;

import android.content.Context;
import android.view.View;
import android.view.animation.AnimationUtils;

import butterknife.Unbinder;

import com.bokon.android.R;

public class BlurredBackgroundImageSwitcher_ViewBinding implements Unbinder {
  public BlurredBackgroundImageSwitcher_ViewBinding(BlurredBackgroundImageSwitcher target) {
    this(target, target.getContext());
  }

  @Deprecated
  public BlurredBackgroundImageSwitcher_ViewBinding(BlurredBackgroundImageSwitcher target,
      View source) {
    this(target, source.getContext());
  }

  public BlurredBackgroundImageSwitcher_ViewBinding(BlurredBackgroundImageSwitcher target,
                                                    Context context) {
    target.fadeInAnimation = AnimationUtils.loadAnimation(context, R.anim.fade_in_imageswitcher);
    target.fadeOutAnimation = AnimationUtils.loadAnimation(context, R.anim.fade_out_imageswitcher);
  }

  @Override
  public void unbind() {
  }
}
