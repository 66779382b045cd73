/*
 * Runs each API call through one shared pipeline. It shows an optional loading dialog, subscribes
 * on an IO scheduler and delivers on the main thread, checks the network, and turns thrown errors
 * into Code 1 results. On code 1018 it logs in again and resends the call, then hands the result
 * to the subclass's handleResponse and finally shows a success or failure toast. The many entry
 * points differ only in the arguments they pass to requestWithData and in whether they keep only
 * Code 0 results or unwrap Data or lists. One loading dialog, held in sDialog, is shared by all
 * requests.
 */
package api;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableTransformer;
import io.reactivex.rxjava3.core.Scheduler;

import com.fasterxml.jackson.databind.exc.MismatchedInputException;
import com.cyrato.ammeter.db2.entity.User;
import com.cyrato.ammeter.ui.activity.user.ALogin;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import app.ammeter.util.UserSession;

import rose.android.jlib.R;
import rose.android.jlib.kit.AppInfo;
import rose.android.jlib.rqst.Request;
import rose.android.jlib.widget.dialog.DLoading;
import rose.android.jlib.widget.dialog.DialogPool;

import io.reactivex.rxjava3.schedulers.Schedulers;

import retrofit2.HttpException;

public abstract class ApiRequest extends Request {
	
	ApiRequest(Context ctx, String tag) {
		super(ctx, tag);
	}
	
	/**
	 * 根据结果的响应code弹出Toast
	 * @param result 响应结果
	 * @param ctx 上下文
	 * @param isToastTypeDialog 是否通过DialogPool弹出Toast
	 * @param shouldNotToastOnFail 若为true，则在响应结果失败的情况下不弹出Toast
	 * @param failMsgAlias 请求失败的情况下的Toast显示的msg可通过Int/String传递，Int代表资源id，String代表直接从String取msg，两种情况都不满足时使用结果的Message；若要不弹toast请直接将shouldNotToastOnFail参数设为true
	 * @param successMsgAlias 请求成功的情况下的Toast显示的msg可通过Int/String传递，Int代表资源id，String代表直接从String取msg，两种情况都不满足则不弹toast
	 */
	private void showResultToast(ApiResult result, Activity ctx, boolean isToastTypeDialog, boolean shouldNotToastOnFail, Object failMsgAlias, Object successMsgAlias) {
		dismissLoading();
		if (result.Code == 0) {
			// Alias rule used throughout: an Integer above 0 is a string resource id and a String
			// is used as is. Anything else gives "", such as null, 0, or the Boolean.FALSE from
			// executeWithMessage, so no success toast is shown.
			String successMsg = successMsgAlias instanceof Integer && ((int) successMsgAlias) > 0 ? sCtx.getString((int) successMsgAlias) : successMsgAlias instanceof String ? (String) successMsgAlias : "";
			if (TextUtils.isEmpty(successMsg)) return;
			// The DialogPool toast needs an Activity, so without ctx the plain Toast on sCtx is
			// used even when the dialog style was asked for.
			if(isToastTypeDialog && ctx != null)
				DialogPool.Toast(ctx, successMsg);
			else
				Toast.makeText(sCtx, successMsg, Toast.LENGTH_SHORT).show();
		} else {
			// Any non-zero code counts as failure, including the 1 that toErrorResult sets.
			if (shouldNotToastOnFail) return;
			String failMsg = failMsgAlias instanceof Integer && ((int) failMsgAlias) > 0 ? sCtx.getString((int) failMsgAlias) : failMsgAlias instanceof String ? (String) failMsgAlias : "";
			// With a null alias, which every call in this class passes, the result's own Message
			// is shown. For a socket timeout this is the timeout text set in toErrorResult.
			if(TextUtils.isEmpty(failMsg)) failMsg = result.Message;
			if (TextUtils.isEmpty(failMsg)) return;
			if(isToastTypeDialog && ctx != null)
				DialogPool.Toast(ctx, failMsg);
			else
				Toast.makeText(sCtx, failMsg, Toast.LENGTH_SHORT).show();
		}
	}

	private void dismissLoading() {
		if (sDialog != null)
			sDialog.dismiss();
	}

	/**
	 * Subclass hook. It receives each result after the 1018 re-login step together with the
	 * original call, so it can resend. Whatever it emits goes on to the toast step.
	 */
	protected abstract <D> Observable<ApiResult<D>> handleResponse(ApiResult<D> result, Observable<ApiResult<D>> call);

	<D> Observable<ApiResult<D>> executeWithLoading(Observable<ApiResult<D>> call, Activity ctx) {
 		// Passes no loading text, so showLoading shows DLoading with "". Only Code 0 results reach
 		// the subscriber.
 		return requestWithDialogFlag(call, ctx, false);
 	}

	<D> Observable<ApiResult<D>> requestWithDialogFlag(Observable<ApiResult<D>> call, Activity ctx, boolean isToastTypeDialog) {
		// isToastTypeDialog selects the dialog toast; no success message is set here.
		return requestWithData(call, ctx, null, isToastTypeDialog, false, null, null, null)
				.filter(ApiRequest::isSuccessCode);
	}

	<D> Observable<ApiResult<D>> executeWithToasts(Observable<ApiResult<D>> call, Activity ctx, Object loadingMsgAlias, Object successMsgAlias) {
		// Failures still toast because shouldNotToastOnFail is false. Only Code 0 results are
		// emitted.
		return requestWithFlagAndOption(call, ctx, loadingMsgAlias, false, successMsgAlias);
	}

	<D> Observable<ApiResult<D>> executeWithMessage(Observable<ApiResult<D>> call, Activity ctx, Object loadingMsgAlias) {
		// Boolean.FALSE fails both alias tests and resolves to "", so only the loading text and
		// the failure toast remain.
		return executeWithToasts(call, ctx, loadingMsgAlias, Boolean.FALSE);
	}

	<D> Observable<ApiResult<D>> requestWithFlagAndOption(Observable<ApiResult<D>> call, Activity ctx, Object loadingMsgAlias, boolean shouldNotToastOnFail, Object successMsgAlias) {
		return requestWithData(call, ctx, loadingMsgAlias, false, shouldNotToastOnFail, null, successMsgAlias, null)
				.filter(ApiRequest::isSuccessCode);
	}

	<D> Observable<ApiResult<D>> executeQuietly(Observable<ApiResult<D>> call) {
		// With no Activity there is no loading dialog and no dialog toast. Failure results are
		// still emitted, and the re-login relies on this.
		return executeSilent(call, null, false);
	}

	<D> Observable<ApiResult<D>> executeSilent(Observable<ApiResult<D>> call, Activity ctx, boolean shouldNotToastOnFail) {
		return requestWithData(call, ctx, null, false, shouldNotToastOnFail, null, null, null);
	}

	<D> Observable<ApiResult<D>> execute(Observable<ApiResult<D>> call) {
		// Same as executeWithLoading without an Activity, so no dialog is opened.
		return requestWithDialogFlag(call, null, false);
	}

	<D> Observable<ApiResult<D>> executeWithSuccess(Observable<ApiResult<D>> call, Activity ctx, Object successMsgAlias) {
		// A null success alias goes to showResultToast. The success toast is shown afterwards by
		// toastAndPass with a plain Toast, so it never uses DialogPool.
		return requestWithData(call, ctx, null, false, false, null, null, null)
				.filter(ApiRequest::isOkResponse)
				.map(result -> toastAndPass(successMsgAlias, result));
	}

	private ApiResult toastAndPass(Object successMsgAlias, ApiResult result) throws Throwable {
		String successMsg = successMsgAlias instanceof Integer && ((int) successMsgAlias) > 0 ? sCtx.getString((int) successMsgAlias) : successMsgAlias instanceof String ? (String) successMsgAlias : "";
		if (!"".equals(successMsg))
			Toast.makeText(sCtx, successMsg, Toast.LENGTH_SHORT).show();
		return result;
	}

	<D> Observable<ApiResult<D>> requestWithData(Observable<ApiResult<D>> call, Activity ctx, Object loadingMsgAlias, boolean isToastTypeDialog, boolean shouldNotToastOnFail, Object failMsgAlias, Object successMsgAlias, Scheduler subscribeScheduler) {
		// A non-null return means the Activity is finishing or destroyed. The call is then never
		// subscribed, and a Code 2 result is emitted with no toast.
		Observable<ApiResult<D>> loadingCall = showLoading(ctx, loadingMsgAlias);
		if(loadingCall != null) return loadingCall;
		// The filter runs after the call has already returned a result. When it returns false the
		// result is dropped and nothing further, the toast included, runs for it.
		return call.subscribeOn(subscribeScheduler == null ? Schedulers.io() : subscribeScheduler)
				.observeOn(AndroidSchedulers.mainThread())
				.filter(this::checkNetwork)
				.onErrorReturn(this::toErrorResult)
				.compose(createResponseMapper(call))
				.flatMap(result -> handleResponse(result, call))
				.map(result -> {
					showResultToast(result, ctx, isToastTypeDialog, shouldNotToastOnFail, failMsgAlias, successMsgAlias);
					return result;
				});
	}

	private <D> Observable<ApiResult<D>> showLoading(Activity ctx, Object loadingMsgAlias) {
		// Any dialog still shown by an earlier request is closed, so at most one loading dialog is
		// open at a time.
		if (sDialog != null && sDialog.isShowing())
			sDialog.dismiss();
		if (ctx != null) {
			// 页面已关闭时不再请求，直接返回Code为2的结果
			if(ctx.isFinishing() || ctx.isDestroyed()) {
				ApiResult<D> result = new ApiResult<>();
				result.Code = 2;
				return Observable.just(result);
			}
			// The loading text follows the same alias rule as the toasts.
			sDialog = DLoading.show(ctx, loadingMsgAlias instanceof Integer && ((int) loadingMsgAlias) > 0 ? sCtx.getString((int) loadingMsgAlias) : loadingMsgAlias instanceof String ? (String) loadingMsgAlias : "");
		}
		return null;
	}

	private boolean checkNetwork(ApiResult result) throws Throwable {
		if (!AppInfo.isNetActive(sCtx))
		{
			Toast.makeText(sCtx, R.string.HX_pleaseCheckNetConnectState,
					Toast.LENGTH_SHORT).show();
			if (sDialog != null)
				sDialog.dismiss();
			return false;
		}
		return true;
	}

	/**
	 * Any error from the call becomes an emitted Code 1 result instead of terminating the stream.
	 * Exception types not listed leave Message null, so the failure toast is skipped unless a fail
	 * alias is given.
	 */
	private <D> ApiResult<D> toErrorResult(Throwable error) throws Throwable {
		ApiResult<D> result = new ApiResult<>();
		// 这里区分错误类型，设置对应的提示信息
		if (error instanceof SocketTimeoutException)
			result.Message = sCtx.getString(R.string.HX_socketTimeout);
		else if (error instanceof HttpException
				|| error instanceof SocketException) {
			result.Message = sCtx
					.getString(com.cyrato.ammeter.R.string.HX_invalidHttpRequest);
		} else if(error instanceof UnknownHostException) {
			result.Message = sCtx.getString(com.cyrato.ammeter.R.string.HX_invalidHttpRequest);
		} else if(error instanceof MismatchedInputException) {
			result.Message = sCtx.getString(R.string.HX_requestDataDeserializeError);
		}
		error.printStackTrace();
		result.Code = 1;
		return result;
	}

	/**
	 * Package-private. It has to be assigned before a 1018 response can trigger the re-login.
	 */
	AmmeterApi2 service;
	
	protected <D> ObservableTransformer<ApiResult<D>, ApiResult<D>> createResponseMapper(Observable<ApiResult<D>> call) {
        return result -> {
            return result.flatMap(r1 -> {
                // 错误码1018时用保存的账号重新登录，成功后重发原请求
                if (r1.Code == 1018) {
                    // Without service a 1018 result is passed on unchanged.
                    if (service != null) {
                        // Re-login path: the stored account is logged in through executeQuietly,
                        // and a non-zero login code opens the login screen and drops the result.
                        // On success the user and the Expand token are saved and the original call
                        // is resent. The resent result does not pass through this mapper again, so
                        // a second 1018 is not retried.
                        User user = UserSession.getStoredUser();
                        if(user == null) {
                            ALogin.start(sCtx);
                            // Code 1 with a null Message resolves to an empty failure message, so
                            // showResultToast shows no toast here; the login screen is the only
                            // feedback.
                            ApiResult<D> empty = new ApiResult<>();
                            empty.Code = 1;
                            return Observable.just(empty);
                        }
                        // The re-login goes through executeQuietly with no Activity and the resend
                        // is run directly, so neither shows a loading dialog.
                        return executeQuietly(service.login(user.UserId, user.Pass))
                                .filter(this::checkResponse)
                                .map(ApiRequest::extractUser)
                                .flatMap(u -> call.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).filter(this::checkNetwork).onErrorReturn(this::toErrorResult));
                    }
                }
                return Observable.just(r1);
            });
        };
	}

	/**
	 * Used as a filter, so a failed login emits nothing further and no resend happens.
	 */
	private boolean checkResponse(ApiResult apiResult) throws Throwable {
		if (apiResult.Code != 0)
			if (sCtx != null)
				ALogin.start(sCtx);
		return apiResult.Code == 0;
	}

	/**
	 * Data is cast to User and Expand to String. A login response with other types throws
	 * ClassCastException here.
	 */
	private static User extractUser(ApiResult apiResult2) throws Throwable {
		User user = (User) apiResult2.Data;
		UserSession.saveUser(user, (String) apiResult2.Expand);
		return user;
	}

	private static boolean isSuccessCode(ApiResult r) throws Throwable {
		return r.Code == 0;
	}

	private static boolean isOkResponse(ApiResult r) throws Throwable {
		return r.Code == 0;
	}
	
	<D> Observable<D> fetch(Observable<ApiResult<D>> call) {
		return fetchWithActivity(call, null, false);
	}

	<D> Observable<D> fetchWithLoading(Observable<ApiResult<D>> call, Activity ctx) {
		return fetchWithActivity(call, ctx, false);
	}

	<D> Observable<D> fetchWithActivity(Observable<ApiResult<D>> call, Activity ctx, boolean shouldNotToastOnFail) {
  		// The "" loading alias still opens DLoading, with empty text, whenever ctx is given.
  		return requestValue(call, ctx, "", shouldNotToastOnFail);
  	}

	<D> Observable<D> fetchWithMessage(Observable<ApiResult<D>> call, Activity ctx, Object loadingMsgAlias) {
		return requestValue(call, ctx, loadingMsgAlias, false);
	}
	
	<D> Observable<D> fetchWithSuccess(Observable<ApiResult<D>> call, Activity ctx, Object successMsgAlias) {
		// Unwraps Data only for Code 0 results whose Data is not null. Successes without data emit
		// nothing after the success toast.
		return executeWithSuccess(call, ctx, successMsgAlias)
				.filter(ApiRequest::hasSuccessData)
				.map(ApiRequest::extractData);
	}

	private static boolean hasSuccessData(ApiResult r) throws Throwable {
		return r.Code == 0 && r.Data != null;
	}

	private static <D> D extractData(ApiResult<D> r) throws Throwable {
		return r.Data;
	}
	
	<D> Observable<D> requestValue(Observable<ApiResult<D>> call, Activity ctx, Object loadingMsgAlias, boolean shouldNotToastOnFail) {
		// Shows the failure toast as requestWithData does, then emits only the Data of Code 0
		// results that carry data.
		return executeWithProgress(call, ctx, loadingMsgAlias, shouldNotToastOnFail)
				.filter(ApiRequest::hasSuccessData)
				.map(ApiRequest::extractData);
	}

	<D> Observable<ApiResult<D>> executeWithProgress(Observable<ApiResult<D>> call, Activity ctx, Object loadingMsgAlias, boolean shouldNotToastOnFail) {
		return requestWithData(call, ctx, loadingMsgAlias, false, shouldNotToastOnFail, null, null, null);
	}

	<D> Observable<ApiResult<D>> executeWithLoadingText(Observable<ApiResult<D>> call, Activity ctx, Object loadingMsgAlias) {
		return requestWithData(call, ctx, loadingMsgAlias, false, false, null, null, null);
	}

	<D> Observable<ApiResult<D>> executeWithActivity(Observable<ApiResult<D>> call, Activity ctx) {
		return requestWithData(call, ctx, null, false, false, null, null, null);
	}
	
	<D> Observable<ApiResult<D>> executeNoUi(Observable<ApiResult<D>> call, boolean shouldNotToastOnFail) {
		// With no Activity there is no loading dialog. Failure results are emitted unfiltered.
		return requestWithData(call, null, null, false, shouldNotToastOnFail, null, null, null);
	}

	<D> Observable<D> fetchQuietly(Observable<ApiResult<D>> call, boolean shouldNotToastOnFail) {
		return fetchWithActivity(call, null, shouldNotToastOnFail);
	}

	<D> Observable<List<D>> fetchList(Observable<ApiResult<List<D>>> call) {
		// There is no code filter, so a failure result also becomes a list. For example, Code 1
		// with null Data emits an empty ArrayList.
		return executeQuietly(call)
				.map(ApiRequest::toListOrEmpty);
	}

	private static List toListOrEmpty(ApiResult r) throws Throwable {
		return r.Data == null ? new ArrayList() : (List) r.Data;
	}

	<D> Observable<List<D>> fetchListWithLoading(Observable<ApiResult<List<D>>> call, Activity ctx) {
		// Unlike fetchList, failures are filtered out first, so only Code 0 results become lists.
		return executeWithActivity(call, ctx)
				.filter(ApiRequest::isSuccessCodeForList)
				.map(ApiRequest::toListOrEmptyFallback);
	}

	private static boolean isSuccessCodeForList(ApiResult r) throws Throwable {
		return r.Code == 0;
	}

	private static List toListOrEmptyFallback(ApiResult r) throws Throwable {
		return r.Data == null ? new ArrayList() : (List) r.Data;
	}

}
