package permissiondesc;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Tells the user why a permission is asked while the system's request is up: a title and a text
 * at the top of the screen. One is shown at a time; the caller closes it with dismiss() when the
 * request's result comes.
 */
public class PermissionDescDialog {
    private static Dialog current;

    public static void show(Context context, String title, String text) {
        dismiss();
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return;
        }
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        TextView titleView = new TextView(context);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setText(title);
        TextView textView = new TextView(context);
        textView.setText(text);
        layout.addView(titleView);
        layout.addView(textView);
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.TOP);
        }
        current = dialog;
        dialog.show();
    }

    public static void dismiss() {
        if (current != null) {
            try {
                current.dismiss();
            } catch (IllegalArgumentException e) {
                // the window's activity is already gone
            }
            current = null;
        }
    }
}
