package rose.android.jlib.widget.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

/**
 * Popup list of texts under an anchor view. A picked item goes to the callback as (text, extra,
 * index), extra being null as items carry no data; with fillAfterSelect a TextView anchor shows
 * the picked text.
 */
public class PopItem {

    public interface Callback {
        void onSelected(String text, Object extra, int index);
    }

    private Activity act;
    private View anchor;
    private String[] texts;
    private boolean fillAfterSelect;
    private int gravity = Gravity.NO_GRAVITY;
    private Callback callback;

    private PopItem() {
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private final PopItem p = new PopItem();

        public Builder act(Activity act) {
            p.act = act;
            return this;
        }

        public Builder anchor(View anchor) {
            p.anchor = anchor;
            return this;
        }

        public Builder texts(String... texts) {
            p.texts = texts;
            return this;
        }

        public Builder fillAfterSelect(boolean fill) {
            p.fillAfterSelect = fill;
            return this;
        }

        /** Gravity of the popup relative to the anchor (Gravity constants). */
        public Builder gravity(int gravity) {
            p.gravity = gravity;
            return this;
        }

        public Builder callback(Callback callback) {
            p.callback = callback;
            return this;
        }

        public PopItem create() {
            return p;
        }
    }

    public PopItem callback(Callback callback) {
        this.callback = callback;
        return this;
    }

    public PopItem show() {
        if (act == null || anchor == null || texts == null) return this;
        PopupMenu menu = new PopupMenu(act, anchor, gravity);
        for (int i = 0; i < texts.length; i++) {
            menu.getMenu().add(Menu.NONE, i, i, texts[i]);
        }
        menu.setOnMenuItemClickListener(item -> {
            int idx = item.getItemId();
            if (fillAfterSelect && anchor instanceof TextView) ((TextView) anchor).setText(texts[idx]);
            if (callback != null) callback.onSelected(texts[idx], null, idx);
            return true;
        });
        menu.show();
        return this;
    }
}
