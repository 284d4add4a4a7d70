/*
 * Wires PersonInfoActivity's profile screen. The constructor looks up each view in source, stores
 * most of them in the activity's fields, and gives the clickable ones a listener that forwards to
 * the single target.onClick, so that method must tell rows apart by the clicked view's id. unbind
 * reverses all of it and may run only once.
 */
package com.zalvelio.sport.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvelio.sport.R;
import com.zalvelio.sport.view.LineItemView;

/**
 * Binds PersonInfoActivity's views and routes each row's click to target.onClick(v). unbind
 * clears them.
 */
public class PersonInfoActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which is how a repeated unbind is detected.
   */
  private PersonInfoActivity target;
  /**
   * Each clickable view is also kept here, so unbind can detach its listener, even for the views
   * the activity holds no field for.
   */
  private View view7f0902ac;
  private View view7f09037f;
  private View view7f09038a;
  private View view7f09036f;
  private View view7f09039f;
  private View view7f090376;
  private View view7f09038e;
  private View view7f09037b;
  private View view7f090389;
  private View view7f090381;
  private View view7f0903a0;
  private View view7f09038b;
  private View view7f090384;
  private View view7f090372;
  private View view7f090375;
  private View view7f090a86;
  private View view7f0903b4;
  private View view7f0903bc;
  private View view7f090364;
  private View view7f09037a;
  private View view7f0900aa;

  /**
   * Runs on the UI thread. Every lookup below is required, so a layout missing any of these ids
   * fails during binding rather than later at a click.
   */
  @UiThread
  public PersonInfoActivity_ViewBinding(final PersonInfoActivity target, View source) {
    // Stored so that unbind can later clear the activity's fields.
    this.target = target;

    // One local is reused for each lookup, and after each block its value is saved in the matching
    // held field.
    View view;
    // Throws when source has no view with this id; the text names the field and method for that
    // error message.
    view = Utils.findRequiredView(source, R.id.ivPhoto, "field 'ivPhoto' and method 'onClick'");
    // castView checks that the found view is an ImageView before assigning it.
    target.ivPhoto = Utils.castView(view, R.id.ivPhoto, "field 'ivPhoto'", ImageView.class);
    // Saved for unbind, which removes this view's listener.
    view7f0902ac = view;
    // ButterKnife's debouncing listeners share one enabled flag that is reset on the main thread's
    // next pass. A burst of taps across any of these rows delivers only the first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view itself, the only hint onClick gets about which row was tapped.
        target.onClick(p0);
      }
    });
    // The same lookup, cast, store and listener steps repeat for each clickable row field that
    // follows.
    view = Utils.findRequiredView(source, R.id.lineview_nickname, "field 'lineviewNickname' and method 'onClick'");
    target.lineviewNickname = Utils.castView(view, R.id.lineview_nickname, "field 'lineviewNickname'", LineItemView.class);
    view7f09037f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lineview_sex, "field 'lineviewSex' and method 'onClick'");
    target.lineviewSex = Utils.castView(view, R.id.lineview_sex, "field 'lineviewSex'", LineItemView.class);
    view7f09038a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lineview_birthday, "field 'lineviewBirthday' and method 'onClick'");
    target.lineviewBirthday = Utils.castView(view, R.id.lineview_birthday, "field 'lineviewBirthday'", LineItemView.class);
    view7f09036f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lineview_weight, "field 'lineviewWeight' and method 'onClick'");
    target.lineviewWeight = Utils.castView(view, R.id.lineview_weight, "field 'lineviewWeight'", LineItemView.class);
    view7f09039f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lineview_height, "field 'lineviewHeight' and method 'onClick'");
    target.lineviewHeight = Utils.castView(view, R.id.lineview_height, "field 'lineviewHeight'", LineItemView.class);
    view7f090376 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lineview_step_size, "field 'lineviewStepSize' and method 'onClick'");
    target.lineviewStepSize = Utils.castView(view, R.id.lineview_step_size, "field 'lineviewStepSize'", LineItemView.class);
    view7f09038e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lineview_max_rate, "field 'lineviewMaxRate' and method 'onClick'");
    target.lineviewMaxRate = Utils.castView(view, R.id.lineview_max_rate, "field 'lineviewMaxRate'", LineItemView.class);
    view7f09037b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lineview_resting_rate, "field 'lineviewRestingRate' and method 'onClick'");
    target.lineviewRestingRate = Utils.castView(view, R.id.lineview_resting_rate, "field 'lineviewRestingRate'", LineItemView.class);
    view7f090389 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // lineviewIsBritish is stored without a listener and has no entry among the held views.
    target.lineviewIsBritish = Utils.findRequiredViewAsType(source, R.id.lineview_is_british, "field 'lineviewIsBritish'", LineItemView.class);
    // The phone row and the account rows through lineviewGoogle follow the same pattern, and a tap
    // on any of them reaches the same onClick.
    view = Utils.findRequiredView(source, R.id.lineview_phone, "field 'lineviewPhone' and method 'onClick'");
    target.lineviewPhone = Utils.castView(view, R.id.lineview_phone, "field 'lineviewPhone'", LineItemView.class);
    view7f090381 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lineview_wx, "field 'lineviewWx' and method 'onClick'");
    target.lineviewWx = Utils.castView(view, R.id.lineview_wx, "field 'lineviewWx'", LineItemView.class);
    view7f0903a0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lineview_sina, "field 'lineviewSina' and method 'onClick'");
    target.lineviewSina = Utils.castView(view, R.id.lineview_sina, "field 'lineviewSina'", LineItemView.class);
    view7f09038b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lineview_qq, "field 'lineviewQq' and method 'onClick'");
    target.lineviewQq = Utils.castView(view, R.id.lineview_qq, "field 'lineviewQq'", LineItemView.class);
    view7f090384 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lineview_fb, "field 'lineviewFb' and method 'onClick'");
    target.lineviewFb = Utils.castView(view, R.id.lineview_fb, "field 'lineviewFb'", LineItemView.class);
    view7f090372 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lineview_google, "field 'lineviewGoogle' and method 'onClick'");
    target.lineviewGoogle = Utils.castView(view, R.id.lineview_google, "field 'lineviewGoogle'", LineItemView.class);
    view7f090375 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Stored as a plain View with no cast and no listener.
    target.view_have_version = Utils.findRequiredView(source, R.id.view_have_version, "field 'view_have_version'");
    // Unlike view_have_version, tv_version is both stored as a TextView and clickable.
    view = Utils.findRequiredView(source, R.id.tv_version, "field 'tv_version' and method 'onClick'");
    target.tv_version = Utils.castView(view, R.id.tv_version, "field 'tv_version'", TextView.class);
    view7f090a86 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These three containers are stored for the activity without listeners.
    target.parentWeQQSina = Utils.findRequiredView(source, R.id.parentWeQQSina, "field 'parentWeQQSina'");
    target.parentFbGoogle = Utils.findRequiredView(source, R.id.parentFbGoogle, "field 'parentFbGoogle'");
    target.parentPrivacy = Utils.findRequiredView(source, R.id.parentPrivacy, "field 'parentPrivacy'");
    // Bound only for its click: the activity has no field for this view, so the held field below
    // is what lets unbind reach it.
    view = Utils.findRequiredView(source, R.id.livPrivacy, "method 'onClick'");
    view7f0903b4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Like livPrivacy, this view is clickable but not stored in the activity, and so are the next
    // three.
    view = Utils.findRequiredView(source, R.id.livUserProtocol, "method 'onClick'");
    view7f0903bc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lineview_E7_rate, "method 'onClick'");
    view7f090364 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lineview_logoff, "method 'onClick'");
    view7f09037a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The last listener: in all, twenty-one views route their clicks to target.onClick.
    view = Utils.findRequiredView(source, R.id.btn_logout, "method 'onClick'");
    view7f0900aa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Taken as a local, because this.target is nulled before the fields are cleared.
    PersonInfoActivity target = this.target;
    // A second unbind throws instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the check above fails on any later call.
    this.target = null;

    // Every stored view is released, including lineviewIsBritish and the containers that never had
    // a listener.
    target.ivPhoto = null;
    target.lineviewNickname = null;
    target.lineviewSex = null;
    target.lineviewBirthday = null;
    target.lineviewWeight = null;
    target.lineviewHeight = null;
    target.lineviewStepSize = null;
    target.lineviewMaxRate = null;
    target.lineviewRestingRate = null;
    target.lineviewIsBritish = null;
    target.lineviewPhone = null;
    target.lineviewWx = null;
    target.lineviewSina = null;
    target.lineviewQq = null;
    target.lineviewFb = null;
    target.lineviewGoogle = null;
    target.view_have_version = null;
    target.tv_version = null;
    target.parentWeQQSina = null;
    target.parentFbGoogle = null;
    target.parentPrivacy = null;

    // Each listener holds the activity, so detaching it from its view breaks that link, and the
    // held field is then nulled.
    view7f0902ac.setOnClickListener(null);
    view7f0902ac = null;
    view7f09037f.setOnClickListener(null);
    view7f09037f = null;
    view7f09038a.setOnClickListener(null);
    view7f09038a = null;
    view7f09036f.setOnClickListener(null);
    view7f09036f = null;
    view7f09039f.setOnClickListener(null);
    view7f09039f = null;
    view7f090376.setOnClickListener(null);
    view7f090376 = null;
    view7f09038e.setOnClickListener(null);
    view7f09038e = null;
    view7f09037b.setOnClickListener(null);
    view7f09037b = null;
    view7f090389.setOnClickListener(null);
    view7f090389 = null;
    view7f090381.setOnClickListener(null);
    view7f090381 = null;
    view7f0903a0.setOnClickListener(null);
    view7f0903a0 = null;
    view7f09038b.setOnClickListener(null);
    view7f09038b = null;
    view7f090384.setOnClickListener(null);
    view7f090384 = null;
    view7f090372.setOnClickListener(null);
    view7f090372 = null;
    view7f090375.setOnClickListener(null);
    view7f090375 = null;
    view7f090a86.setOnClickListener(null);
    view7f090a86 = null;
    view7f0903b4.setOnClickListener(null);
    view7f0903b4 = null;
    view7f0903bc.setOnClickListener(null);
    view7f0903bc = null;
    view7f090364.setOnClickListener(null);
    view7f090364 = null;
    view7f09037a.setOnClickListener(null);
    view7f09037a = null;
    view7f0900aa.setOnClickListener(null);
    // After this, the binding keeps no reference to the activity or its views.
    view7f0900aa = null;
  }
}
