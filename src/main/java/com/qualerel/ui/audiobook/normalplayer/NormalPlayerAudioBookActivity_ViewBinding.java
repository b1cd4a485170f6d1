/*
 * Looks up the player screen's views by resource id and stores them in the activity's fields. The
 * one-argument constructor searches the window's decor view; the two-argument constructor searches
 * any given root. Every lookup is required, so a missing id or a view of the wrong type stops the
 * binding with an exception that names the field. unbind later clears all of those fields, and it
 * may be called only once per binding.
 */
package com.qualerel.ui.audiobook.normalplayer;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.mediarouter.app.MediaRouteButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bokon.android.R;
import com.github.rahatarmanahmed.cpv.CircularProgressView;

public class NormalPlayerAudioBookActivity_ViewBinding implements Unbinder {
  /**
   * Keeps the activity so unbind can clear its fields. It is set to null after unbinding and
   * doubles as the already-unbound flag.
   */
  private NormalPlayerAudioBookActivity target;

  /**
   * Uses the window decor view as the search root, so the activity's layout must already be set,
   * or each required lookup fails.
   */
  public NormalPlayerAudioBookActivity_ViewBinding(NormalPlayerAudioBookActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds against any root view. The quoted "field '...'" text is used only in the error raised
   * when an id is missing or has the wrong type.
   */
  public NormalPlayerAudioBookActivity_ViewBinding(NormalPlayerAudioBookActivity target,
      View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.jumpBackBtn = Utils.findRequiredViewAsType(source, R.id.backward_30_button, "field 'jumpBackBtn'", ImageView.class);
    target.jumpForwardBtn = Utils.findRequiredViewAsType(source, R.id.forward_30_button, "field 'jumpForwardBtn'", ImageView.class);
    target.playPauseBtn = Utils.findRequiredViewAsType(source, R.id.play_pause_button, "field 'playPauseBtn'", ImageView.class);
    target.chapterTitle = Utils.findRequiredViewAsType(source, R.id.chapter_title, "field 'chapterTitle'", TextView.class);
    target.chapterName = Utils.findRequiredViewAsType(source, R.id.chapter_name, "field 'chapterName'", TextView.class);
    // An untyped lookup returns a plain View, so addBookmarkBtn, sleepSection and speedSection get
    // no class check. This also holds for speedSection on the line after next.
    target.addBookmarkBtn = Utils.findRequiredView(source, R.id.add_bookmark_button, "field 'addBookmarkBtn'");
    target.sleepSection = Utils.findRequiredView(source, R.id.sleeptimer_section, "field 'sleepSection'");
    target.speedSection = Utils.findRequiredView(source, R.id.speed_section, "field 'speedSection'");
    target.speedValue = Utils.findRequiredViewAsType(source, R.id.speed_value, "field 'speedValue'", TextView.class);
    target.playbackSeekBar = Utils.findRequiredViewAsType(source, R.id.playbackSeekBar, "field 'playbackSeekBar'", SeekBar.class);
    target.sleepTimerCounter = Utils.findRequiredViewAsType(source, R.id.sleeptimer_counter, "field 'sleepTimerCounter'", TextView.class);
    target.timerIcon = Utils.findRequiredViewAsType(source, R.id.timer_icon, "field 'timerIcon'", ImageView.class);
    target.audioBookTitle = Utils.findRequiredViewAsType(source, R.id.audio_book_title, "field 'audioBookTitle'", TextView.class);
    target.audioBookSubtitle = Utils.findRequiredViewAsType(source, R.id.audio_book_subtitle, "field 'audioBookSubtitle'", TextView.class);
    target.jumpToMenu = Utils.findRequiredViewAsType(source, R.id.image_jump_to_menu, "field 'jumpToMenu'", ImageView.class);
    // Typed lookups also check the class. A layout element at this id that is not a
    // CircularProgressView fails here instead of at a later cast.
    target.ringProgressBar = Utils.findRequiredViewAsType(source, R.id.download_progress_circle, "field 'ringProgressBar'", CircularProgressView.class);
    target.progressBg = Utils.findRequiredViewAsType(source, R.id.progress_bg, "field 'progressBg'", ImageView.class);
    target.bookInfo = Utils.findRequiredViewAsType(source, R.id.book_info, "field 'bookInfo'", LinearLayout.class);
    // The cast button must be a MediaRouteButton from androidx.mediarouter for this typed lookup
    // to succeed.
    target.chromeCastButton = Utils.findRequiredViewAsType(source, R.id.chrome_cast_button, "field 'chromeCastButton'", MediaRouteButton.class);
    target.chromeCastDeviceName = Utils.findRequiredViewAsType(source, R.id.chrome_cast_device_name, "field 'chromeCastDeviceName'", TextView.class);
    target.textTimePass = Utils.findRequiredViewAsType(source, R.id.textTimePass, "field 'textTimePass'", TextView.class);
    target.remainingChapterTime = Utils.findRequiredViewAsType(source, R.id.remainingChapterTime, "field 'remainingChapterTime'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copies target into a local before clearing the field, so the fields below can still be
    // reached through the copy.
    NormalPlayerAudioBookActivity target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Sets every bound field to null so the activity keeps no references to these views after
    // unbinding.
    target.toolbar = null;
    target.jumpBackBtn = null;
    target.jumpForwardBtn = null;
    target.playPauseBtn = null;
    target.chapterTitle = null;
    target.chapterName = null;
    target.addBookmarkBtn = null;
    target.sleepSection = null;
    target.speedSection = null;
    target.speedValue = null;
    target.playbackSeekBar = null;
    target.sleepTimerCounter = null;
    target.timerIcon = null;
    target.audioBookTitle = null;
    target.audioBookSubtitle = null;
    target.jumpToMenu = null;
    target.ringProgressBar = null;
    target.progressBg = null;
    target.bookInfo = null;
    target.chromeCastButton = null;
    target.chromeCastDeviceName = null;
    target.textTimePass = null;
    target.remainingChapterTime = null;
  }
}
