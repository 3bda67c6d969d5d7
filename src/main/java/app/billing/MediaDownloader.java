/*
 * Saves each post's image, and optionally its video, from the web into the device's shared media
 * collections through MediaStore. For images, downloadImages fetches the remote file, decodes it
 * to a bitmap and writes it back as a JPEG. For videos, downloadVideo copies the bytes unchanged.
 * On Android Q and later each entry is inserted as pending in a subfolder and made visible after
 * writing; older versions insert it directly. The shared inFlightUrls list holds each remote URL
 * while its download runs. The Post is updated to the resulting content Uri string, or to empty
 * strings on failure.
 */
package app.billing;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import com.google.android.gms.internal.ads.zzabm;
import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import download.video.videodownloader.model.InstagramWapper;
import download.video.videodownloader.model.Post;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MediaDownloader {
	/**
	 * Static and shared by both download methods. A URL is added just before its connection opens
	 * and removed in a finally block, so it is listed only while its attempt runs; remove drops
	 * one occurrence if the same URL is listed twice.
	 */
	public static List<String> inFlightUrls = new ArrayList<>();

	/**
	 * Each post is handled in its own try, so a failing post does not stop the loop, except in the
	 * Crashlytics case noted below.
	 */
	public static void downloadImages(Context context, InstagramWapper apiInstagram) {
		for (Post mediaObject : apiInstagram.getPosts()) {
			try {
				String url = mediaObject.getRemotePathImage();
				// The query string is stripped only to find the extension; the request still uses
				// the full URL. Example: "h/a/b.jpg?x=1" becomes "h/a/b.jpg", giving the name
				// "<millis>.jpg". A path with no dot makes substring(-1) throw, which the outer
				// catch handles.
				if (url.contains("?")) {
					url = url.split("\\?")[0];
				}
				int index = url.lastIndexOf(".");
				// Both branches set the MIME type to image/jpeg whatever this extension is,
				// because the bitmap is re-encoded as JPEG.
				String fileName = new Date().getTime() + url.substring(index);
				inFlightUrls.add(mediaObject.getRemotePathImage());
				URL imageUrl = new URL(mediaObject.getRemotePathImage()); //each post contains an image url
				HttpURLConnection httpURLConnection = (HttpURLConnection) imageUrl.openConnection();
				httpURLConnection.setRequestMethod("GET");
				httpURLConnection.setDoInput(true);
				httpURLConnection.connect();
				InputStream inputStream = httpURLConnection.getInputStream();
				// The whole image is decoded into memory before any MediaStore entry is created.
				Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
				boolean isScopedStorage = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
				if (isScopedStorage) {
					ContentValues values = new ContentValues();
					values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
					values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
					values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + "VideoDownloader");
					// IS_PENDING 1 keeps the new entry hidden from other apps until it is cleared
					// after writing.
					values.put(MediaStore.Images.Media.IS_PENDING, 1);
					ContentResolver resolver = context.getContentResolver();
					Uri collectionUri = MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL);
					Uri fileUri = resolver.insert(collectionUri, values);


					try {

						// Write data into the pending image.
						OutputStream out = context.getContentResolver().openOutputStream(fileUri);
						bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
						out.close();

						// Now that we're finished, release the "pending" status, and allow other apps
						// to view the image.
						values.clear();
						values.put(MediaStore.Images.Media.IS_PENDING, 0);
						context.getContentResolver().update(fileUri, values, null, null);
						// From here on the post holds the local content Uri string instead of the
						// remote address.
						mediaObject.setLocalPathImage(fileUri.toString());
					} catch (FileNotFoundException e) {

						// Only a failure to open the output stream lands here; the post's local
						// path is then left as it was and the loop continues.
						e.printStackTrace();
					}
				} else {
					ContentValues values = new ContentValues();
					values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
					values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
					ContentResolver resolver = context.getContentResolver();
					// Before Q there is no relative path or pending flag; the entry goes straight
					// into the primary external images collection.
					Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
					try {
						OutputStream out = context.getContentResolver().openOutputStream(uri);
						bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
						out.close();
						mediaObject.setLocalPathImage(uri.toString());
					} catch (FileNotFoundException e) {

						e.printStackTrace();
					}
				}
				if (inputStream != null) {
					try {
						inputStream.close();
					} catch (IOException e) {

					}
				}
				// downloadVideo catches its own exceptions, so a failed video does not reach the
				// catch below.
				if (zzabm.w(mediaObject.getVideoUrl())) {
					downloadVideo(context, mediaObject);
				}
			} catch (Exception e) {
				// Any failure for this post clears its image path and reports the exception to
				// Crashlytics. If that component is absent, the thrown NullPointerException leaves
				// the loop and skips the remaining posts; the finally block still runs.
				mediaObject.setLocalPathImage("");
				FirebaseApp firebaseApp = FirebaseApp.getInstance();
				FirebaseCrashlytics crashlytics = firebaseApp.get(FirebaseCrashlytics.class);
				if (crashlytics == null) {
					throw new NullPointerException("FirebaseCrashlytics component is not present.");
				}
				crashlytics.recordException(e);
			} finally {
				inFlightUrls.remove(mediaObject.getRemotePathImage());
			}
		}
	}


	public static boolean isInstagramPostUrl(String instagramUrl) {
		if (zzabm.u(instagramUrl)) return false;
		Pattern postPattern = Pattern.compile(".*instagram.com.*\\/p\\/.+");
		Pattern igtvPattern = Pattern.compile(".*instagram.com.*\\/tv\\/.+");
		Pattern reelPattern = Pattern.compile(".*instagram.com.*\\/reel\\/.+");

		Matcher postMatcher = postPattern.matcher(instagramUrl);
		Matcher igtvMatcher = igtvPattern.matcher(instagramUrl);
		Matcher reelMatcher = reelPattern.matcher(instagramUrl);

		return zzabm.w(instagramUrl) && (postMatcher.matches() || igtvMatcher.matches() || reelMatcher.matches());
	}

	public static void downloadVideo(Context context, Post mediaObject) {
		// url keeps the full address for the request and for inFlightUrls, while links is trimmed
		// only to derive the extension.
		String url = mediaObject.getVideoUrl();
		try {
			String links = mediaObject.getVideoUrl();
			if (links.contains("?")) {
				links = links.split("\\?")[0];
			}
			int index = links.lastIndexOf(".");
			String nameVideo = new Date().getTime() + links.substring(index);
			inFlightUrls.add(url);
			OutputStream outputStream;
			URL videoUrl = new URL(url); //each post contains a video url
			HttpURLConnection httpURLConnection = (HttpURLConnection) videoUrl.openConnection();
			httpURLConnection.setRequestMethod("GET");
			httpURLConnection.setDoInput(true);
			httpURLConnection.connect();
			// The response stream is opened only after the MediaStore entry and its output stream
			// exist.
			InputStream inputStream = null;
			boolean isScopedStorage = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
			if (isScopedStorage) {
				ContentValues values = new ContentValues();
				values.put(MediaStore.Video.Media.DISPLAY_NAME, nameVideo);
				values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
				values.put(MediaStore.Video.Media.RELATIVE_PATH, Environment.DIRECTORY_MOVIES + File.separator + "RepostForInsta");
				values.put(MediaStore.Video.Media.IS_PENDING, 1);
				ContentResolver resolver = context.getContentResolver();
				Uri collectionUri = MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL);
				Uri fileUri = resolver.insert(collectionUri, values);
				try {
					outputStream = context.getContentResolver().openOutputStream(fileUri);
					inputStream = httpURLConnection.getInputStream();
					int bufferSize = 1024;
					byte[] buffer = new byte[bufferSize];
					int len = 0;
					// Copies in 1024-byte chunks until read returns -1 at the end of the stream.
					while ((len = inputStream.read(buffer)) > 0) {
						outputStream.write(buffer, 0, len);
					}
					outputStream.close();
					try {
						inputStream.close();
					} catch (IOException e) {

					}

					// Now that we're finished, release the "pending" status, and allow other apps
					// to view the video.
					values.clear();
					values.put(MediaStore.Video.Media.IS_PENDING, 0);
					context.getContentResolver().update(fileUri, values, null, null);
					mediaObject.setVideoUrl(fileUri.toString());
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
			} else {
				ContentValues values = new ContentValues();
				values.put(MediaStore.Video.Media.DISPLAY_NAME, nameVideo);
				values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
				ContentResolver resolver = context.getContentResolver();
				Uri fileUri = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
				try {
					outputStream = context.getContentResolver().openOutputStream(fileUri);
					inputStream = httpURLConnection.getInputStream();
					int bufferSize = 1024;
					byte[] buffer = new byte[bufferSize];
					int len = 0;
					while ((len = inputStream.read(buffer)) > 0) {
						outputStream.write(buffer, 0, len);
					}
					outputStream.close();
					try {
						inputStream.close();
					} catch (IOException e) {

					}
					mediaObject.setVideoUrl(fileUri.toString());
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			// Any other failure clears both the video URL and the image path. Unlike image
			// failures, it is not reported to Crashlytics.
			mediaObject.setVideoUrl("");
			mediaObject.setLocalPathImage("");
		} finally {
			inFlightUrls.remove(url);
		}
	}
}
