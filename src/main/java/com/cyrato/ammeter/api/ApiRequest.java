package com.cyrato.ammeter.api;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.fasterxml.jackson.databind.exc.MismatchedInputException;
import com.cyrato.ammeter.R;
import com.cyrato.ammeter.db2.entity.User;
import com.cyrato.ammeter.device.UserSession;
import com.cyrato.ammeter.ui.activity.user.ALogin;

import f.a.h_2;
import f.a.k_2;
import f.a.l_2;
import f.a.n_2;
import f.a.r.b.a;
import f.a.u.f_2;
import f.a.y.b;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import p.j_2;

import rose.android.jlib.kit.AppInfo;
import rose.android.jlib.rqst.Request;
import rose.android.jlib.widget.dialog.DLoading;
import rose.android.jlib.widget.dialog.DialogPool;

public abstract class ApiRequest extends Request {

    ApiRequest(Context context, String tag) {
        super(context, tag);
    }

    AmmeterApi api;

    <D> h_2<D> requestData(h_2<ApiResult<D>> ro) {
        return requestData(ro, null, false);
    }

    <D> h_2<List<D>> requestList(h_2<ApiResult<List<D>>> ro, Activity activity) {
        return requestResult2(ro, activity)
                .b((f.a.u.h_2<ApiResult<List<D>>>) apiResult -> apiResult.Code == 0)
                .d(new f_2<ApiResult<List<D>>, List<D>>() {
                    @Override
                    public List<D> apply(ApiResult<List<D>> apiResult) {
                        return apiResult.Data == null ? new ArrayList<D>() : apiResult.Data;
                    }
                });
    }

    <D> h_2<ApiResult<D>> requestWithToast(final h_2<ApiResult<D>> ro,
                                            final Activity activity, final Object msg) {
        return execute(ro, activity, null, false, false, null, msg, null)
                .b((f.a.u.h_2<ApiResult<D>>) apiResult -> apiResult.Code == 0)
                .d(new f_2<ApiResult<D>, ApiResult<D>>() {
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

    <D> h_2<D> requestDataWithToast(final h_2<ApiResult<D>> ro,
                                           final Activity activity, final Object msg) {
        return requestWithToast(ro, activity, msg)
                .b((f.a.u.h_2<ApiResult<D>>) apiResult -> apiResult.Data != null)
                .d(new f_2<ApiResult<D>, D>() {
                    @Override
                    public D apply(ApiResult<D> apiResult) {
                        return apiResult.Data;
                    }
                });
    }

    <D> h_2<D> requestData(h_2<ApiResult<D>> ro, Activity activity) {
        return requestData(ro, activity, false);
    }

    <D> h_2<D> requestData(h_2<ApiResult<D>> ro, boolean silent) {
        return requestData(ro, null, silent);
    }

    <D> h_2<D> requestData(h_2<ApiResult<D>> ro, Activity activity, Object msg) {
        return requestData(ro, activity, msg, false);
    }

    <D> h_2<ApiResult<D>> requestResultOnly(h_2<ApiResult<D>> ro, boolean silent) {
        return execute(ro, null, null, false, silent, null, null, null);
    }
    <D> h_2<ApiResult<D>> requestResult2(h_2<ApiResult<D>> ro) {
        return requestResult2(ro, null, false);
    }

    <D> h_2<List<D>> requestListResult(h_2<ApiResult<List<D>>> ro) {
        return requestResult2(ro).d(new f_2<ApiResult<List<D>>, List<D>>() {
            @Override
            public List<D> apply(ApiResult<List<D>> result) {
                return result.Data == null ? new ArrayList<D>() : result.Data;
            }
        });
    }

    <D> h_2<ApiResult<D>> requestResult2(h_2<ApiResult<D>> ro, Activity activity, Object msg) {
        return execute(ro, activity, msg, false, false, null, null, null);
    }

    <D> h_2<ApiResult<D>> requestResult2(h_2<ApiResult<D>> ro, Activity activity, boolean silent) {
        return execute(ro, activity, null, false, silent, null, null, null);
    }

    <D> h_2<D> requestData(h_2<ApiResult<D>> ro, final Activity activity, Object msg, boolean silent) {
        return requestResult(ro, activity, msg, silent)
                .b((f.a.u.h_2<ApiResult<D>>) apiResult -> apiResult.Code == 0 && apiResult.Data != null)
                .d(new f_2<ApiResult<D>, D>() {
                    @Override
                    public D apply(ApiResult<D> apiResult) {
                        return apiResult.Data;
                    }
                });
    }

    <D> h_2<D> requestData(h_2<ApiResult<D>> ro, Activity activity, boolean silent) {
        return requestData(ro, activity, "", silent);
    }

    <D> h_2<ApiResult<D>> requestResult(h_2<ApiResult<D>> ro, Activity activity, Object msg,
                                               boolean silent) {
        return execute(ro, activity, msg, false, silent, null, null, null);
    }

    <D> h_2<ApiResult<D>> requestResult2(h_2<ApiResult<D>> ro, Activity activity) {
        return execute(ro, activity, null, false, false, null, null, null);
    }

    <D> h_2<ApiResult<D>> requestResult(h_2<ApiResult<D>> ro) {
        return requestResult(ro, null, false);
    }

    <D> h_2<ApiResult<D>> requestResult(h_2<ApiResult<D>> ro, Activity activity) {
        return requestResult(ro, activity, false);
    }

    <D> h_2<ApiResult<D>> requestResult(final h_2<ApiResult<D>> ro, final Activity activity,
                                               final Object msg) {
        return requestResult(ro, activity, msg, Boolean.valueOf(false));
    }

    <D> h_2<ApiResult<D>> requestResult(final h_2<ApiResult<D>> ro, final Activity activity,
                                               final Object msg, final Object silentMsg) {
        return requestResult(ro, activity, msg, false, silentMsg);
    }

    <D> h_2<ApiResult<D>> requestResult(final h_2<ApiResult<D>> ro, final Activity activity,
                                               boolean silent) {
        return requestResult(ro, activity, null, Boolean.valueOf(silent));
    }

    <D> h_2<ApiResult<D>> requestResult(final h_2<ApiResult<D>> ro, final Activity activity,
                                               final Object msg, final boolean silent, final Object silentMsg) {
        return execute(ro, activity, msg, false, silent, null, silentMsg, null)
                .b((f.a.u.h_2<ApiResult<D>>) apiResult -> apiResult.Code == 0);
    }

    /**
     * 请求前显示Loading
     */
    private <D> h_2<ApiResult<D>> showLoading(Activity activity, Object msg) {
        if (sDialog != null && sDialog.isShowing()) sDialog.dismiss();

        if (activity != null) {
            if (activity.isFinishing() || activity.isDestroyed()) {
                ApiResult<D> apiResult = new ApiResult<>();
                apiResult.Code = 2;
                return h_2.b(apiResult);
            }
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
        dismissLoading();
        if (apiResult.Code == 0) {
            String message = messageOf(successMsg);
            if (TextUtils.isEmpty(message)) return;
            if (fail && activity != null) {
                DialogPool.Toast(activity, message);
            } else {
                Toast.makeText(sCtx, message, Toast.LENGTH_SHORT).show();
            }
        } else if (!silent) {
            String message = messageOf(failMsg);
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
    <D> h_2<ApiResult<D>> execute(final h_2<ApiResult<D>> rawOb, final Activity activity,
                                         Object msg, final boolean fail, final boolean silent,
                                         Object failMsg, Object successMsg, n_2 subScheduler) {
        // 显示提示框
        h_2<ApiResult<D>> error = showLoading(activity, msg);
        if (error != null) return error;

        final h_2<ApiResult<D>> resultOb;

        if (subScheduler == null) {
            subScheduler = b.c();
        }

        resultOb = rawOb
                .b((f.a.u.h_2<ApiResult<D>>) apiResult -> {
                    // 网络不可用时提示并关闭Loading
                    boolean active = AppInfo.isNetActive(sCtx);
                    if (!active) {
                        Toast.makeText(sCtx, R.string.HX_pleaseCheckNetConnectState, Toast.LENGTH_SHORT).show();
                        if (sDialog != null) sDialog.dismiss();
                    }
                    return active;
                }).b(subScheduler)
                .a(a.a())
                .e(new f_2<Throwable, ApiResult<D>>() {
                    @Override
                    public ApiResult<D> apply(Throwable throwable) {
                        ApiResult<D> apiResult = new ApiResult<>();

                        if (throwable instanceof SocketTimeoutException) {
                            apiResult.Message = sCtx.getString(R.string.HX_socketTimeout);
                        } else if (throwable instanceof j_2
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
                }).a(this.<D>withRelogin(rawOb))
                .a(new f_2<ApiResult<D>, k_2<ApiResult<D>>>() {
                    @Override
                    public k_2<ApiResult<D>> apply(ApiResult<D> apiResult) {
                        return recoverRequest(apiResult, rawOb);
                    }
                }).d(new f_2<ApiResult<D>, ApiResult<D>>() {
                    @Override
                    public ApiResult<D> apply(ApiResult<D> apiResult) {
                        showResult(apiResult, activity, fail, silent, failMsg, successMsg);
                        return apiResult;
                    }
                });
        return resultOb;
    }

    private String messageOf(Object msg) {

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
    protected <D> l_2<ApiResult<D>, ApiResult<D>> withRelogin(final h_2<ApiResult<D>> rawOb) {
        return ob -> ob.a(new f_2<ApiResult<D>, k_2<ApiResult<D>>>() {
            @Override
            public k_2<ApiResult<D>> apply(ApiResult<D> result) {
                // 如果错误代码 不等于token无效 直接走后面
                if (result.Code != 1018 || api == null) {
                    return h_2.b(result);
                }

                final User user = UserSession.getSavedUser();
                if (user == null) {
                    ALogin.start(sCtx);
                    ApiResult error = new ApiResult();
                    error.Code = 1;
                    return h_2.b(error);
                }
                return requestResult2(api.login(user.UserId, user.Pass))
                        .b((f.a.u.h_2<ApiResult<User>>) userApiResult -> {
                            if (userApiResult.Code != 0 && sCtx != null) {
                                ALogin.start(sCtx);
                            }
                            return userApiResult.Code == 0;
                        }).d(new f_2<ApiResult<User>, User>() {
                            @Override
                            public User apply(ApiResult<User> result2) {
                                User u = result2.Data;
                                UserSession.saveWithToken(u, (String) result2.Expand);
                                return u;
                            }
                        }).a(new f_2<User, k_2<ApiResult<D>>>() {
                            @Override
                            public k_2<ApiResult<D>> apply(User user) {
                                return requestResult2(rawOb);
                            }
                        });
            }
        });
    }

    protected abstract <D> h_2<ApiResult<D>> recoverRequest(ApiResult<D> apiResult, h_2<ApiResult<D>> ob);
}
