/*
 * Fills the dialog fragment's six view fields, routes clicks on its ok and cancel buttons to
 * onClick, and undoes both on unbind. The imported R belongs to the common module, so the web view
 * id comes from it, while the other ids are written out with the app package's R. Each required
 * lookup throws if its id is missing from the layout.
 */
package com.zalvelio.sport.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvelio.sport.common.R;
import com.zalvelio.sport.view.UnRefreshCtrlbarWebView;

public class PrivacyStatementFragment_ViewBinding implements Unbinder {
  private PrivacyStatementFragment target;

  private View view2131298701;

  private View view2131298394;

  @UiThread
  public PrivacyStatementFragment_ViewBinding(final PrivacyStatementFragment target, View source) {
    this.target = target;

    View view;
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", UnRefreshCtrlbarWebView.class);
    // The ok and cancel views serve as both a field and a click source. One lookup finds the view,
    // castView checks that it is a TextView, and the raw view is kept so unbind can detach its
    // listener.
    view = Utils.findRequiredView(source, com.zalvelio.sport.R.id.tv_ok, "field 'okTv' and method 'onClick'");
    target.okTv = Utils.castView(view, com.zalvelio.sport.R.id.tv_ok, "field 'okTv'", TextView.class);
    view2131298701 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.zalvelio.sport.R.id.tv_cancel, "field 'cancelTv' and method 'onClick'");
    target.cancelTv = Utils.castView(view, com.zalvelio.sport.R.id.tv_cancel, "field 'cancelTv'", TextView.class);
    view2131298394 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.divider_view_hor = Utils.findRequiredView(source, com.zalvelio.sport.R.id.divider_view_hor, "field 'divider_view_hor'");
    target.divider_view = Utils.findRequiredView(source, com.zalvelio.sport.R.id.divider_view, "field 'divider_view'");
    target.ll_parent = Utils.findRequiredViewAsType(source, com.zalvelio.sport.R.id.ll_parent, "field 'll_parent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrivacyStatementFragment target = this.target;
    // A repeated unbind throws, because the first call nulls target before clearing anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.okTv = null;
    target.cancelTv = null;
    target.divider_view_hor = null;
    target.divider_view = null;
    target.ll_parent = null;

    // The listeners captured the fragment and would keep calling onClick, so they are removed here
    // as well as the fields being cleared.
    view2131298701.setOnClickListener(null);
    view2131298701 = null;
    view2131298394.setOnClickListener(null);
    view2131298394 = null;
  }
}
