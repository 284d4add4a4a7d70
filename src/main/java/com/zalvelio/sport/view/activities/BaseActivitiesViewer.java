/*
 * A base presenter that holds an application context, a view contract and a callback model.
 * setModel links the model back to the presenter, and detach drops the view and model references.
 */
package com.zalvelio.sport.view.activities;

import android.content.Context;

import app.activity.ActivitiesCallback;
import app.activity.ActivitiesPresenter;
import app.activity.ActivitiesViewContract;

public abstract class BaseActivitiesViewer implements ActivitiesPresenter {
    private ActivitiesCallback model;
    private Context appContext;
    private ActivitiesViewContract view;

    public BaseActivitiesViewer(Context context, ActivitiesViewContract view) {
        // Only the application context is kept, so the presenter does not hold the caller's own
        // context, such as an activity.
        this.appContext = context.getApplicationContext();
        this.view = view;
    }

    public void detach() {
        this.view = null;
        this.model = null;
    }

    public void setModel(ActivitiesCallback model) {
        this.model = model;
        if (model != null) {
            model.setCallback(this);
        }
    }

}
