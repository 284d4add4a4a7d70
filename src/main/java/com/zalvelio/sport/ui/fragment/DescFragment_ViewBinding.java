/*
 * Butter Knife binding for DescFragment. The constructor finds desc_tv_what and desc_tv_content as
 * TextViews in the inflated layout and assigns them to tvWhat and tvContent, and each lookup fails
 * if its view is missing. unbind nulls both fields and the target, so calling it again throws
 * IllegalStateException.
 */
package com.zalvelio.sport.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvelio.sport.R;

public class DescFragment_ViewBinding implements Unbinder {
  private DescFragment target;

  @UiThread
  public DescFragment_ViewBinding(DescFragment target, View source) {
    this.target = target;

    target.tvWhat = Utils.findRequiredViewAsType(source, R.id.desc_tv_what, "field 'tvWhat'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.desc_tv_content, "field 'tvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DescFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvWhat = null;
    target.tvContent = null;
  }
}
