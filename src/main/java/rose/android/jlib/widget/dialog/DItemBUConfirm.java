package rose.android.jlib.widget.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.util.List;

import rose.android.jlib.R;

/**
 * Bottom dialog to pick one item and confirm it. The items are texts, or a range of numbers shown
 * through a format. The callback gets the item's value (values[i] when values are given, the
 * number for a range, else the index) and its text; the anchor, if any, shows the picked text,
 * keeps the value as its tag (Integer) and preselects the item that matches its current text.
 */
public class DItemBUConfirm {

    public interface Callback {
        void onConfirm(int value, String text);
    }

    private final Context ctx;
    private Object title;
    private Object btn;
    private String[] texts;
    private int[] values;
    private int rangeMin;
    private boolean ranged;
    private TextView anchor;
    private Callback callback;

    private DItemBUConfirm(Context ctx) {
        this.ctx = ctx;
    }

    public static DItemBUConfirm obtain(Context ctx) {
        return new DItemBUConfirm(ctx);
    }

    public DItemBUConfirm title(Object title) {
        this.title = title;
        return this;
    }

    /** Confirm button text: String or string resource id. */
    public DItemBUConfirm btn(Object btn) {
        this.btn = btn;
        return this;
    }

    public DItemBUConfirm texts(String... texts) {
        this.texts = texts;
        this.ranged = false;
        return this;
    }

    public DItemBUConfirm texts(List<String> texts) {
        return texts(texts.toArray(new String[0]));
    }

    public DItemBUConfirm values(int... values) {
        this.values = values;
        return this;
    }

    /** Items min..max (inclusive), each shown as String.format(format, number). */
    public DItemBUConfirm range(int min, int max, String format) {
        texts = new String[Math.max(0, max - min + 1)];
        for (int i = 0; i < texts.length; i++) texts[i] = String.format(format, min + i);
        rangeMin = min;
        ranged = true;
        return this;
    }

    public DItemBUConfirm anchor(TextView anchor) {
        this.anchor = anchor;
        return this;
    }

    public DItemBUConfirm callback(Callback callback) {
        this.callback = callback;
        return this;
    }

    /** Shows the items on a wheel with a confirm button. */
    public AlertDialog show() {
        if (texts == null || texts.length == 0) return null;
        NumberPicker picker = new NumberPicker(ctx);
        picker.setMinValue(0);
        picker.setMaxValue(texts.length - 1);
        picker.setDisplayedValues(texts);
        picker.setWrapSelectorWheel(false);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        picker.setValue(preselected());
        AlertDialog dlg = builder()
                .setView(picker)
                .setPositiveButton(buttonText(), (d, w) -> confirm(picker.getValue()))
                .create();
        return showAtBottom(dlg);
    }

    /** Shows the items as a single-choice list with a confirm button. */
    public AlertDialog show4select() {
        if (texts == null || texts.length == 0) return null;
        final int[] checked = {preselected()};
        AlertDialog dlg = builder()
                .setSingleChoiceItems(texts, checked[0], (d, w) -> checked[0] = w)
                .setPositiveButton(buttonText(), (d, w) -> confirm(checked[0]))
                .create();
        return showAtBottom(dlg);
    }

    private AlertDialog.Builder builder() {
        return new AlertDialog.Builder(ctx)
                .setTitle(DialogHelper.text(ctx, title))
                .setNegativeButton(R.string.HX_cancel, null);
    }

    private CharSequence buttonText() {
        CharSequence t = DialogHelper.text(ctx, btn);
        return t != null ? t : ctx.getText(R.string.HX_confirm);
    }

    private int preselected() {
        if (anchor != null && anchor.getText() != null) {
            String cur = anchor.getText().toString();
            for (int i = 0; i < texts.length; i++) if (texts[i].equals(cur)) return i;
        }
        return 0;
    }

    private void confirm(int idx) {
        if (idx < 0 || idx >= texts.length) return;
        int value = values != null && idx < values.length ? values[idx] : ranged ? rangeMin + idx : idx;
        if (anchor != null) {
            anchor.setText(texts[idx]);
            anchor.setTag(value);
        }
        if (callback != null) callback.onConfirm(value, texts[idx]);
    }

    private static AlertDialog showAtBottom(AlertDialog dlg) {
        Window win = dlg.getWindow();
        if (win != null) win.setGravity(Gravity.BOTTOM);
        dlg.show();
        return dlg;
    }
}
