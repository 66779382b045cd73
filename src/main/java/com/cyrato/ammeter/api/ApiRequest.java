/*
 * Base class that wraps API observables into UI-aware pipelines. execute shows a loading dialog
 * and runs the request on a background scheduler. It turns transport and parse errors into failed
 * results, retries once after an automatic re-login, lets the subclass recover the result, then
 * dismisses the dialog and toasts the outcome. The many requestData, requestResult, requestResult2
 * and requestList overloads only preset execute's arguments, then optionally keep Code 0 results
 * or unwrap Data. The loading dialog is the shared sDialog, so starting one request dismisses any
 * dialog still shown by another.
 */
package com.cyrato.ammeter.api;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.fasterxml.jackson.databind.exc.MismatchedInputException;
import com.cyrato.ammeter.R;
import com.cyrato.ammeter.db2.entity.User;
import app.ammeter.util.UserSession;
import com.cyrato.ammeter.ui.activity.user.ALogin;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.ObservableTransformer;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Predicate;
import api.ApiResult;
import api.AmmeterApi2;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.HttpException;

import rose.android.jlib.kit.AppInfo;
import rose.android.jlib.rqst.Request;
import rose.android.jlib.widget.dialog.DLoading;
import rose.android.jlib.widget.dialog.DialogPool;

public abstract class ApiRequest extends Request {

    ApiRequest(Context context, String tag) {
        super(context, tag);
    }

    /**
     * Used only for re-login; while it is null, a result with code 1018 passes through withRelogin
     * unchanged.
     */
    AmmeterApi2 api;

    <D> Observable<D> requestData(Observable<ApiResult<D>> ro) {
        // Resolves to the (Activity, boolean) overload because false is an exact boolean match;
        // with no activity no loading dialog appears, and only Code 0 results with non-null Data
        // reach the subscriber.
        return requestData(ro, null, false);
    }

    <D> Observable<List<D>> requestList(Observable<ApiResult<List<D>>> ro, Activity activity) {
        // requestResult2 does not filter on Code, so the filter here drops failed results; a
        // success with null Data becomes an empty list instead of being dropped.
        return requestResult2(ro, activity)
                .filter((Predicate<ApiResult<List<D>>>) apiResult -> apiResult.Code == 0)
                .map(new Function<ApiResult<List<D>>, List<D>>() {
                    @Override
                    public List<D> apply(ApiResult<List<D>> apiResult) {
                        return apiResult.Data == null ? new ArrayList<D>() : apiResult.Data;
                    }
                });
    }

    <D> Observable<ApiResult<D>> requestWithToast(final Observable<ApiResult<D>> ro,
                                            final Activity activity, final Object msg) {
        // execute gets a null msg, so the loading dialog has no text; msg is used only for the
        // success toast below, which runs only for Code 0 results and is skipped when messageOf
        // yields an empty string.
        return execute(ro, activity, null, false, false, null, null, null)
                .filter((Predicate<ApiResult<D>>) apiResult -> apiResult.Code == 0)
                .map(new Function<ApiResult<D>, ApiResult<D>>() {
                    @Override
                    public ApiResult<D> apply(ApiResult<D> apiResult) {
                        String msgStr = messageOf(msg);
                        if (!"".equals(msgStr)) {
                            Toast.makeText(sCtx, msgStr, Toast.LENGTH_SHORT).show();
                        }
                        return apiResult;
                    }
                });
    }

    <D> Observable<D> requestDataWithToast(final Observable<ApiResult<D>> ro,
                                           final Activity activity, final Object msg) {
        // Results with null Data are dropped even on success, so the subscriber receives nothing
        // although the toast has already been shown.
        return requestWithToast(ro, activity, msg)
                .filter((Predicate<ApiResult<D>>) apiResult -> apiResult.Data != null)
                .map(new Function<ApiResult<D>, D>() {
                    @Override
                    public D apply(ApiResult<D> apiResult) {
                        return apiResult.Data;
                    }
                });
    }

    <D> Observable<D> requestData(Observable<ApiResult<D>> ro, Activity activity) {
        return requestData(ro, activity, false);
    }

    <D> Observable<D> requestData(Observable<ApiResult<D>> ro, boolean silent) {
        return requestData(ro, null, silent);
    }

    <D> Observable<D> requestData(Observable<ApiResult<D>> ro, Activity activity, Object msg) {
        return requestData(ro, activity, msg, false);
    }

    <D> Observable<ApiResult<D>> requestResultOnly(Observable<ApiResult<D>> ro, boolean silent) {
        // Passes every result on, including Code 1 failures, since no Code filter follows.
        return execute(ro, null, null, false, silent, null, null, null);
    }
    <D> Observable<ApiResult<D>> requestResult2(Observable<ApiResult<D>> ro) {
        return requestResult2(ro, null, false);
    }

    <D> Observable<List<D>> requestListResult(Observable<ApiResult<List<D>>> ro) {
        // With no Code filter, a failed result whose Data is null is also mapped to an empty list,
        // so callers cannot tell a failure from an empty success.
        return requestResult2(ro).map(new Function<ApiResult<List<D>>, List<D>>() {
            @Override
            public List<D> apply(ApiResult<List<D>> result) {
                return result.Data == null ? new ArrayList<D>() : result.Data;
            }
        });
    }

    <D> Observable<ApiResult<D>> requestResult2(Observable<ApiResult<D>> ro, Activity activity, Object msg) {
        return execute(ro, activity, msg, false, false, null, null, null);
    }

    <D> Observable<ApiResult<D>> requestResult2(Observable<ApiResult<D>> ro, Activity activity, boolean silent) {
        return execute(ro, activity, null, false, silent, null, null, null);
    }

    <D> Observable<D> requestData(Observable<ApiResult<D>> ro, final Activity activity, Object msg, boolean silent) {
        // Both checks are needed: a Code 0 result with null Data is dropped, as is any failure.
        return requestResult(ro, activity, msg, silent)
                .filter((Predicate<ApiResult<D>>) apiResult -> apiResult.Code == 0 && apiResult.Data != null)
                .map(new Function<ApiResult<D>, D>() {
                    @Override
                    public D apply(ApiResult<D> apiResult) {
                        return apiResult.Data;
                    }
                });
    }

    <D> Observable<D> requestData(Observable<ApiResult<D>> ro, Activity activity, boolean silent) {
        // An empty msg gives the loading dialog an empty message, the same as null would through
        // messageOf.
        return requestData(ro, activity, "", silent);
    }

    <D> Observable<ApiResult<D>> requestResult(Observable<ApiResult<D>> ro, Activity activity, Object msg,
                                               boolean silent) {
        return execute(ro, activity, msg, false, silent, null, null, null);
    }

    <D> Observable<ApiResult<D>> requestResult2(Observable<ApiResult<D>> ro, Activity activity) {
        return execute(ro, activity, null, false, false, null, null, null);
    }

    <D> Observable<ApiResult<D>> requestResult(Observable<ApiResult<D>> ro) {
        return requestResult(ro, null, false);
    }

    <D> Observable<ApiResult<D>> requestResult(Observable<ApiResult<D>> ro, Activity activity) {
        return requestResult(ro, activity, false);
    }

    <D> Observable<ApiResult<D>> requestResult(final Observable<ApiResult<D>> ro, final Activity activity,
                                               final Object msg) {
        // Boolean.valueOf gives an Object, so this resolves to the silentMsg overload rather than
        // the boolean one. The Boolean ends up as execute's successMsg, where messageOf turns it
        // into an empty string, so no success toast is shown.
        return requestResult(ro, activity, msg, Boolean.valueOf(false));
    }

    <D> Observable<ApiResult<D>> requestResult(final Observable<ApiResult<D>> ro, final Activity activity,
                                               final Object msg, final Object silentMsg) {
        return requestResult(ro, activity, msg, false, silentMsg);
    }

    <D> Observable<ApiResult<D>> requestResult(final Observable<ApiResult<D>> ro, final Activity activity,
                                               boolean silent) {
        return requestResult(ro, activity, null, silent, null);
    }

    <D> Observable<ApiResult<D>> requestResult(final Observable<ApiResult<D>> ro, final Activity activity,
                                               final Object msg, final boolean silent, final Object silentMsg) {
        // Unlike the requestResult2 family, this drops any non-zero Code, including the Code 2
        // result emitted when the activity is already finishing.
        return execute(ro, activity, msg, false, silent, null, silentMsg, null)
                .filter((Predicate<ApiResult<D>>) apiResult -> apiResult.Code == 0);
    }

    /**
     * 请求前显示Loading
     */
    private <D> Observable<ApiResult<D>> showLoading(Activity activity, Object msg) {
        // A null return tells execute to go on. A non-null return is a ready-made Code 2 result
        // that execute hands back in place of the request, so a request started from a finishing
        // or destroyed activity never runs. Any previous dialog is dismissed first, even when
        // activity is null and no new one is shown.
        if (sDialog != null && sDialog.isShowing()) sDialog.dismiss();

        if (activity != null) {
            if (activity.isFinishing() || activity.isDestroyed()) {
                ApiResult<D> apiResult = new ApiResult<>();
                apiResult.Code = 2;
                return Observable.just(apiResult);
            }
            // messageOf maps null or a non-positive Integer to an empty string, so the dialog may
            // show no text.
            sDialog = DLoading.show(activity, messageOf(msg));
        }
        return null;
    }

    /**
     * 请求完毕消失Loading
     */
    private void dismissLoading() {
        if (sDialog != null) sDialog.dismiss();
    }

    private void showResult(ApiResult apiResult, Activity activity, boolean fail, boolean silent,
                            Object failMsg, Object successMsg) {
        // Dismisses the loading dialog before any message, so it closes on success, on failure and
        // on silent failure alike.
        dismissLoading();
        if (apiResult.Code == 0) {
            String message = messageOf(successMsg);
            // On success only an explicit successMsg is shown; an empty one means no toast.
            if (TextUtils.isEmpty(message)) return;
            // With fail set and an activity present the message goes through DialogPool.Toast with
            // that activity; otherwise a plain Toast on sCtx is used.
            if (fail && activity != null) {
                DialogPool.Toast(activity, message);
            } else {
                Toast.makeText(sCtx, message, Toast.LENGTH_SHORT).show();
            }
        } else if (!silent) {
            String message = messageOf(failMsg);
            // failMsg takes precedence and the result's own Message is the fallback; if both are
            // empty nothing is shown.
            if (TextUtils.isEmpty(message)) message = apiResult.Message;
            if (!TextUtils.isEmpty(message)) {
                if (fail && activity != null) {
                    DialogPool.Toast(activity, message);
                } else {
                    Toast.makeText(sCtx, message, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * 执行请求：显示Loading，处理网络错误与重登录，并提示结果
     */
    <D> Observable<ApiResult<D>> execute(final Observable<ApiResult<D>> rawOb, final Activity activity,
                                         Object msg, final boolean fail, final boolean silent,
                                         Object failMsg, Object successMsg, Scheduler subScheduler) {
        // 显示提示框
        Observable<ApiResult<D>> error = showLoading(activity, msg);
        // Returning early skips the network, re-login, recovery and showResult steps entirely.
        if (error != null) return error;

        final Observable<ApiResult<D>> resultOb;

        // Defaults to the IO scheduler so rawOb is subscribed off the main thread.
        if (subScheduler == null) {
            subScheduler = Schedulers.io();
        }

        resultOb = rawOb
                .filter((Predicate<ApiResult<D>>) apiResult -> {
                    // 网络不可用时提示并关闭Loading
                    boolean active = AppInfo.isNetActive(sCtx);
                    // The check runs on each result after rawOb has emitted it, not before the
                    // request. When the network is down the result is dropped and never reaches
                    // showResult, so the dialog is closed here on the main thread along with the
                    // toast.
                    if (!active) {
                        AndroidSchedulers.mainThread().scheduleDirect(() -> {
                            Toast.makeText(sCtx, R.string.HX_pleaseCheckNetConnectState, Toast.LENGTH_SHORT).show();
                            if (sDialog != null) sDialog.dismiss();
                        });
                    }
                    return active;
                }).subscribeOn(subScheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorReturn(new Function<Throwable, ApiResult<D>>() {
                    @Override
                    public ApiResult<D> apply(Throwable throwable) {
                        // Every error becomes a Code 1 result, so the stream completes normally
                        // instead of erroring. Timeouts, HTTP and socket errors, unknown hosts and
                        // Jackson mismatched-input errors get a message from string resources. Any
                        // other throwable leaves Message null, so showResult falls back to failMsg
                        // or shows nothing.
                        ApiResult<D> apiResult = new ApiResult<>();

                        if (throwable instanceof SocketTimeoutException) {
                            apiResult.Message = sCtx.getString(R.string.HX_socketTimeout);
                        } else if (throwable instanceof HttpException
                                || throwable instanceof SocketException) {
                            apiResult.Message = sCtx.getString(R.string.HX_invalidHttpRequest);
                        } else if (throwable instanceof UnknownHostException) {
                            apiResult.Message = sCtx.getString(R.string.HX_invalidHttpRequest);
                        } else if (throwable instanceof MismatchedInputException) {
                            apiResult.Message = sCtx.getString(R.string.HX_requestDataDeserializeError);
                        }

                        throwable.printStackTrace();
                        apiResult.Code = 1;
                        return apiResult;
                    }
                }).compose(this.<D>withRelogin(rawOb))
                .flatMap(new Function<ApiResult<D>, ObservableSource<ApiResult<D>>>() {
                    @Override
                    public ObservableSource<ApiResult<D>> apply(ApiResult<D> apiResult) {
                        // recoverRequest runs after re-login, so when re-login succeeds the
                        // subclass sees the retried result rather than the code 1018 one.
                        return recoverRequest(apiResult, rawOb);
                    }
                }).map(new Function<ApiResult<D>, ApiResult<D>>() {
                    @Override
                    public ApiResult<D> apply(ApiResult<D> apiResult) {
                        // Each result that survives the earlier steps is shown, then passed on
                        // unchanged to the caller's own filters.
                        showResult(apiResult, activity, fail, silent, failMsg, successMsg);
                        return apiResult;
                    }
                });
        return resultOb;
    }

    private String messageOf(Object msg) {

        // Only positive Integers are treated as string resource ids; null, 0, negative numbers and
        // other types all give an empty string, e.g. messageOf(Boolean.FALSE) returns "".
        if (msg instanceof Integer && (Integer) msg > 0) {
            return sCtx.getString((Integer) msg);
        }

        if (msg instanceof String) {
            return (String) msg;
        }

        return "";
    }

    /**
     * 自动重登录
     */
    protected <D> ObservableTransformer<ApiResult<D>, ApiResult<D>> withRelogin(final Observable<ApiResult<D>> rawOb) {
        // Each result with code 1018 is replaced by the outcome of a re-login followed by one
        // retry of rawOb, and other codes pass through. The login and the retry both go through
        // execute again with no activity. So they dismiss the current loading dialog without
        // showing a new one, and their own showResult may toast a failure message.
        return ob -> ob.flatMap(new Function<ApiResult<D>, ObservableSource<ApiResult<D>>>() {
            @Override
            public ObservableSource<ApiResult<D>> apply(ApiResult<D> result) {
                // 如果错误代码 不等于token无效 直接走后面
                if (result.Code != 1018 || api == null) {
                    return Observable.just(result);
                }

                final User user = UserSession.getSavedUser();
                // Without a saved user the login screen is started and a Code 1 result is emitted
                // in place of the response; the requestResult and requestData callers then filter
                // it out.
                if (user == null) {
                    ALogin.start(sCtx);
                    ApiResult error = new ApiResult();
                    error.Code = 1;
                    return Observable.just(error);
                }
                return requestResult2(api.login(user.UserId, user.Pass))
                        .filter((Predicate<ApiResult<User>>) userApiResult -> {
                            // A failed login opens the login screen and the filter drops the
                            // result, so nothing further is emitted for this request and the outer
                            // showResult is never called.
                            if (userApiResult.Code != 0 && sCtx != null) {
                                ALogin.start(sCtx);
                            }
                            return userApiResult.Code == 0;
                        }).map(new Function<ApiResult<User>, User>() {
                            @Override
                            public User apply(ApiResult<User> result2) {
                                User u = result2.Data;
                                // The new user is saved before rawOb is retried; Expand must be a
                                // String or null here, because of the cast.
                                UserSession.saveUser(u, (String) result2.Expand);
                                return u;
                            }
                        }).flatMap(new Function<User, ObservableSource<ApiResult<D>>>() {
                            @Override
                            public ObservableSource<ApiResult<D>> apply(User user) {
                                // Re-subscribes rawOb, so rawOb has to issue the request again on
                                // each subscription for the retry to reach the server.
                                return requestResult2(rawOb);
                            }
                        });
            }
        });
    }

    /**
     * Called for each result after re-login; the observable it returns replaces that result, so
     * Observable.just(apiResult) keeps it as is and an empty observable drops it.
     */
    protected abstract <D> Observable<ApiResult<D>> recoverRequest(ApiResult<D> apiResult, Observable<ApiResult<D>> ob);
}
