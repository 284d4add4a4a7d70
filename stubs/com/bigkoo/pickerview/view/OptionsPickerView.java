// Stand-in for Android-PickerView (com.bigkoo.pickerview, not served by any registry): an options picker shown as a list
// dialog; the picked index goes to the listener the project passes in.
// Items are labelled by their text() method (the project's picker items) or else by toString().
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> {
    private final Context context;
    private final OnOptionsSelectListener listener;
    private final List<T> items = new ArrayList<>();

    public OptionsPickerView(Context context, OnOptionsSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setPicker(List<T> options) {
        items.clear();
        if (options != null) {
            items.addAll(options);
        }
    }

    private static String label(Object item) {
        if (item == null) {
            return "";
        }
        try {
            Method text = item.getClass().getMethod("text");
            return String.valueOf(text.invoke(item));
        } catch (ReflectiveOperationException e) {
            return item.toString();
        }
    }

    public void show() {
        CharSequence[] labels = new CharSequence[items.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = label(items.get(i));
        }
        new AlertDialog.Builder(context)
                .setItems(labels, (dialog, which) -> {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onOptionsSelect(which, 0, 0, null);
                    }
                })
                .show();
    }
}
