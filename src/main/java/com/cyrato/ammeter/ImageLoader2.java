/*
 * Loads images into ImageViews through Glide, either from a local path or URI, or from a path
 * relative to the account's server that becomes a signed URL with account headers. Server loads go
 * from the public load and build methods into buildRequestWithOptions, which derives a cache key,
 * prefixes the base URL and passes the result to buildSignedModel for query parameters, signature
 * and headers. Account and preference values are read on every request, so each request uses the
 * current login state. A lazily created listener maps the app.loader.ImageLoader2 callbacks onto
 * plain URI loading.
 */
package com.cyrato.ammeter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.request.RequestOptions;

import account.AccountInfo;
import app.ammeter.util.AppPrefs;
import app.codec.PrefKeyCodec;
import app.codec.PrefValueCodec;
import app.ui.ApiKeys;

import java.io.File;
import java.util.UUID;

import rose.android.jlib.kit.log.Log4Android;

public class ImageLoader2 {

	/**
	 * Shared instance, created on the first getListener call and returned on every later one.
	 */
	private static DefaultListener defaultListener;
	/**
	 * Every callback ignores the size, radius and drawable arguments and just loads the URI into
	 * the view.
	 */
	private static class DefaultListener implements app.loader.ImageLoader2 {

		@Override public void loadImageDrawable(Context context, int width, Drawable initialBitmap, ImageView itemImageView, Uri uri) {
			ImageLoader2.loadFromUri(itemImageView, uri);
		}

		@Override public void loadImageDrawablePlaceholder(Context context, int width, Drawable initialBitmap, ImageView itemImageView, Uri uri) {
			ImageLoader2.loadFromUri(itemImageView, uri);
		}

		@Override public void loadImage(Context context, int outItemRadius, int inItemRadius, ImageView item, Uri uri) {
			ImageLoader2.loadFromUri(item, uri);
		}

		@Override public void loadImageForPlaceholder(Context context, int outItemRadius, int inItemRadius, ImageView item, Uri uri) {
			ImageLoader2.loadFromUri(item, uri);
		}
	}

	public static app.loader.ImageLoader2 getListener() {
		if (null == defaultListener)
			defaultListener = new DefaultListener();
		return defaultListener;
	}

	public static void loadFromPath(ImageView dest, String localFilePath) {
        Uri imgUri = localFilePath.contains(":")
                ? Uri.parse(localFilePath) : Uri.fromFile(new File(localFilePath));
        loadFromUri(dest, imgUri);
    }

    public static void loadFromUri(ImageView dest, Uri imageUri) {
        // Glide binds the request to the lifecycle of the view's context.
        com.bumptech.glide.Glide.with(dest.getContext())
                .load(imageUri)
                .into(dest);
    }

	/**
	 * @param args <br /> 0, 图片路径(拼接在服务器地址之后)
	 * 		  <br /> 1, cacheKey
	 */
	public static void loadWithPlaceholder(ImageView dest, int defaultDrawableResId, String... args) {
		loadInto(dest, defaultDrawableResId, null, args);
	}

	public static void loadWithOptions(ImageView dest, RequestOptions options, String... args) {
		loadInto(dest, 0, options, args);
	}

	private static void loadInto(ImageView dest, int defaultDrawableResId, RequestOptions options, String... args) {
		buildRequestWithOptions(dest.getContext(), defaultDrawableResId, options, args)
				.into(dest);
	}

	public static RequestBuilder<Drawable> buildRequest(Context context, int defaultDrawableResId, String... args) {
		return buildRequestWithOptions(context, defaultDrawableResId, null, args);
	}

	private static RequestBuilder<Drawable> buildRequestWithOptions(Context context, int defaultDrawableResId, RequestOptions options, String... args) {
		// args must hold at least the relative path; an empty array throws here.
		String uri = args[0];
		String cacheKey = "";
		String givenKey = args.length >= 2 ? args[1] : "";
		// A custom key is only set when options are absent or allow memory caching; otherwise
		// cacheKey stays empty and the GlideUrl falls back to its default key.
		if (null == options || options.isMemoryCacheable()) {
			if (TextUtils.isEmpty(givenKey)) {
				// Example: "img/thumb/a.jpg" gives "a.jpg", then, because the path contains
				// "thumb", "a.jpgthumbnail", keeping thumbnails apart from full images of the same
				// name.
				givenKey = uri.contains("/") ? uri.substring(uri.lastIndexOf("/") + 1) : uri;
				givenKey = uri.contains("thumb") ? (givenKey + "thumbnail") : givenKey; //缩略图使用不同的cacheKey
			}
			cacheKey = givenKey;
		}

		// Joined with a single slash, so a leading slash in args[0] yields a double slash.
		uri = String.format("%1$s/%2$s", AccountInfo.getBaseUrl(), uri);
		GlideUrl glideUrl = buildSignedModel(uri, cacheKey);

		RequestBuilder<Drawable> rb = com.bumptech.glide.Glide.with(context).load(glideUrl);

		if (null == options) options = new RequestOptions();
		// The placeholder is applied only for a nonzero resource id; zero means none.
		return rb.apply(0 == defaultDrawableResId ? options : (RequestOptions) options.placeholder(defaultDrawableResId));
	}

	private static GlideUrl buildSignedModel(String uri, final String cacheKey) {
		LazyHeaders.Builder builder = new LazyHeaders.Builder();
		// Headers are rebuilt for every request from the current account state.
		builder.addHeader("uid", AccountInfo.getUid());
		builder.addHeader("token", AccountInfo.getToken());
		builder.addHeader("terminalid", AppAmmeter.getDeviceInfo());
		builder.addHeader("appid", ApiKeys.vendorId);
		builder.addHeader("version", AppAmmeter.versionName);

		// The subuid header is only sent when a sub-account is stored.
		String subUid = AppPrefs.getSubAccount();
		if (!TextUtils.isEmpty(subUid))
			builder.addHeader("subuid", subUid);

		LazyHeaders headers = builder.build();
		// Seconds since the epoch plus a fresh UUID make each URL unique, which is why a stable
		// cacheKey is needed: Glide's default key is the URL string and would never hit the cache.
		final String timestamp = String.valueOf((System.currentTimeMillis() / 1000));
		final String random = UUID.randomUUID().toString();

		uri += ((uri.contains("?") ? '&' : '?') + "timestamp=" + timestamp + "&random=" + random);

		String md5SignSourceText = uri + "&signature=";
		// Des3 private key
		String keyDecrypted = PrefValueCodec.encode(ApiKeys.sigKey, ApiKeys.payloadCipher);
		// The signature covers the URL with its timestamp and random parameters followed by the
		// derived key; only the signature, not the key, ends up in the URL as the last parameter.
		md5SignSourceText += PrefKeyCodec.Signer.sign(uri + keyDecrypted);
		uri = md5SignSourceText;

		Log4Android.v("GlideImpl", String.format("load img(cacheKey:%s), %s", cacheKey, uri));

		return new GlideUrl(uri, headers) {
			@Override public String getCacheKey() {
				// Returns the derived key when one was set, otherwise Glide's URL-based default.
				return TextUtils.isEmpty(cacheKey) ? super.getCacheKey() : cacheKey;
			}
		};
	}
}
