package rose.android.jlib.rqst;

import android.content.Context;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.MapperFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import rose.android.jlib.widget.dialog.DLoading;

/**
 * Base of the HTTP API facades. initialize builds an OkHttpClient.Builder with timeouts and the
 * subclass's interceptor, and hands it to onInit, which builds the client (and usually its
 * Retrofit service against sUrl with mObjMapper). The two-argument constructor initializes at
 * once; with deferInit true the subclass calls initialize itself once its own fields are set.
 */
public abstract class Request {

    /**
     * The application context, shared by all requests for toasts and dialogs.
     */
    protected static Context sCtx;

    /**
     * The one loading dialog shown by requests.
     */
    protected static DLoading sDialog;

    /**
     * Base URL of this facade.
     */
    protected final String sUrl;

    /**
     * The server names keys in PascalCase ("Code", "Title"); payload classes with private fields
     * name their properties after their getters ("code", "title"), so names match in any case.
     */
    protected final ObjectMapper mObjMapper = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
            .configure(MapperFeature.ACCEPT_CASE_INSENSITIVE_PROPERTIES, true);

    protected OkHttpClient mClient;

    protected Request(Context ctx, String url) {
        this(ctx, url, false);
    }

    protected Request(Context ctx, String url, boolean deferInit) {
        sCtx = ctx.getApplicationContext();
        sUrl = url;
        if (!deferInit) initialize();
    }

    protected void initialize() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS);
        Interceptor interceptor = getInterceptor();
        if (interceptor != null) builder.addInterceptor(interceptor);
        mClient = onInit(builder);
    }

    protected abstract OkHttpClient onInit(OkHttpClient.Builder builder);

    /**
     * Added to every request of the client; none by default.
     */
    protected Interceptor getInterceptor() {
        return null;
    }
}
