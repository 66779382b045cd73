/*
 * Builds and shows a bottom-anchored menu dialog from plain views. texts, colors and callback only
 * store values on the builder, and show() reads them to build a new white vertical list each time:
 * a row and a one-pixel divider per text, then the cancel row. The window is made transparent,
 * pinned to the bottom and stretched to full width.
 */
package rose.android.jlib.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import rose.android.jlib.R;

/**
 * Bottom-up menu: one row per text plus a cancel row. A tap on a row closes the menu and passes
 * the row's index and text to the callback.
 * Colors are color resources aligned with the end of the list: with as many colors as texts each
 * row gets its own; one color more than texts colors the cancel row with the first.
 */
public class DMenuBU {

    public interface Callback {
        void onSelected(int position, String text);
    }

    private final Context ctx;
    private String[] texts;
    private int[] colors;
    private Callback callback;

    private DMenuBU(Context ctx) {
        this.ctx = ctx;
    }

    public static DMenuBU obtain(Context ctx) {
        return new DMenuBU(ctx);
    }

    public DMenuBU texts(String... texts) {
        this.texts = texts;
        return this;
    }

    public DMenuBU colors(int... colorRes) {
        this.colors = colorRes;
        return this;
    }

    public DMenuBU callback(Callback callback) {
        this.callback = callback;
        return this;
    }

    public Dialog show() {
        Dialog dlg = new Dialog(ctx);
        LinearLayout list = new LinearLayout(ctx);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.WHITE);

        int n = texts == null ? 0 : texts.length;
        // offset aligns colors with the end of the list: with 3 colors and 2 texts it is 1, so row
        // 0 gets colors[1] and row 1 gets colors[2]; with 1 color and 3 texts it is -2, so only
        // row 2 is colored.
        int offset = colors == null ? 0 : colors.length - n;
        for (int i = 0; i < n; i++) {
            final int pos = i;
            TextView row = row(texts[i], offset + i >= 0 && colors != null ? colors[offset + i] : 0);
            // The menu is dismissed before the callback runs, and the callback gets the row index
            // as shown, starting at 0.
            row.setOnClickListener(v -> {
                dlg.dismiss();
                if (callback != null) callback.onSelected(pos, texts[pos]);
            });
            list.addView(row);
            list.addView(divider());
        }
        // The cancel row takes colors[0] only when there are more colors than texts; otherwise it
        // stays black.
        TextView cancel = row(ctx.getString(R.string.HX_cancel), offset > 0 ? colors[0] : 0);
        // cancel() closes the menu without calling the callback, the same as the back key.
        cancel.setOnClickListener(v -> dlg.cancel());
        list.addView(cancel);

        // Must come before setContentView, since window features cannot be requested once content
        // is added.
        dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dlg.setContentView(list);
        Window win = dlg.getWindow();
        if (win != null) {
            win.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            win.setGravity(Gravity.BOTTOM);
            win.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        dlg.show();
        return dlg;
    }

    private TextView row(String text, int colorRes) {
        TextView tv = new TextView(ctx);
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // A resource id of 0 means no color was given, so the text is black.
        tv.setTextColor(colorRes != 0 ? ContextCompat.getColor(ctx, colorRes) : Color.BLACK);
        int pad = dp(14);
        tv.setPadding(pad, pad, pad, pad);
        tv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return tv;
    }

    private View divider() {
        View v = new View(ctx);
        v.setBackgroundColor(Color.LTGRAY);
        // The divider is one raw pixel high, not converted with dp.
        v.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        return v;
    }

    private int dp(int dp) {
        // The cast truncates: 14 dp at density 2.75 gives 38.5, so 38 px.
        return (int) (dp * ctx.getResources().getDisplayMetrics().density);
    }
}
