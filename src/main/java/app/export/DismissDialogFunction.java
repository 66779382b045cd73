package app.export;

import android.app.ProgressDialog;
import android.content.Context;

import java.util.List;

import f.a.u.f_2;

public final class DismissDialogFunction implements f_2 {
    private final ProgressDialog dialog;
    private final Context context;
    private final List items;

    public DismissDialogFunction(final ProgressDialog dialog, final Context context, final List items) {
        this.dialog = dialog;
        this.context = context;
        this.items = items;
    }

    @Override
    public final Object apply(final Object value) throws Exception {
        // The value must be a Boolean. It is passed to AppUtils.handleResult and returned
        // unchanged.
        Boolean result = (Boolean) value;
        AppUtils.handleResult(dialog, context, items, result);
        return result;
    }
}
