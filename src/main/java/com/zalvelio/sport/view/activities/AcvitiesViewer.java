/*
 * A concrete presenter that, when constructed, sets a new ActivitiesCallbackHolder as its model,
 * and setModel registers this presenter as that holder's callback.
 */
package com.zalvelio.sport.view.activities;

import android.content.Context;

import app.activity.ActivitiesCallbackHolder;
import app.activity.ActivitiesViewContract;

public class AcvitiesViewer extends BaseActivitiesViewer {

    public AcvitiesViewer(Context context, ActivitiesViewContract view) {
        super(context, view);
        setModel(new ActivitiesCallbackHolder());
    }

}
