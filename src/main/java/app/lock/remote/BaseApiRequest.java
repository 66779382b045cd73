/*
 * Wraps Retrofit Observables of ApiResult with threading, a loading dialog, a network check, error
 * conversion and toast feedback. Each of the other request methods ends in executeRequest, either
 * directly or through overloads that fill in defaults. Some of them then keep only Code 0 results
 * or unwrap Data. executeRequest first runs showLoading, which can end the request early.
 * Otherwise it subscribes on a background scheduler, observes on the main thread, drops results
 * while the network is down, turns errors into Code 1 results, applies the configured transformer
 * and runs handleResult. The loading dialog is held in sDialog, which each request dismisses and
 * replaces.
 */
package app.lock.remote;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.fasterxml.jackson.databind.exc.MismatchedInputException;

import app.format.StringIds;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Interceptor;

import retrofit2.HttpException;

import rose.android.jlib.kit.AppInfo;
import rose.android.jlib.rqst.Request;
import rose.android.jlib.widget.dialog.DLoading;
import rose.android.jlib.widget.dialog.DialogPool;

///
/// @description API 基础请求类，封装 Retrofit 请求处理、结果转换、Loading 弹窗和错误处理
///
public abstract class BaseApiRequest extends Request {
    ///
    /// @description 请求配置接口，定义 API 网关的通用行为
    ///
    public interface RequestConfig {
        /**
         * Supplies the interceptor that getInterceptor returns.
         */
        Interceptor createInterceptor();

        /**
         * Receives the builder in onInit; the client it returns is the one configure() sees and
         * onInit hands back.
         */
        OkHttpClient buildRequest(OkHttpClient.Builder builder);

        <D> ObservableTransformer<ApiResult<D>, ApiResult<D>> createTransformer(Observable<ApiResult<D>> source);
    }

    /**
     * getInterceptor, onInit and executeRequest all read this.
     */
    private final RequestConfig config;

    <D> Observable<List<D>> requestList(Observable<ApiResult<List<D>>> source) {
        // Code is not checked here, so an error result also reaches this map and yields an empty
        // list when its Data is null.
        return requestResultDefault(source).map(result ->
                result.Data == null ? new ArrayList<>() : result.Data);
    }

    <D> Observable<D> requestData(Observable<ApiResult<D>> source) {
        // With no activity there is no dialog, and error toasts still show because silent is
        // false.
        return requestDataWithFlag(source, null, false);
    }

    <D> Observable<D> requestDataWithDialog(Observable<ApiResult<D>> source, Activity activity) {
        return requestDataWithFlag(source, activity, false);
    }

    <D> Observable<D> requestDataWithFlag(Observable<ApiResult<D>> source, Activity activity, boolean silent) {
        // The dialog, when an activity is given, opens with an empty message.
        return requestDataWithMessage(source, activity, "", silent);
    }

    <D> Observable<D> requestDataWithMessage(Observable<ApiResult<D>> source, Activity activity, Object loadingMsg) {
        return requestDataWithMessage(source, activity, loadingMsg, false);
    }

    <D> Observable<D> requestDataWithMessage(Observable<ApiResult<D>> source, Activity activity, Object loadingMsg, boolean silent) {
        // Only results with Code 0 and non-null Data pass. Any other result has already been
        // through handleResult's toast, then is dropped, so the subscriber sees completion without
        // a value.
        return requestResultWithFlags(source, activity, loadingMsg, silent).filter(result ->
                result.Code == 0 && result.Data != null).map(result -> result.Data);
    }

    <D> Observable<ApiResult<D>> requestResultDefault(Observable<ApiResult<D>> source) {
        return requestResult(source, null, false);
    }

    <D> Observable<ApiResult<D>> requestResult(Observable<ApiResult<D>> source, Activity activity) {
        // Opens a dialog when activity is set and never hides error toasts.
        return executeRequest(source, activity, null, false, false, null, null, null);
    }

    <D> Observable<ApiResult<D>> requestResultSimple(Observable<ApiResult<D>> source) {
        return requestResultWithDialogFlag(source, null, false);
    }

    <D> Observable<ApiResult<D>> requestResultWithDialog(Observable<ApiResult<D>> source, Activity activity) {
        return requestResultWithDialogFlag(source, activity, false);
    }

    <D> Observable<ApiResult<D>> requestResultWithDialogFlag(Observable<ApiResult<D>> source, Activity activity, boolean silent) {
        return requestResultWithTipFlag(source, activity, null, silent);
    }

    <D> Observable<ApiResult<D>> requestResultWithFlags(Observable<ApiResult<D>> source, Activity activity, Object loadingMsg, boolean silent) {
        return executeRequest(source, activity, loadingMsg, false, silent, null, null, null);
    }

    <D> Observable<ApiResult<D>> requestResultWithTip(Observable<ApiResult<D>> source, Activity activity, Object tipMsg) {
        return requestResultWithTipFlag(source, activity, tipMsg, false);
    }

    <D> Observable<ApiResult<D>> requestResultWithTipFlag(Observable<ApiResult<D>> source, Activity activity, Object tipMsg, Object silent) {
        // silent is an Object here, and Boolean.TRUE.equals turns null or any non-Boolean into
        // false. tipMsg is passed on as the loading-dialog text.
        return requestResultWithToast(source, activity, tipMsg, Boolean.TRUE.equals(silent), null);
    }

    <D> Observable<ApiResult<D>> requestResultWithMessage(Observable<ApiResult<D>> source, Activity activity, Object loadingMsg) {
        return executeRequest(source, activity, loadingMsg, false, false, null, null, null);
    }

    <D> Observable<ApiResult<D>> requestResultWithToast(Observable<ApiResult<D>> source, Activity activity, Object loadingMsg, boolean silent, Object errorMsg) {
        // Only Code 0 results get through; failures are handled by handleResult and then dropped.
        return executeRequest(source, activity, loadingMsg, false, silent, null, errorMsg, null).filter(result -> result.Code == 0);
    }

    <D> Observable<ApiResult<D>> requestResultFlag(Observable<ApiResult<D>> source, boolean silent) {
        // silent lands in the hideOnError slot, so true suppresses error toasts.
        return executeRequest(source, null, null, false, silent, null, null, null);
    }

    <D> Observable<ApiResult<D>> requestResult(Observable<ApiResult<D>> source, Activity activity, boolean silent) {
        return executeRequest(source, activity, null, false, silent, null, null, null);
    }

    <D> Observable<ApiResult<D>> requestWithError(Observable<ApiResult<D>> source, Activity activity, Object loadingMsg) {
        // A dialog, if opened, gets empty text. loadingMsg is instead toasted (short) after each
        // Code 0 result, and skipped when it resolves to "".
        return executeRequest(source, activity, null, false, false, null, null, null)
                .filter(result -> result.Code == 0)
                .map(result -> {
                    String msg = resolveMessage(loadingMsg);
                    if (!"".equals(msg)) {
                        Toast.makeText(sCtx, msg, Toast.LENGTH_SHORT).show();
                    }
                    return result;
                });
    }

    <D> Observable<ApiResult<D>> executeRequest(Observable<ApiResult<D>> source, Activity activity, Object loadingMsg, boolean overrideExisting, boolean hideOnError, Object errorMsg, Object successMsg, Scheduler scheduler) {
        // Must run before subscribing. For a finishing or destroyed activity it returns a ready
        // Code 2 result, so the source is never subscribed, no network call is made and
        // handleResult is not reached.
        Observable<ApiResult<D>> early = showLoading(activity, loadingMsg);
        if (early != null) {
            return early;
        }
        // A null scheduler means the network work runs on the IO scheduler.
        if (scheduler == null) {
            scheduler = Schedulers.io();
        }
        // observeOn the main thread comes before the filter, the toasts and the dialog calls, all
        // of which touch UI.
        return source
                .subscribeOn(scheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .filter(result -> {
                    // The network is checked when a result arrives, not before the call. While
                    // offline the result is dropped, so handleResult never runs for it, and the
                    // dialog is closed here instead.
                    boolean active = AppInfo.isNetActive(sCtx);
                    if (!active) {
                        Toast.makeText(sCtx, StringIds.HX_pleaseCheckNetConnectState, Toast.LENGTH_SHORT).show();
                        if (sDialog != null) {
                            sDialog.dismiss();
                        }
                    }
                    return active;
                })
                .onErrorReturn(throwable -> {
                    // Errors become an ordinary Code 1 result, so the stream completes normally
                    // and handleResult can toast the message. Exception types not listed leave
                    // Message unset, and then only errorMsg can produce a toast.
                    ApiResult<D> errorResp = new ApiResult<>();
                    if (throwable instanceof SocketTimeoutException) {
                        errorResp.Message = sCtx.getString(StringIds.HX_socketTimeout);
                    } else if (throwable instanceof HttpException || throwable instanceof SocketException) {
                        errorResp.Message = sCtx.getString(StringIds.HX_invalidHttpRequest);
                    } else if (throwable instanceof UnknownHostException) {
                        errorResp.Message = sCtx.getString(StringIds.HX_invalidHttpRequest);
                    } else if (throwable instanceof MismatchedInputException) {
                        errorResp.Message = sCtx.getString(StringIds.HX_requestDataDeserializeError);
                    }
                    throwable.printStackTrace();
                    errorResp.Code = 1;
                    return errorResp;
                })
                .compose(config.createTransformer(source))
                .map(result -> {
                    // Runs last, so the dialog is dismissed only once the transformer lets a
                    // result through.
                    handleResult(result, activity, overrideExisting, hideOnError, errorMsg, successMsg);
                    return result;
                });
    }

    /**
     * silent receives executeRequest's overrideExisting value. When it is true and an activity
     * exists, messages go through DialogPool.Toast on that activity instead of a system Toast.
     */
    private void handleResult(ApiResult result, Activity activity, boolean silent, boolean hideOnError, Object errorMsg, Object successMsg) {
        // Dismissed first for every outcome, before any early return.
        dismissLoading();
        if (result.Code == 0) {
            String msg = resolveMessage(successMsg);
            if (TextUtils.isEmpty(msg)) {
                return;
            }
            if (silent && activity != null) {
                DialogPool.Toast(activity, msg);
            } else {
                Toast.makeText(sCtx, msg, Toast.LENGTH_SHORT).show();
            }
        } else {
            if (hideOnError) {
                return;
            }
            // An explicit errorMsg wins over the server Message. For example, errorMsg null with
            // Message "timeout" resolves to "", falls back to "timeout", and shows a long toast.
            String msg = resolveMessage(errorMsg);
            if (TextUtils.isEmpty(msg)) {
                msg = result.Message;
            }
            if (TextUtils.isEmpty(msg)) {
                return;
            }
            if (silent && activity != null) {
                DialogPool.Toast(activity, msg);
            } else {
                Toast.makeText(sCtx, msg, Toast.LENGTH_LONG).show();
            }
        }
    }

    private void dismissLoading() {
        if (sDialog != null) {
            sDialog.dismiss();
        }
    }

    private <D> Observable<ApiResult<D>> showLoading(Activity activity, Object loadingMsg) {
        // A dialog still showing from an earlier request is closed even when no new one opens
        // because activity is null.
        if (sDialog != null && sDialog.isShowing()) {
            sDialog.dismiss();
        }
        if (activity != null) {
            if (activity.isFinishing() || activity.isDestroyed()) {
                ApiResult<D> result = new ApiResult<>();
                // Code 2 is distinct from the Code 1 used for request errors; callers that filter
                // on Code 0 drop it.
                result.Code = 2;
                return Observable.just(result);
            }
            sDialog = DLoading.show(activity, resolveMessage(loadingMsg));
        }
        // null tells executeRequest to go on with the real request.
        return null;
    }

    /**
     * An Integer above 0 is read as a string resource id. Zero or negative Integers, null and
     * non-String objects all give "", so 0 resolves to "".
     */
    private String resolveMessage(Object msg) {
        if (msg instanceof Integer) {
            int resId = (Integer) msg;
            if (resId > 0) {
                return sCtx.getString(resId);
            }
        }
        return msg instanceof String ? (String) msg : "";
    }

    BaseApiRequest(Context context, String tag, RequestConfig config) {
        super(context, tag, true);
        // getInterceptor and onInit both dereference config, so it is assigned before initialize()
        // runs.
        this.config = config;
        initialize();
    }

    @Override
    protected Interceptor getInterceptor() {
        return config.createInterceptor();
    }

    @Override
    protected OkHttpClient onInit(OkHttpClient.Builder builder) {
        // The config builds the client from the builder; configure then lets the subclass act on
        // that same client before it is returned.
        OkHttpClient result = config.buildRequest(builder);
        configure(result);
        return result;
    }

    /**
     * Called from onInit with the client that the config built.
     */
    protected abstract void configure(OkHttpClient client);
}
