package app.api;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import c7.f_2;

import c9.c0_2;
import c9.z_2;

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

import app.format.ResourceIds2;

import z9.j_2;

/**
 * Wraps calls with a loading dialog, network check, error mapping and result toasts; most execute*
 * overloads funnel into executeInternal.
 */
public abstract class BaseApiRequest extends Request {

    private final RequestHooks hooks;

    protected abstract void configure(c0_2 client);


    private final RequestOptions defaultOptions = new RequestOptions();

    /**
     * hooks is set before initialize(), so an override that runs from it, such as onInit or
     * getInterceptor, sees it.
     */
    public BaseApiRequest(Context context, String label, RequestHooks hooks) {
        super(context, label, true);
        this.hooks = hooks;
        initialize();
    }

    /**
     * Success shows a message only when successMsg resolves to text. Errors fall back to the
     * server Message, and quietOnError silences them. Success toasts are short and error toasts
     * are long.
     */
    private void showResult(ApiResponse response, Activity act, boolean useDialog, boolean quietOnError, Object errorMsg, Object successMsg) {
        dismissLoading();
        if (response.Code == 0) {
            String text = resolveMessage(successMsg);
            if (TextUtils.isEmpty(text)) return;
            if (useDialog && act != null) DialogPool.Toast(act, text);
            else Toast.makeText(sCtx, text, 0).show();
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
                Toast.makeText(sCtx, text, 1).show();
            }
        }
    }

    /**
     * A positive Integer is a string resource id. Zero, negative numbers, null and other types
     * such as Boolean give "", which callers treat as "show nothing".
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
     * Dismisses any earlier dialog first. A non-null return is a ready result that skips the
     * request; null means the request should proceed.
     */
    private <D> f_2<ApiResponse<D>> beginLoading(Activity act, Object msgArg) {
        if (sDialog != null && sDialog.isShowing()) sDialog.dismiss();
        // Without an activity the request still runs, just with no loading dialog.
        if (act == null) return null;
        if (act.isFinishing() || act.isDestroyed()) {
            // The activity is going away: skip the request with a non-zero code.
            ApiResponse<D> busy = new ApiResponse<D>();
            // Code 2 is non-zero, so Succeed() is false and the Code == 0 checks downstream reject
            // it.
            busy.Code = 2;
            return f_2.H(busy);
        }
        sDialog = DLoading.show(act, resolveMessage(msgArg));
        return null;
    }

    /**
     * A missing Data becomes an empty list, never null. Any other Data is cast unchecked.
     */
    private static List extractList(ApiResponse res) throws Throwable {
        if (res.Data == null) return new ArrayList();
        return (List) res.Data;
    }

    /**
     * The result depends only on connectivity. When offline it shows a short toast and closes the
     * loading dialog itself.
     */
    private boolean checkNetwork(ApiResponse response) throws Throwable {
        if (AppInfo.isNetActive(sCtx)) {
            return true;
        }
        Toast.makeText(sCtx, ResourceIds2.noNetwork, 0).show();
        if (sDialog != null) {
            sDialog.dismiss();
        }
        return false;
    }

    /**
     * Every error becomes Code 1. Exception types not listed leave Message null, so showResult
     * stays silent unless an errorMsg was supplied.
     */
    private ApiResponse mapError(Throwable t) throws Throwable {
        ApiResponse response = new ApiResponse();
        if (t instanceof SocketTimeoutException) {
            response.Message = sCtx.getString(ResourceIds2.requestTimeout);
        } else if ((t instanceof j_2) || (t instanceof SocketException)) {
            response.Message = sCtx.getString(ResourceIds2.connectionFailed);
        } else if (t instanceof UnknownHostException) {
            response.Message = sCtx.getString(ResourceIds2.connectionFailed);
        } else if (t instanceof MismatchedInputException) {
            response.Message = sCtx.getString(ResourceIds2.dataFormatError);
        }
        t.printStackTrace();
        response.Code = 1;
        return response;
    }

    /**
     * Shows a short toast only when msg resolves to non-empty text, and returns input unchanged.
     */
    private ApiResponse toastAndPass(Object msg, ApiResponse input) throws Throwable {
        String str = resolveMessage(msg);
        if (!"".equals(str)) {
            Toast.makeText(sCtx, str, 0).show();
        }
        return input;
    }

    /**
     * expected is the success message. A Boolean, as the executeQuiet and executeWithHint paths
     * pass, resolves to "" and shows nothing.
     */
    public <D> f_2<ApiResponse<D>> executeChecked(f_2<ApiResponse<D>> call, Activity activity, Object msg, boolean quietOnError, Object expected) {
        return executeInternal(call, activity, msg, false, quietOnError, null, expected, null)
                .U(res -> res.Code == 0);
    }

    public <D> f_2<D> executeDataWith(f_2<ApiResponse<D>> call, Activity activity, Object msg, boolean quietOnError) {
        // Needs both Code 0 and non-null Data before unwrapping Data.
        return executeWithMessageFlag(call, activity, msg, quietOnError)
            .U(res -> res.Code == 0 && res.Data != null).I(res -> res.Data);
    }

    public <D> f_2<List<D>> executeList(f_2<ApiResponse<List<D>>> call) {
        return executeSimple(call).I(res -> extractList(res));
    }

    public <D> f_2<ApiResponse<D>> executeInternal(f_2<ApiResponse<D>> call, Activity activity, Object msg, boolean useDialog, boolean quietOnError, Object failText, Object expected, c7.l_2 ioScheduler) {
        // A finishing or destroyed activity returns the Code 2 result without running call.
        f_2<ApiResponse<D>> earlyReturn = beginLoading(activity, msg);
        if (earlyReturn != null) {
            return earlyReturn;
        }
        if (ioScheduler == null) {
            ioScheduler = s7.a_2.c();
        }
        BaseApiRequest self = this;
        // mapError is chained before handleResult, so thrown errors reach showResult as a Code 1
        // response.
        return call
                .U(res -> self.checkNetwork(res))
                .T(ioScheduler)
                .J(b7.b_2.c())
                .M(err -> self.mapError(err))
                .i(hooks.createTransformer(call))
                .I(res -> self.handleResult(activity, useDialog, quietOnError, failText, expected, res));
    }

    public <D> f_2<ApiResponse<D>> executeWithHintMessage(f_2<ApiResponse<D>> call, Activity activity, Object msg) {
        // msg is the success text, not the loading text; the loading dialog gets no message.
        return executeInternal(call, activity, null, false, false, null, msg, null)
                .U(res -> res.Succeed())
                .I(res -> toastAndPass(msg, res));
    }

    @Override
    protected c0_2 onInit(c0_2.a_2 builder) {
        c0_2 client = hooks.createConfig(builder);
        configure(client);
        return client;
    }

    public <D> f_2<ApiResponse<D>> executeWithOptions(f_2<ApiResponse<D>> call, RequestOptions opts) {
        // A null opts uses the shared defaults: no activity, no messages and the default
        // scheduler.
        if (opts == null) opts = defaultOptions;
        return executeInternal(call, opts.activity, opts.loadingMessage, opts.useDialog, opts.quietOnError, opts.errorMessage, opts.resultMessage, opts.scheduler)
                .U(res -> res.Code == 0);
    }

    private void dismissLoading() {
        if (sDialog != null) {
            sDialog.dismiss();
        }
    }

    private ApiResponse handleResult(Activity act, boolean useDialog, boolean quietOnError, Object errorMsg, Object successMsg, ApiResponse response) throws Throwable {
        showResult(response, act, useDialog, quietOnError, errorMsg, successMsg);
        return response;
    }

    public <D> f_2<ApiResponse<D>> executeWithActivity(f_2<ApiResponse<D>> call, Activity activity) {
        return executeQuiet(call, activity, false);
    }

    public <D> f_2<ApiResponse<D>> executeWithHint(f_2<ApiResponse<D>> call, Activity activity, Object msg) {
        return executeWithHintFlag(call, activity, msg, Boolean.FALSE);
    }

    public <D> f_2<ApiResponse<D>> executeWithHintFlag(f_2<ApiResponse<D>> call, Activity activity, Object msg, Object expected) {
        return executeChecked(call, activity, msg, false, expected);
    }

    public <D> f_2<ApiResponse<D>> executeQuiet(f_2<ApiResponse<D>> call, Activity activity, boolean flag) {
        return executeWithHintFlag(call, activity, null, flag);
    }

    public <D> f_2<D> executeForData(f_2<ApiResponse<D>> call) {
        return executeDataQuiet(call, null, false);
    }

    public <D> f_2<D> executeDataWithActivity(f_2<ApiResponse<D>> call, Activity activity) {
        return executeDataQuiet(call, activity, false);
    }

    public <D> f_2<D> executeDataWithHint(f_2<ApiResponse<D>> call, Activity activity, Object msg) {
        return executeDataWith(call, activity, msg, false);
    }

    public <D> f_2<D> executeDataQuiet(f_2<ApiResponse<D>> call, Activity activity, boolean quietOnError) {
        // An empty loading message still shows the dialog when an activity is given, just without
        // text.
        return executeDataWith(call, activity, "", quietOnError);
    }

    public <D> f_2<ApiResponse<D>> executeSimple(f_2<ApiResponse<D>> call) {
        return executeWithFlag(call, null, false);
    }

    public <D> f_2<ApiResponse<D>> executeWithActivityOnly(f_2<ApiResponse<D>> call, Activity activity) {
        return executeInternal(call, activity, null, false, false, null, null, null);
    }

    public <D> f_2<ApiResponse<D>> executeWithMessage(f_2<ApiResponse<D>> call, Activity activity, Object msg) {
        return executeInternal(call, activity, msg, false, false, null, null, null);
    }

    public <D> f_2<ApiResponse<D>> executeWithMessageFlag(f_2<ApiResponse<D>> call, Activity activity, Object msg, boolean quietOnError) {
        return executeInternal(call, activity, msg, false, quietOnError, null, null, null);
    }

    public <D> f_2<ApiResponse<D>> executeWithFlag(f_2<ApiResponse<D>> call, Activity activity, boolean quietOnError) {
        return executeInternal(call, activity, null, false, quietOnError, null, null, null);
    }

    public <D> f_2<ApiResponse<D>> executeWithFlagNoActivity(f_2<ApiResponse<D>> call, boolean quietOnError) {
        return executeInternal(call, null, null, false, quietOnError, null, null, null);
    }

    /**
     * Builder-style setters return this so they can be chained.
     */
    public static class RequestOptions {
        Activity activity = null;
        Object loadingMessage = null;
        boolean useDialog = false;
        boolean quietOnError = false;
        Object errorMessage = null;
        Object resultMessage = null;
        c7.l_2 scheduler = null;

        public RequestOptions setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public RequestOptions setShowToast(boolean useDialog) {
            this.useDialog = useDialog;
            return this;
        }

        public RequestOptions setFailureMessage(Object obj) {
            this.resultMessage = obj;
            return this;
        }
    }

    public interface RequestHooks {
        c0_2 createConfig(c0_2.a_2 builder);

        <D> c7.j_2<ApiResponse<D>, ApiResponse<D>> createTransformer(f_2<ApiResponse<D>> call);

        z_2 getInterceptor2();
    }

    @Override
    protected z_2 getInterceptor() {
        return hooks.getInterceptor2();
    }

    public <D> f_2<ApiResponse<D>> executeDefault(f_2<ApiResponse<D>> call) {
        return executeQuiet(call, null, false);
    }
}
