/*
 * Base for panels whose bind writes an AppSportDataInfo into views; the constructor ignores its
 * arguments.
 */
package app.sport.panel;

import android.app.Activity;
import android.view.View;

import com.zalvelio.sport.manager.entity.AppSportDataInfo;

public abstract  class  SportPanel {
    public SportPanel (Activity context, View rootView) {

    }

    public abstract void bind(AppSportDataInfo info);
}
