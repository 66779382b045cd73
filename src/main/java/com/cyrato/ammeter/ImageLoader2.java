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
import com.cyrato.ammeter.base.ApiConstants;
import com.cyrato.ammeter.device.AppSettings;

import app.session.AppSession;
import app.security.codec.Des3Decryptor;
import app.security.codec.Md5Hasher;
import ext.image.engine.api.ImageLoadEngine;

import java.io.File;
import java.util.UUID;

import rose.android.jlib.kit.log.Log4Android;

public class ImageLoader2 {

	private static DefaultListener defaultListener;
	private static class DefaultListener implements ImageLoadEngine {

		@Override public void loadWithDrawable(Context context, int width, Drawable initialBitmap, ImageView itemImageView, Uri uri) {
			ImageLoader2.loadFromUri(itemImageView, uri);
		}

		@Override public void loadWithDrawableAlt(Context context, int width, Drawable initialBitmap, ImageView itemImageView, Uri uri) {
			ImageLoader2.loadFromUri(itemImageView, uri);
		}

		@Override public void loadWithSize(Context context, int outItemRadius, int inItemRadius, ImageView item, Uri uri) {
			ImageLoader2.loadFromUri(item, uri);
		}

		@Override public void loadWithSizeAlt(Context context, int outItemRadius, int inItemRadius, ImageView item, Uri uri) {
			ImageLoader2.loadFromUri(item, uri);
		}
	}

	public static ImageLoadEngine getListener() {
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
        com.bumptech.glide.Glide.d(dest.getContext())
                .a(imageUri)
                .a(dest);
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
				.a(dest);
	}

	public static RequestBuilder<Drawable> buildRequest(Context context, int defaultDrawableResId, String... args) {
		return buildRequestWithOptions(context, defaultDrawableResId, null, args);
	}

	private static RequestBuilder<Drawable> buildRequestWithOptions(Context context, int defaultDrawableResId, RequestOptions options, String... args) {
		String uri = args[0];
		String cacheKey = "";
		String givenKey = args.length >= 2 ? args[1] : "";
		if (null == options || !options.B()) {
			if (TextUtils.isEmpty(givenKey)) {
				givenKey = uri.contains("/") ? uri.substring(uri.lastIndexOf("/") + 1) : uri;
				givenKey = uri.contains("thumb") ? (givenKey + "thumbnail") : givenKey; //缩略图使用不同的cacheKey
			}
			cacheKey = givenKey;
		}

		uri = String.format("%1$s/%2$s", AppSession.getServerUrl(), uri);
		GlideUrl glideUrl = buildSignedModel(uri, cacheKey);

		RequestBuilder<Drawable> rb = com.bumptech.glide.Glide.d(context).a(glideUrl);

		if (null == options) options = new RequestOptions();
		return rb.a(0 == defaultDrawableResId ? options : (RequestOptions) options.a(defaultDrawableResId));
	}

	private static GlideUrl buildSignedModel(String uri, final String cacheKey) {
		LazyHeaders.Builder builder = new LazyHeaders.Builder();
		builder.a("uid", AppSession.getUuid());
		builder.a("token", AppSession.getToken());
		builder.a("terminalid", AppAmmeter.getTerminalId());
		builder.a("appid", ApiConstants.appId);
		builder.a("version", AppAmmeter.versionName);

		String subUid = AppSettings.getSubAccount();
		if (!TextUtils.isEmpty(subUid))
			builder.a("subuid", subUid);

		LazyHeaders headers = builder.a();
		final String timestamp = String.valueOf((System.currentTimeMillis() / 1000));
		final String random = UUID.randomUUID().toString();

		uri += ((uri.contains("?") ? '&' : '?') + "timestamp=" + timestamp + "&random=" + random);

		String md5SignSourceText = uri + "&signature=";
		// Des3 private key
		String keyDecrypted = Des3Decryptor.decryptOrFallback(ApiConstants.DES3, ApiConstants.DES3_KEY);
		md5SignSourceText += Md5Hasher.md5.hexDigest(uri + keyDecrypted);
		uri = md5SignSourceText;

		Log4Android.v("GlideImpl", String.format("load img(cacheKey:%s), %s", cacheKey, uri));

		return new GlideUrl(uri, headers) {
			@Override public String a() {
				return TextUtils.isEmpty(cacheKey) ? super.a() : cacheKey;
			}
		};
	}
}
