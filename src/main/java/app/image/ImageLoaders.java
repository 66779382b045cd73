/*
 * Loads images into ImageViews through Glide. Images come either directly from a Uri or local
 * path, or from a server path that is joined to the account base URL and sent as a signed request.
 * Server loads go through createRequest, which picks a Glide cache key, and then createSignedUrl,
 * which attaches account headers and appends timestamp, random and signature query parameters. The
 * resulting builder is applied to a view by loadInternal or returned by createDefaultRequest. A
 * lazily created DefaultImageLoader adapts the ImageLoader2 interface, and each of its methods
 * uses only the view and the Uri.
 */
package app.image;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.request.RequestOptions;
import com.cyrato.ammeter.AppAmmeter;

import app.ammeter.util.AppPrefs;
import app.ui.ApiKeys;

import java.io.File;
import java.util.UUID;

import app.loader.ImageLoader2;

import app.codec.PrefKeyCodec;
import app.codec.PrefValueCodec;

import account.AccountInfo;

import rose.android.jlib.kit.log.Log4Android;

public class ImageLoaders {
    private static DefaultImageLoader instance;

    /**
     * Creates the adapter on the first call and returns the same instance afterward.
     */
    public static ImageLoader2 getLoader() {
        if (instance == null) {
            instance = new DefaultImageLoader();
        }
        return instance;
    }

    public static void loadUri(ImageView imageView, Uri uri) {
        Glide.with(imageView.getContext())
                .load(uri)
                .into(imageView);
    }

    /**
     * imgPath[0] is the server path relative to the account base URL, and imgPath[1], when
     * present, is the cache key. An empty array throws ArrayIndexOutOfBoundsException on the first
     * line.
     */
    private static RequestBuilder<Drawable> createRequest(Context ctx, int holderRes, RequestOptions options, String... imgPath) {
        String p = imgPath[0];
        String p2 = imgPath.length >= 2 ? imgPath[1] : "";

        // Null options count as memory-cacheable, so the default request path always gets a stable
        // key.
        if (options == null || options.isMemoryCacheable()) {
            // Without an explicit cache key, derive one from the file name
            if (TextUtils.isEmpty(p2)) {
                // Example: with p = "user/photos/thumb_a.jpg" and no key given, p2 becomes
                // "thumb_a.jpg" and then "thumb_a.jpgthumbnail". Because the key drops the
                // directory, two paths ending in the same file name share one cache entry.
                p2 = p.contains("/") ? p.substring(p.lastIndexOf("/") + 1) : p;
                // The test looks at the whole path, directories included. "thumb/a.jpg" is
                // therefore keyed "a.jpgthumbnail" and stays apart from "a.jpg".
                if (p.contains("thumb")) {
                    p2 += "thumbnail";
                }
            }
        } else {
            // An empty key makes the signed URL fall back to GlideUrl's own getCacheKey.
            p2 = "";
        }

        // The URL is base URL, "/" and path. The signed URL differs on every call because of its
        // timestamp and random value, which is why a fixed key is needed to get cache hits.
        GlideUrl req = createSignedUrl(String.format("%1$s/%2$s", AccountInfo.getBaseUrl(), p), p2);
        RequestBuilder<Drawable> rb = Glide.with(ctx)
                .load(req);
        if (options == null) {
            options = new RequestOptions();
        }
        // A holderRes of 0 means no placeholder is set on the options.
        rb = rb.apply(holderRes != 0 ? options.placeholder(holderRes) : options);
        return rb;
    }

    private static GlideUrl createSignedUrl(String url, String cacheKey) {
        LazyHeaders.Builder builder = new LazyHeaders.Builder()
                .addHeader("uid", AccountInfo.getUid())
                .addHeader("token", AccountInfo.getToken())
                .addHeader("terminalid", AppAmmeter.getDeviceInfo())
                .addHeader("appid", ApiKeys.vendorId)
                .addHeader("version", AppAmmeter.versionName);
        String subUid = AppPrefs.getSubAccount();
        if (!TextUtils.isEmpty(subUid)) {
            builder.addHeader("subuid", subUid);
        }
        LazyHeaders headers = builder.build();

        // The timestamp is in whole seconds since the epoch. Together with the UUID it makes every
        // generated URL distinct.
        final String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        final String random = UUID.randomUUID().toString();
        String req = url;
        // Uses "&" when the URL already carries a query string, and "?" otherwise.
        req += req.contains("?") ? "&" : "?";
        req += "timestamp=".concat(timestamp) + "&" + "random=".concat(random);
        // The signature is computed over the whole URL built so far, timestamp and random
        // included, with the encoded key appended. It is then added as the last parameter, so it
        // is never part of its own input.
        req += "&signature=" + PrefKeyCodec.Signer.sign(req + PrefValueCodec.encode(ApiKeys.sigKey, ApiKeys.payloadCipher));

        Log4Android.v("GlideImpl", String.format("load img(cacheKey:%s), %s", cacheKey, req));

        String fk = req;
        // Glide keys its cache by getCacheKey. Overriding it replaces the changing URL with
        // cacheKey whenever one is given.
        return new GlideUrl(fk, headers) {
            @Override
            public String getCacheKey() {
                return TextUtils.isEmpty(cacheKey)
                        ? super.getCacheKey()
                        : cacheKey;
            }
        };
    }

    public static void loadPath(ImageView imageView, String path) {
        // A path containing ":" is parsed as a Uri with a scheme, such as content:. Any other
        // path, such as "/sdcard/a.jpg", becomes a file Uri.
        loadUri(imageView, path.contains(":") ? Uri.parse(path) : Uri.fromFile(new File(path)));
    }

    private static void loadInternal(ImageView imageView, int placeholderRes, RequestOptions requestOptions, String... imgPaths) {
        RequestBuilder<Drawable> req = createRequest(imageView.getContext(), placeholderRes, requestOptions, imgPaths);
        req.into(imageView);
    }

    public static void loadWithPlaceholder(ImageView imageView, int placeholderRes, String... imgPaths) {
        loadInternal(imageView, placeholderRes, null, imgPaths);
    }

    public static void loadWithOptions(ImageView imageView, RequestOptions requestOptions, String... imgPaths) {
        loadInternal(imageView, 0, requestOptions, imgPaths);
    }

    public static RequestBuilder<Drawable> createDefaultRequest(Context ctx, int placeholderRes, String... imgPaths) {
        return createRequest(ctx, placeholderRes, null, imgPaths);
    }

    /**
     * Every override ignores ctx, zoomLevel, scaleFactor and placeholder, and loads the Uri
     * without signing or a placeholder.
     */
    private static class DefaultImageLoader implements ImageLoader2 {
        @Override
        public void loadImage(Context ctx, int zoomLevel, int scaleFactor, ImageView imageView, Uri imagePath) {
            loadUri(imageView, imagePath);
        }

        @Override
        public void loadImageForPlaceholder(Context ctx, int zoomLevel, int scaleFactor, ImageView imageView, Uri imagePath) {
            loadUri(imageView, imagePath);
        }

        @Override
        public void loadImageDrawable(Context ctx, int zoomLevel, Drawable placeholder, ImageView imageView, Uri imagePath) {
            loadUri(imageView, imagePath);
        }

        @Override
        public void loadImageDrawablePlaceholder(Context ctx, int zoomLevel, Drawable placeholder, ImageView imageView,  Uri imagePath) {
            loadUri(imageView, imagePath);
        }
    }
}
