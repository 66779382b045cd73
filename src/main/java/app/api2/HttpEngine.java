/*
 * Turns a BaseRequest into a RequestTask and starts it. execute validates the request, maps its
 * method string to HttpMethod, copies getParams entries into headers, builds the signed URL,
 * attaches the body by its type, and passes all of it, with a client using 35-second timeouts and
 * the caller's callback, to RequestTask. addParams flattens a Map or an object's getters into form
 * params and files, and isFileList decides whether a list is uploaded as files.
 */
package app.api2;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rose.android.jlib.kit.log.Log4Android;

import com.alibaba.fastjson.JSON;
import http.HttpClients;
import http.HttpMethod;
import http.RequestCallback;
import http.RequestParams;
import http.RequestTask;

/**
 * A wrapper of RequestTask
 */
public class HttpEngine {

    /**
     * Judges only the first element: a list whose first item is a File counts as a file list even
     * if later items are not; null or empty lists give false.
     */
    public static boolean isFileList(List list) {
        boolean isOk = false;
        if (list != null && list.size() != 0) {
            Iterator iterator = list.iterator();
            Object element;
            if (iterator.hasNext()) {
                element = iterator.next();
                if (element instanceof File)
                    isOk = true;
            }
        }
        return isOk;
    }

    /**
     * Mutates and returns the same params object; null and String inputs add nothing. A Map is
     * walked entry by entry, and any other object is read by reflection over its getters.
     */
    public static RequestParams addParams(RequestParams params, Object paramObj) {
        RequestParams ret;
        ret = params;
        if (paramObj == null || paramObj instanceof String) {
            return ret;
        }
        if (paramObj instanceof Map) {
            Map.Entry entry;
            Object value;
            // handle file
            for (Object o : ((Map) paramObj).entrySet()) {
                // Keys are cast to String, so a non-String key throws ClassCastException here,
                // outside any catch.
                entry = (Map.Entry) o;
                value = entry.getValue();
                //need to check single file/or file list
                if (value instanceof File) {
                    ret.addFile((String) entry.getKey(), (File) value);
                } else if (value instanceof List) {
                    List list = (List) value;
                    if (isFileList(list)) {
                        MediaType mediaType = MediaType.parse("multipart/form-data");
                        ret.addFiles((String) entry.getKey(), list, mediaType);
                    } else
                        ret.addParam((String) entry.getKey(), String.valueOf(value));
                } else {
                    // String or Primitive type
                    ret.addParam((String) entry.getKey(), String.valueOf(value));
                }
            }
            return ret;
        }
        // reflection to extract paramObj
        Class klazz = paramObj.getClass();
        // getDeclaredMethods covers only methods declared on this class, not inherited getters,
        // and returns them in no fixed order.
        Method[] methods = klazz.getDeclaredMethods();
        for (Method method : methods) {
            try {
                if (method.getName().startsWith("get")) {
                    String getMethod = method.getName();
                    // The field name is the text after "get" with its first character lower-cased,
                    // so getMeterId gives "meterId".
                    int len = getMethod.indexOf("get") + 3;
                    String fieldName = getMethod.substring(len);
                    fieldName = fieldName.toLowerCase(Locale.getDefault()).charAt(0) + fieldName.substring(1);
                    Object fieldValue = method.invoke(paramObj);
                    // Getters that return null add nothing.
                    if (fieldValue != null && fieldValue instanceof File) {
                        ret.addFile(fieldName, (File) fieldValue);
                    } else if (fieldValue != null) {
                        ret.addParam(fieldName, String.valueOf(fieldValue));
                    }
                }
            } catch (Exception ex) {
                // Any getter that fails is skipped, including one that needs arguments, one named
                // just "get" (charAt on empty text), or one that throws.
                continue;
            }
        }
        return ret;
    }

    public static void execute(BaseRequest baseRequest, RequestCallback commonCallback) {
        if (!baseRequest.isValid()) {
            Log4Android.w("com.cyrato.ammeter.http.HttpEngine", "请求参数无效");
            return;
        }
        // A method string that matches none of the branches leaves httpMethod null, and that null
        // reaches RequestTask.
        HttpMethod httpMethod = null;
        if ("GET".equals(baseRequest.getMethod())) {
            httpMethod = HttpMethod.GET;
        } else if ("POST".equals(baseRequest.getMethod())) {
            httpMethod = HttpMethod.POST;
        } else if ("PUT".equals(baseRequest.getMethod())) {
            httpMethod = HttpMethod.PUT;
        } else if ("POST".equals(baseRequest.getMethod())) {
            httpMethod = HttpMethod.POST;
        } else if ("DELETE".equals(baseRequest.getMethod())) {
            httpMethod = HttpMethod.DELETE;
        } else if ("HEAD".equals(baseRequest.getMethod())) {
            httpMethod = HttpMethod.HEAD;
        } else if ("PATCH".equals(baseRequest.getMethod())) {
            httpMethod = HttpMethod.PATCH;
        }

        Log4Android.sysout("com.cyrato.ammeter.http.HttpEngine", baseRequest.getMethod());
        // Timeouts are set on a builder derived from the shared client, so the shared client keeps
        // its own settings.
        OkHttpClient.Builder httpClientBuilder = HttpClients.getClient().newBuilder();
        httpClientBuilder.readTimeout(35 * 1000, TimeUnit.MILLISECONDS);
        httpClientBuilder.connectTimeout(35 * 1000, TimeUnit.MILLISECONDS);
        httpClientBuilder.writeTimeout(35 * 1000, TimeUnit.MILLISECONDS);

        RequestParams params = new RequestParams();

        // getParams defaults to the header map, so these entries go out as HTTP headers, not query
        // parameters.
        Map<String, String> map = baseRequest.getParams();
        if (map != null && map.size() > 0) {
            Iterator<Map.Entry<String, String>> it = map.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, String> entry = it.next();
                params.addHeader(entry.getKey(), entry.getValue());
            }
        }

        Object parentRequestBody = baseRequest.getBody();
        // The signed URL is built once here, before a String body is appended.
        String url = baseRequest.getUrl();
        // A JSON body becomes the request body, and a String body is appended to the URL
        // after the signature. A Map body goes through addParams, and any other body is ignored.
        if (parentRequestBody != null && parentRequestBody instanceof JSON) {
            params.setBody((JSON) parentRequestBody);
        } else if (parentRequestBody != null && parentRequestBody instanceof String) {
            url += baseRequest.getBody();
        } else if (baseRequest.getBody() != null && baseRequest.getBody() instanceof Map) {
            params = addParams(params, baseRequest.getBody());
        }

        RequestTask task = new RequestTask(httpMethod, url, params, httpClientBuilder, commonCallback);
        task.execute();
    }
}
