// Stand-in for Android-PickerView (com.bigkoo.pickerview, not served by any registry): an options picker shown as a list
// dialog; the picked index goes to the listener the project passes in.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
