/*
 * Binds PlayerActivity's views by id into its fields and wires clicks on the tum_sahne view to
 * target.submit. The binding is one-shot: unbind clears every field and the listener, and a second
 * unbind throws.
 */
package com.renrevan.worldtv;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PlayerActivity_ViewBinding implements Unbinder {
  private PlayerActivity target;

  /**
   * Keeps the clicked view so unbind can later detach its listener.
   */
  private View view2131230958;

  @UiThread
  public PlayerActivity_ViewBinding(PlayerActivity target) {
    // Defaults the lookup root to the window's decor view, so the ids must exist in the activity's
    // own content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlayerActivity_ViewBinding(final PlayerActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when an id is missing or its view has the wrong type, and the
    // error message names the quoted field.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'mSeekBar'", SeekBar.class);
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.tv, "field 'mTextView'", TextView.class);
    target.exo_play = Utils.findRequiredViewAsType(source, R.id.exo_play, "field 'exo_play'", ImageButton.class);
    target.exo_pause = Utils.findRequiredViewAsType(source, R.id.exo_pause, "field 'exo_pause'", ImageButton.class);
    target.hepsi = Utils.findRequiredViewAsType(source, R.id.hepsi, "field 'hepsi'", LinearLayout.class);
    target.load = Utils.findRequiredViewAsType(source, R.id.load, "field 'load'", ProgressBar.class);
    target.volumeSeekbar = Utils.findRequiredViewAsType(source, R.id.seek_bar2, "field 'volumeSeekbar'", SeekBar.class);
    target.mTextView2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'mTextView2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tum_sahne, "method 'submit'");
    view2131230958 = view;
    // DebouncingOnClickListener ignores clicks that arrive before it re-enables itself, which
    // keeps submit from firing twice on a rapid double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayerActivity target = this.target;
    // target is cleared before the fields are nulled, so any further unbind call hits this check
    // and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.mSeekBar = null;
    target.mTextView = null;
    target.exo_play = null;
    target.exo_pause = null;
    target.hepsi = null;
    target.load = null;
    target.volumeSeekbar = null;
    target.mTextView2 = null;

    view2131230958.setOnClickListener(null);
    view2131230958 = null;
  }
}
