/*
 * Passes an RxJava stream's Boolean export outcome through unchanged while reporting it, handing
 * the progress dialog, context and item list captured at construction to
 * ReportExporter.showExportResult on each apply.
 */
package app.export;

import android.app.ProgressDialog;
import android.content.Context;

import java.util.List;

import io.reactivex.rxjava3.functions.Function;

import app.util.ReportExporter;

public final class DismissDialogFunction implements Function {
    private final ProgressDialog dialog;
    private final Context context;
    /**
     * Raw list forwarded as is to showExportResult; this class never reads or changes it.
     */
    private final List items;

    public DismissDialogFunction(final ProgressDialog dialog, final Context context, final List items) {
        this.dialog = dialog;
        this.context = context;
        this.items = items;
    }

    @Override
    public final Object apply(final Object value) throws Throwable {
        // The value must be a Boolean. It is passed to ReportExporter.showExportResult and returned
        // unchanged.
        Boolean result = (Boolean) value;
        ReportExporter.showExportResult(dialog, context, items, result);
        return result;
    }
}
