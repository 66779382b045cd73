/*
 * Wraps RxJava calls that yield ApiResponse in a shared pipeline: an optional loading dialog,
 * subscription on an IO scheduler with delivery on the main thread, a network check, mapping of
 * errors to responses, a pluggable transformer, and a success or error toast. Every public execute
 * method is a thin preset that ends in executeInternal, then may filter to Code 0 or unwrap Data.
 * RequestHooks supply the OkHttp client, the interceptor and the per-call transformer. The
 * inherited loading dialog is shared state: beginLoading replaces it, and showResult and
 * checkNetwork dismiss it.
 */
package app.api;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableTransformer;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.schedulers.Schedulers;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import com.fasterxml.jackson.databind.exc.MismatchedInputException;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import rose.android.jlib.kit.AppInfo;
import rose.android.jlib.rqst.Request;
import rose.android.jlib.widget.dialog.DLoading;
import rose.android.jlib.widget.dialog.DialogPool;

import rose.android.jlib.R;

import retrofit2.HttpException;

public abstract class BaseApiRequest extends Request {

    /**
     * Source of the OkHttp client, the interceptor and the per-call transformer. onInit,
     * getInterceptor and executeInternal all read it, so it must not be null.
     */
    private final RequestHooks hooks;

    protected abstract void configure(OkHttpClient client);


    /**
     * Shared fallback that executeWithOptions uses when given null: no activity, no dialog, no
     * messages and the default IO scheduler.
     */
    private final RequestOptions defaultOptions = new RequestOptions();

    public BaseApiRequest(Context context, String label, RequestHooks hooks) {
        super(context, label, true);
        this.hooks = hooks;
        // hooks is assigned first because the onInit and getInterceptor overrides below
        // dereference it.
        initialize();
    }

    /**
     * Dismisses the loading dialog first. On Code 0 it shows successMsg for a short duration if
     * that resolves non-empty. Otherwise, unless quietOnError, it shows errorMsg or, failing that,
     * the server Message for a long duration. With useDialog and a non-null activity the text goes
     * through DialogPool instead of a plain Toast.
     */
    private void showResult(ApiResponse response, Activity act, boolean useDialog, boolean quietOnError, Object errorMsg, Object successMsg) {
        dismissLoading();
        if (response.Code == 0) {
            String text = resolveMessage(successMsg);
            if (TextUtils.isEmpty(text)) return;
            if (useDialog && act != null) DialogPool.Toast(act, text);
            else Toast.makeText(sCtx, text, Toast.LENGTH_SHORT).show();
        } else if (!quietOnError) {
            String text = resolveMessage(errorMsg);
            if (TextUtils.isEmpty(text)) {
                text = response.Message;
            }
            if (TextUtils.isEmpty(text)) {
                return;
            }
            if (useDialog && act != null) {
                DialogPool.Toast(act, text);
            } else {
                Toast.makeText(sCtx, text, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Turns a message argument into text. A positive Integer is looked up as a string resource,
     * and a String is returned as is. Anything else, including null, zero, a negative number or a
     * Boolean, gives an empty string, which callers treat as no message.
     */
    private String resolveMessage(Object msg) {
        if (msg instanceof Integer) {
            Integer num = (Integer) msg;
            if (num > 0) {
                return sCtx.getString(num);
            }
        }
        if (msg instanceof String) {
            return (String) msg;
        }
        return "";
    }

    /**
     * Returns null to let the request proceed, or a ready response to cut it short. Any visible
     * dialog is closed first, even when no activity is given.
     */
    private <D> Observable<ApiResponse<D>> beginLoading(Activity act, Object msgArg) {
        if (sDialog != null && sDialog.isShowing()) sDialog.dismiss();
        // No activity means no loading dialog, but the call still runs.
        if (act == null) return null;
        if (act.isFinishing() || act.isDestroyed()) {
            // The activity is going away: skip the request with a non-zero code.
            ApiResponse<D> busy = new ApiResponse<D>();
            // Code 2 is non-zero, so filters on Code 0 drop it. No network call, hook transformer
            // or toast happens for this response.
            busy.Code = 2;
            return Observable.just(busy);
        }
        // The dialog is kept so that later steps can dismiss it. A null or non-text msgArg shows
        // it with an empty message.
        sDialog = DLoading.show(act, resolveMessage(msgArg));
        return null;
    }

    private static List extractList(ApiResponse res) throws Throwable {
        // A null Data yields a fresh empty list, so subscribers of executeList never receive null.
        if (res.Data == null) return new ArrayList();
        return (List) res.Data;
    }

    /**
     * Used as a filter on each response that arrives. When the device reports no active network,
     * it toasts, dismisses the dialog and drops the response, so nothing reaches later steps or
     * subscribers.
     */
    private boolean checkNetwork(ApiResponse response) throws Throwable {
        if (AppInfo.isNetActive(sCtx)) {
            return true;
        }
        Toast.makeText(sCtx, R.string.HX_pleaseCheckNetConnectState, Toast.LENGTH_SHORT).show();
        if (sDialog != null) {
            sDialog.dismiss();
        }
        return false;
    }

    /**
     * Converts an upstream error into a Code 1 response so the stream completes normally.
     * Timeouts, HTTP, socket and unknown-host failures, and Jackson input mismatches get a
     * localized Message. Any other error leaves Message null, so showResult falls back to errorMsg
     * or shows nothing.
     */
    private <D> ApiResponse<D> mapError(Throwable t) throws Throwable {
        ApiResponse<D> response = new ApiResponse<>();
        if (t instanceof SocketTimeoutException) {
            response.Message = sCtx.getString(R.string.HX_socketTimeout);
        } else if ((t instanceof HttpException) || (t instanceof SocketException)) {
            response.Message = sCtx.getString(R.string.HX_invalidHttpRequest);
        } else if (t instanceof UnknownHostException) {
            response.Message = sCtx.getString(R.string.HX_invalidHttpRequest);
        } else if (t instanceof MismatchedInputException) {
            response.Message = sCtx.getString(R.string.HX_requestDataDeserializeError);
        }
        t.printStackTrace();
        response.Code = 1;
        return response;
    }

    /**
     * Side step for executeWithHintMessage: it shows the hint only when that resolves non-empty
     * and passes the response on untouched.
     */
    private ApiResponse toastAndPass(Object msg, ApiResponse input) throws Throwable {
        String str = resolveMessage(msg);
        if (!"".equals(str)) {
            Toast.makeText(sCtx, str, Toast.LENGTH_SHORT).show();
        }
        return input;
    }

    public <D> Observable<ApiResponse<D>> executeChecked(Observable<ApiResponse<D>> call, Activity activity, Object msg, boolean quietOnError, Object expected) {
        // expected serves as the success message. Only Code 0 responses pass the filter, and by
        // then any error toast has already been shown.
        return executeInternal(call, activity, msg, false, quietOnError, null, expected, null)
                .filter(res -> res.Code == 0);
    }

    public <D> Observable<D> executeDataWith(Observable<ApiResponse<D>> call, Activity activity, Object msg, boolean quietOnError) {
        // A Code 0 response with null Data is dropped, so the subscriber gets no emission rather
        // than a null.
        return executeWithMessageFlag(call, activity, msg, quietOnError)
            .filter(res -> res.Code == 0 && res.Data != null).map(res -> res.Data);
    }

    public <D> Observable<List<D>> executeList(Observable<ApiResponse<List<D>>> call) {
        // Runs without an activity or a loading dialog; extractList handles null Data.
        return executeSimple(call).map(res -> extractList(res));
    }

    public <D> Observable<ApiResponse<D>> executeInternal(Observable<ApiResponse<D>> call, Activity activity, Object msg, boolean useDialog, boolean quietOnError, Object failText, Object expected, Scheduler ioScheduler) {
        // A non-null result means the activity is finishing, so the stub response is returned in
        // place of the whole pipeline.
        Observable<ApiResponse<D>> earlyReturn = beginLoading(activity, msg);
        if (earlyReturn != null) {
            return earlyReturn;
        }
        if (ioScheduler == null) {
            ioScheduler = Schedulers.io();
        }
        BaseApiRequest self = this;
        // The order matters. The call runs on ioScheduler and results arrive on the main thread,
        // where toasts and dialogs are touched. The network filter sits before onErrorReturn, so
        // errors from both become Code 1 responses. The hook transformer then sees mapped errors
        // as well as replies, and the final map shows messages and passes the response through.
        return call
                .subscribeOn(ioScheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .filter(res -> self.checkNetwork(res))
                .onErrorReturn(err -> self.mapError(err))
                .compose(hooks.createTransformer(call))
                .map(res -> self.handleResult(activity, useDialog, quietOnError, failText, expected, res));
    }

    public <D> Observable<ApiResponse<D>> executeWithHintMessage(Observable<ApiResponse<D>> call, Activity activity, Object msg) {
        // The loading dialog gets no text. msg is shown only after a successful response, not as
        // the loading text.
        return executeInternal(call, activity, null, false, false, null, null, null)
                .filter(res -> res.Succeed())
                .map(res -> toastAndPass(msg, res));
    }

    @Override
    protected OkHttpClient onInit(OkHttpClient.Builder builder) {
        // The hooks build the client from the builder. The subclass's configure then receives that
        // same instance before it is returned.
        OkHttpClient client = hooks.createConfig(builder);
        configure(client);
        return client;
    }

    public <D> Observable<ApiResponse<D>> executeWithOptions(Observable<ApiResponse<D>> call, RequestOptions opts) {
        // Null options fall back to the shared defaults, which nothing in this class modifies.
        if (opts == null) opts = defaultOptions;
        return executeInternal(call, opts.activity, opts.loadingMessage, opts.useDialog, opts.quietOnError, opts.errorMessage, opts.resultMessage, opts.scheduler)
                .filter(res -> res.Code == 0);
    }

    private void dismissLoading() {
        if (sDialog != null) {
            sDialog.dismiss();
        }
    }

    private <D> ApiResponse<D> handleResult(Activity act, boolean useDialog, boolean quietOnError, Object errorMsg, Object successMsg, ApiResponse<D> response) throws Throwable {
        showResult(response, act, useDialog, quietOnError, errorMsg, successMsg);
        return response;
    }

    public <D> Observable<ApiResponse<D>> executeWithActivity(Observable<ApiResponse<D>> call, Activity activity) {
        // Same as executeQuiet with no success message; only Code 0 responses are emitted.
        return executeQuiet(call, activity, false);
    }

    public <D> Observable<ApiResponse<D>> executeWithHint(Observable<ApiResponse<D>> call, Activity activity, Object msg) {
        // Boolean.FALSE as the success message resolves to empty, so no success toast is shown.
        return executeWithHintFlag(call, activity, msg, Boolean.FALSE);
    }

    public <D> Observable<ApiResponse<D>> executeWithHintFlag(Observable<ApiResponse<D>> call, Activity activity, Object msg, Object expected) {
        return executeChecked(call, activity, msg, false, expected);
    }

    public <D> Observable<ApiResponse<D>> executeQuiet(Observable<ApiResponse<D>> call, Activity activity, boolean flag) {
        // The boolean becomes the success-message argument. As a Boolean it resolves to empty and
        // shows nothing.
        return executeWithHintFlag(call, activity, null, flag);
    }

    public <D> Observable<D> executeForData(Observable<ApiResponse<D>> call) {
        // With a null activity there is no loading dialog, and messages use plain toasts.
        return executeDataQuiet(call, null, false);
    }

    public <D> Observable<D> executeDataWithActivity(Observable<ApiResponse<D>> call, Activity activity) {
        return executeDataQuiet(call, activity, false);
    }

    public <D> Observable<D> executeDataWithHint(Observable<ApiResponse<D>> call, Activity activity, Object msg) {
        return executeDataWith(call, activity, msg, false);
    }

    public <D> Observable<D> executeDataQuiet(Observable<ApiResponse<D>> call, Activity activity, boolean quietOnError) {
        // An empty loading text is passed, so with an activity the dialog shows without a message.
        return executeDataWith(call, activity, "", quietOnError);
    }

    public <D> Observable<ApiResponse<D>> executeSimple(Observable<ApiResponse<D>> call) {
        // No activity means no loading dialog. Error toasts still show because quietOnError is
        // false.
        return executeWithFlag(call, null, false);
    }

    public <D> Observable<ApiResponse<D>> executeWithActivityOnly(Observable<ApiResponse<D>> call, Activity activity) {
        // Unlike executeWithActivity, this emits responses of every code, not only Code 0.
        return executeInternal(call, activity, null, false, false, null, null, null);
    }

    public <D> Observable<ApiResponse<D>> executeWithMessage(Observable<ApiResponse<D>> call, Activity activity, Object msg) {
        return executeInternal(call, activity, msg, false, false, null, null, null);
    }

    public <D> Observable<ApiResponse<D>> executeWithMessageFlag(Observable<ApiResponse<D>> call, Activity activity, Object msg, boolean quietOnError) {
        return executeInternal(call, activity, msg, false, quietOnError, null, null, null);
    }

    public <D> Observable<ApiResponse<D>> executeWithFlag(Observable<ApiResponse<D>> call, Activity activity, boolean quietOnError) {
        return executeInternal(call, activity, null, false, quietOnError, null, null, null);
    }

    public <D> Observable<ApiResponse<D>> executeWithFlagNoActivity(Observable<ApiResponse<D>> call, boolean quietOnError) {
        // Responses of every code are emitted, and no dialog is shown since there is no activity.
        return executeInternal(call, null, null, false, quietOnError, null, null, null);
    }

    /**
     * Options for executeWithOptions. Every field is package-private, and only activity, useDialog
     * and errorMessage have public setters.
     */
    public static class RequestOptions {
        Activity activity = null;
        Object loadingMessage = null;
        boolean useDialog = false;
        boolean quietOnError = false;
        Object errorMessage = null;
        Object resultMessage = null;
        Scheduler scheduler = null;

        public RequestOptions setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        /**
         * True routes messages through DialogPool on the activity instead of a plain Toast. It has
         * no effect when activity is null.
         */
        public RequestOptions setShowToast(boolean useDialog) {
            this.useDialog = useDialog;
            return this;
        }

        public RequestOptions setFailureMessage(Object obj) {
            this.errorMessage = obj;
            return this;
        }
    }

    /**
     * Supplied through the constructor to customize client building, interception and per-call
     * stream handling.
     */
    public interface RequestHooks {
        OkHttpClient createConfig(OkHttpClient.Builder builder);

        <D> ObservableTransformer<ApiResponse<D>, ApiResponse<D>> createTransformer(Observable<ApiResponse<D>> call);

        Interceptor getInterceptor2();
    }

    @Override
    protected Interceptor getInterceptor() {
        // The interceptor comes from the hooks rather than from this class.
        return hooks.getInterceptor2();
    }

    public <D> Observable<ApiResponse<D>> executeDefault(Observable<ApiResponse<D>> call) {
        // Runs with no activity or success message and emits only Code 0 responses.
        return executeQuiet(call, null, false);
    }
}
