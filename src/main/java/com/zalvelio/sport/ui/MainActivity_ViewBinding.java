/*
 * Looks up the main screen's tab bar and content views in the given root and stores them in
 * MainActivity fields, then clears them in unbind. Each of the four tabs, home, device, sport and
 * mine, gets a container layout, a check box and a text view. A radio group, a radio button, the
 * bottom bar and two untyped parent views are bound as well. No listeners are attached, so unbind
 * only has to null fields.
 */
package com.zalvelio.sport.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatRadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvelio.sport.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.layHome = Utils.findRequiredViewAsType(source, R.id.lay_main_home, "field 'layHome'", LinearLayout.class);
    // The class passed here decides the cast, so the view with this id must be a CheckBox;
    // otherwise the lookup throws with the field name in its message.
    target.rbHome = Utils.findRequiredViewAsType(source, R.id.cb_main_home, "field 'rbHome'", CheckBox.class);
    target.tvHome = Utils.findRequiredViewAsType(source, R.id.tv_main_home, "field 'tvHome'", TextView.class);
    target.layDevice = Utils.findRequiredViewAsType(source, R.id.lay_main_device, "field 'layDevice'", LinearLayout.class);
    target.rbDevice = Utils.findRequiredViewAsType(source, R.id.cb_main_device, "field 'rbDevice'", CheckBox.class);
    target.tvDevice = Utils.findRequiredViewAsType(source, R.id.tv_main_device, "field 'tvDevice'", TextView.class);
    target.laySport = Utils.findRequiredViewAsType(source, R.id.lay_main_sport, "field 'laySport'", LinearLayout.class);
    target.rbSport = Utils.findRequiredViewAsType(source, R.id.cb_main_sport, "field 'rbSport'", CheckBox.class);
    target.tvSport = Utils.findRequiredViewAsType(source, R.id.tv_main_sport, "field 'tvSport'", TextView.class);
    target.layMine = Utils.findRequiredViewAsType(source, R.id.lay_main_mine, "field 'layMine'", LinearLayout.class);
    target.rbMine = Utils.findRequiredViewAsType(source, R.id.cb_main_mine, "field 'rbMine'", CheckBox.class);
    target.tvMine = Utils.findRequiredViewAsType(source, R.id.tv_main_mine, "field 'tvMine'", TextView.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
    target.rb_sport = Utils.findRequiredViewAsType(source, R.id.rb_sport, "field 'rb_sport'", AppCompatRadioButton.class);
    // main_parent and mainContent are bound without a type check and stored as plain View.
    target.main_parent = Utils.findRequiredView(source, R.id.main_parent, "field 'main_parent'");
    // This id comes from the common module's R class rather than this module's, so the bottom bar
    // view is declared in that module's resources.
    target.parentBottomBar = Utils.findRequiredViewAsType(source, com.zalvelio.sport.common.R.id.parent_bottom_bar, "field 'parentBottomBar'", LinearLayout.class);
    target.mainContent = Utils.findRequiredView(source, R.id.main_content, "field 'mainContent'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // Throws on a repeated call; target is cleared before the fields, so a second call can never
    // null them again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layHome = null;
    target.rbHome = null;
    target.tvHome = null;
    target.layDevice = null;
    target.rbDevice = null;
    target.tvDevice = null;
    target.laySport = null;
    target.rbSport = null;
    target.tvSport = null;
    target.layMine = null;
    target.rbMine = null;
    target.tvMine = null;
    target.radioGroup = null;
    target.rb_sport = null;
    target.main_parent = null;
    target.parentBottomBar = null;
    target.mainContent = null;
  }
}
