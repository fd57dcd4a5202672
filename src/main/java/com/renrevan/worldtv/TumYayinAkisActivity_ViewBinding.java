/*
 * Binds TumYayinAkisActivity's recyclerView by id; ButterKnife.bind finds this class by its name.
 */
package com.renrevan.worldtv;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Unbinder for TumYayinAkisActivity: the constructor assigns its recyclerView field, and unbind
 * sets that field to null.
 */
public class TumYayinAkisActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; a null value means unbind has already run.
   */
  private TumYayinAkisActivity target;

  @UiThread
  public TumYayinAkisActivity_ViewBinding(TumYayinAkisActivity target) {
    // Uses the window's decor view as the source, so the id may be anywhere in the content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TumYayinAkisActivity_ViewBinding(TumYayinAkisActivity target, View source) {
    this.target = target;

    // Throws at bind time when the layout lacks this id or the view is no RecyclerView, naming the
    // field in the message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TumYayinAkisActivity target = this.target;
    // Calling unbind a second time throws, since target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
