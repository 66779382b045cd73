/*
 * Turns an ApiRequest into an HttpRequest and runs it with the given callback. execute maps the
 * method string, gives each of three builder calls 35000 ms, copies params into headers, signs the
 * URL and then attaches the body by its type. fillForm turns a map, or an object read through its
 * getters, into form fields and files, and uses containsFile to decide how a list is sent.
 */
package com.cyrato.ammeter.net;

import app.http.query.HttpCallback;
import app.http.query.HttpManager;
import app.http.query.HttpMethod;
import app.http.query.HttpParams;
import app.http.query.HttpRequest;

import m.a0;
import m.y;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rose.android.jlib.kit.log.Log4Android;

public class HttpEngine {

    public static void execute(ApiRequest apiRequest, HttpCallback httpCallback) {
        // Requests whose needsSignature returns false are logged and dropped here, and the
        // callback is never invoked for them.
        if (!apiRequest.needsSignature()) {
            Log4Android.w("com.cyrato.ammeter.http.HttpEngine", "请求参数无效");
            return;
        }
        // method
        HttpMethod httpMethod = null;
        // Any method string not listed below leaves httpMethod null, and that null is handed to
        // HttpRequest as is.
        if ("GET".equals(apiRequest.method())) {
            httpMethod = HttpMethod.GET;
        } else if ("POST".equals(apiRequest.method())) {
            httpMethod = HttpMethod.POST;
        } else if ("PUT".equals(apiRequest.method())) {
            httpMethod = HttpMethod.PUT;
        } else if ("POST".equals(apiRequest.method())) {
            httpMethod = HttpMethod.POST;
        } else if ("DELETE".equals(apiRequest.method())) {
            httpMethod = HttpMethod.DELETE;
        } else if ("HEAD".equals(apiRequest.method())) {
            httpMethod = HttpMethod.HEAD;
        } else if ("PATCH".equals(apiRequest.method())) {
            httpMethod = HttpMethod.PATCH;
        }
        Log4Android.sysout("com.cyrato.ammeter.http.HttpEngine", apiRequest.method());
        // http client
        a0.a httpBuilder = HttpManager.getInstance().newClientBuilder();
        httpBuilder.b(35000, TimeUnit.MILLISECONDS);
        httpBuilder.a(35000, TimeUnit.MILLISECONDS);
        httpBuilder.c(35000, TimeUnit.MILLISECONDS);
        // http params
        HttpParams bodyRequest = new HttpParams();
        Map<String, String> params = apiRequest.params();
        if (null != params && params.size() > 0) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Every param, including the uid and token from commonParams, is sent through
                // putHeader rather than as a query or form field.
                bodyRequest.putHeader(entry.getKey(), entry.getValue());
            }
        }
        Object body = apiRequest.body();
        String url = apiRequest.buildSignedUrl();
        // Dispatch by body type: e.a.a.a goes to putJson; a String is appended after signing, e.g.
        // "&id=5" gives ...&signature=<md5>&id=5; a Map goes to fillForm; a body of any other type
        // is not sent.
        if (null != body && body instanceof e.a.a.a) {
            bodyRequest.putJson((e.a.a.a) body);
        } else if(null != body && body instanceof String) {
            url = url + apiRequest.body();
        } else if (null != apiRequest.body() && apiRequest.body() instanceof Map) {
            fillForm(bodyRequest, apiRequest.body());
        }
        new HttpRequest(httpMethod, url, bodyRequest, httpBuilder, httpCallback).execute();
    }

    /**
     * Returns bodyRequest unchanged for null or String input. Map entries become files, file lists
     * or text via String.valueOf, so a null value is sent as "null"; any other object is read
     * through its getters.
     */
    public static HttpParams fillForm(HttpParams bodyRequest, Object pojo) {
        if (null == pojo || pojo instanceof String) {
            return bodyRequest;
        }
        if (pojo instanceof Map) {
            Map pojoMap = (Map) pojo;
            Iterator iterator = pojoMap.entrySet().iterator();
            Object value;
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                value = entry.getValue();
                if (value instanceof File) {
                    // Keys are cast to String; a non-String key throws ClassCastException, which
                    // this branch does not catch.
                    bodyRequest.putFile((String) entry.getKey(), (File) value);
                } else if (value instanceof List) {
                    List listValue = (List) value;
                    if (containsFile(listValue)) {
                        y contentType = y.b("multipart/form-data");
                        bodyRequest.putFileList((String) entry.getKey(), listValue, contentType);
                    } else {
                        // A list whose first element is not a File is sent as its toString, e.g.
                        // [1, 2].
                        bodyRequest.put((String) entry.getKey(), String.valueOf(value));
                    }
                } else {
                    bodyRequest.put((String) entry.getKey(), String.valueOf(value));
                }
            }
        } else {
            Method[] methods = pojo.getClass().getDeclaredMethods();
            Method method;
            for (int i = 0; i < methods.length; i++) {
                method = methods[i];
                try {
                    // getDeclaredMethods skips inherited getters. A failure for one method, such
                    // as a getter needing arguments, a private one, or one named just get whose
                    // empty suffix breaks charAt, goes to the empty catch and skips only that
                    // method; e.g. getUserName becomes userName.
                    if (method.getName().startsWith("get")) {
                        String field = method.getName();
                        field = field.substring(field.indexOf("get") + 3);
                        field = field.toLowerCase(Locale.getDefault()).charAt(0) + field.substring(1);
                        Object value = method.invoke(pojo, (Object[]) null);
                        if (null != value && value instanceof File) {
                            bodyRequest.putFile(field, (File) value);
                        } else if (null != value) {
                            bodyRequest.put((String) field, String.valueOf(value));
                        }
                    }
                } catch (Exception e) {
                }
            }
        }
        return bodyRequest;
    }

    /**
     * 集合的第一个item是否为file类型
     */
    public static boolean containsFile(List files) {
        boolean haveFile = false;
        if (files == null || files.size() == 0) {
            return haveFile;
        }
        Iterator iterator = files.iterator();
        // Only the first element is tested, e.g. [file, "x"] gives true but ["x", file] gives
        // false; a null or empty list gives false.
        if (iterator.hasNext() && iterator.next() instanceof File) {
            haveFile = true;
        }
        return haveFile;
    }
}
