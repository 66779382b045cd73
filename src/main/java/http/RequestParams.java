/*
 * Collects one request's headers, form fields, files and optional JSON body for RequestTask, which
 * reads getParams as a query string for GET, HEAD and DELETE and calls toBody for the other
 * methods. Fields keep the order of their first addParam call, and adding a name again replaces
 * its value in place. Headers accumulate, so a name added twice is sent twice.
 */
package http;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.alibaba.fastjson.JSON;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Headers, form fields, files and an optional JSON body of one request. A JSON body takes
 * precedence; otherwise files make a multipart body and plain fields a form body.
 */
public class RequestParams {

    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");
    private static final MediaType FILE_TYPE = MediaType.parse("application/octet-stream");

    private final Headers.Builder headers = new Headers.Builder();
    /**
     * LinkedHashMap keeps insertion order, so form and multipart parts follow the order of the
     * addParam calls.
     */
    private final Map<String, String> params = new LinkedHashMap<>();
    private final List<FilePart> files = new ArrayList<>();
    private JSON body;

    public void addHeader(String name, String value) {
        // A null name or value is dropped without notice.
        if (name != null && value != null) headers.add(name, value);
    }

    public void addParam(String name, String value) {
        // A null value is kept as an empty string, so the field is still sent (for example "a=").
        if (name != null) params.put(name, value == null ? "" : value);
    }

    public void addFile(String name, File file) {
        if (file != null) files.add(new FilePart(name, file, FILE_TYPE));
    }

    public void addFiles(String name, List<File> fileList, MediaType mediaType) {
        if (fileList == null) return;
        for (File file : fileList) {
            // Null entries are skipped, and a null mediaType falls back to octet-stream for each
            // file.
            if (file != null) files.add(new FilePart(name, file, mediaType != null ? mediaType : FILE_TYPE));
        }
    }

    public void setBody(JSON body) {
        this.body = body;
    }

    public Headers getHeaders() {
        // Builds a new Headers snapshot on each call, so headers added later do not change a
        // snapshot already returned.
        return headers.build();
    }

    public Map<String, String> getParams() {
        // Returns the map itself, so a caller's changes to it are sent with the request.
        return params;
    }

    /**
     * The request body; never null, since PUT/POST/PATCH need one.
     */
    public RequestBody toBody() {
        // With a JSON body set, the fields and files are not sent.
        if (body != null) {
            return RequestBody.create(JSON_TYPE, body.toJSONString());
        }
        // Fields go first as text parts, then one part per file named after the file; one field
        // and two files make three parts.
        if (!files.isEmpty()) {
            MultipartBody.Builder mb = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> e : params.entrySet()) {
                mb.addFormDataPart(e.getKey(), e.getValue());
            }
            for (FilePart part : files) {
                mb.addFormDataPart(part.name, part.file.getName(), RequestBody.create(part.type, part.file));
            }
            return mb.build();
        }
        // With no fields this builds an empty form body rather than returning null.
        FormBody.Builder fb = new FormBody.Builder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            fb.add(e.getKey(), e.getValue());
        }
        return fb.build();
    }

    private static class FilePart {
        final String name;
        final File file;
        final MediaType type;

        FilePart(String name, File file, MediaType type) {
            this.name = name;
            this.file = file;
            this.type = type;
        }
    }
}
