/*
 * A cursor-backed adapter that inflates one fixed layout for both list rows and drop-down rows.
 * Subclasses still fill those views in bindView.
 */
package ui.cursor;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cursoradapter.widget.CursorAdapter;

public abstract class LayoutCursorAdapter extends CursorAdapter {
    private int dropDownLayoutResId;
    private LayoutInflater inflater;
    private int layoutResId;

    @Deprecated
    public LayoutCursorAdapter(Context context, int layoutResId, Cursor c, boolean autoRequery) {
        super(context, c, autoRequery);
        this.layoutResId = layoutResId;
        this.dropDownLayoutResId = layoutResId;
        // The string is the LAYOUT_INFLATER_SERVICE name, so this yields the context's
        // LayoutInflater.
        this.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // attachToRoot is false because parent only supplies layout params; the list attaches the
        // view itself.
        return this.inflater.inflate(this.layoutResId, parent, false);
    }

    @Override
    public View newDropDownView(Context context, Cursor cursor, ViewGroup parent) {
        return this.inflater.inflate(this.dropDownLayoutResId, parent, false);
    }
}
