/*
 * Builds the sport detail's share sheet as a Dialog with no title, holding a vertical list of
 * TextView rows pinned to the bottom of the screen at full width. build() creates the rows and the
 * dialog and has to run before show(). The click handlers read the dialog and listener fields only
 * when a row is tapped, so setItemClickListener works whether it is called before or after
 * build().
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvelio.sport.R;

/**
 * The sport detail's share sheet: a bottom sheet listing post to the square, screenshot, custom
 * share, share, video and GPX export, in that order (the same positions for every sport type), and
 * cancel. A tap closes the sheet and hands the item's position to the listener.
 */
public class ActionSheetBuilder {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private final Context context;
    private Dialog dialog;
    private OnItemClickListener itemClickListener;

    public ActionSheetBuilder(Context context, int sportType) {
        this.context = context;
    }

    public ActionSheetBuilder build() {
        String[] items = {
                context.getString(R.string.text_post_send),
                context.getString(R.string.com_gen_text368),
                context.getString(R.string.com_custom),
                context.getString(R.string.text_share),
                context.getString(R.string.com_gen_text421),
                "GPX"
        };
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.WHITE);
        for (int i = 0; i < items.length; i++) {
            // The row's index is copied into a final local so each lambda keeps its own position,
            // because the loop variable i cannot be captured.
            final int position = i;
            list.addView(item(items[i], v -> {
                // The sheet is dismissed before the listener runs, so it is already closed by the
                // time the listener acts on the position.
                dialog.dismiss();
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position);
                }
            }));
        }
        // The cancel row comes after the six items and never reaches the listener, so the only
        // positions passed on are 0 to 5.
        list.addView(item(context.getString(R.string.text_cancel), v -> dialog.dismiss()));
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(list);
        Window window = dialog.getWindow();
        // getWindow can return null. The transparent background, bottom gravity and full-width
        // layout are applied only when a window exists.
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return this;
    }

    private TextView item(String text, android.view.View.OnClickListener listener) {
        TextView view = new TextView(context);
        // This turns 16 dp into pixels. At density 2.0 the padding is 32 px on each side, and at
        // 1.5 it is 24 px. The cast drops any fraction.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.BLACK);
        view.setTextSize(16);
        view.setText(text);
        view.setOnClickListener(listener);
        return view;
    }

    public ActionSheetBuilder setItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
        return this;
    }

    public void show() {
        // Throws NullPointerException unless build() ran first, because dialog is created only
        // there.
        dialog.show();
    }
}
