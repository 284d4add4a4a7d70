/*
 * Connects HeadPhotoActivity's bound fields to views found under the source view and sends
 * debounced clicks on the large photo to target.onClick(). unbind() clears those fields and that
 * listener and may run only once; a second call throws IllegalStateException.
 */
package com.zalvelio.sport.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvelio.sport.R;

public class HeadPhotoActivity_ViewBinding implements Unbinder {
  private HeadPhotoActivity target;

  /**
   * Kept so unbind can remove the click listener after the target's fields are cleared.
   */
  private View ivPhotoView;

  @UiThread
  public HeadPhotoActivity_ViewBinding(HeadPhotoActivity target, View source) {
    this.target = target;

    View view;
    // Fails at once if the layout has no iv_photo view; the message names both the field and the
    // method that need it.
    view = Utils.findRequiredView(source, R.id.iv_photo, "field 'ivPhoto' and method 'onClick'");
    target.ivPhoto = Utils.castView(view, R.id.iv_photo, "field 'ivPhoto'", ImageView.class);
    ivPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.iv_photo_small = Utils.findRequiredViewAsType(source, R.id.iv_photo_small, "field 'iv_photo_small'", ImageView.class);
    target.parent_photo = Utils.findRequiredViewAsType(source, R.id.parent_photo, "field 'parent_photo'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HeadPhotoActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPhoto = null;
    target.iv_photo_small = null;
    target.parent_photo = null;

    ivPhotoView.setOnClickListener(null);
    ivPhotoView = null;
  }
}
