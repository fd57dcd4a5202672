/*
 * Wires VitamioPlayerActivity's view fields to views found by id under a given root, and routes
 * clicks on the tum_sahne view to target.submit. The constructor fills every field and fails at
 * once if a view is missing or of the wrong type. unbind reverses this by nulling the fields and
 * detaching the listener, and it may run only once.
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

import io.vov.vitamio.widget.VideoView;

public class VitamioPlayerActivity_ViewBinding implements Unbinder {
  private VitamioPlayerActivity target;

  private View view7f0800ee;

  @UiThread
  public VitamioPlayerActivity_ViewBinding(VitamioPlayerActivity target) {
    // This form searches the Activity window's decor view, so the content view must already be set
    // or the lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VitamioPlayerActivity_ViewBinding(final VitamioPlayerActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException naming the quoted field when the id is absent or
    // the view is not of the requested class.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'mSeekBar'", SeekBar.class);
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.tv, "field 'mTextView'", TextView.class);
    target.hepsi = Utils.findRequiredViewAsType(source, R.id.hepsi, "field 'hepsi'", LinearLayout.class);
    target.load = Utils.findRequiredViewAsType(source, R.id.load, "field 'load'", ProgressBar.class);
    target.volumeSeekbar = Utils.findRequiredViewAsType(source, R.id.seek_bar2, "field 'volumeSeekbar'", SeekBar.class);
    target.mTextView2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'mTextView2'", TextView.class);
    target.exo_play = Utils.findRequiredViewAsType(source, R.id.exo_play, "field 'exo_play'", ImageButton.class);
    target.exo_pause = Utils.findRequiredViewAsType(source, R.id.exo_pause, "field 'exo_pause'", ImageButton.class);
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.surface_view, "field 'mVideoView'", VideoView.class);
    view = Utils.findRequiredView(source, R.id.tum_sahne, "method 'submit'");
    view7f0800ee = view;
    // DebouncingOnClickListener drops further clicks until the current one has been handled, so a
    // rapid double tap calls submit once.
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
    VitamioPlayerActivity target = this.target;
    // A second unbind throws here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.mSeekBar = null;
    target.mTextView = null;
    target.hepsi = null;
    target.load = null;
    target.volumeSeekbar = null;
    target.mTextView2 = null;
    target.exo_play = null;
    target.exo_pause = null;
    target.mVideoView = null;

    // Detaching the listener stops the retained view from still pointing back at the Activity
    // through the anonymous listener.
    view7f0800ee.setOnClickListener(null);
    view7f0800ee = null;
  }
}
