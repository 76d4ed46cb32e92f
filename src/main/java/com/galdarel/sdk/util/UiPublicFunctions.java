/*
 * Static UI helpers that read screen size and turn it into scale factors against 640 or 960 pixel
 * references, load asset images and resize them, check the active network, and derive a login
 * status code from stored properties. getMyBitmap feeds the private resize routine, which the
 * public overloads and getResizedDrable call with either scale factors or absolute pixel sizes.
 * Load failures are printed and yield null instead of throwing.
 */
package com.galdarel.sdk.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.galdarel.sdk.data.PropertiesInfo;

import java.io.IOException;
import java.io.InputStream;

public class UiPublicFunctions {

	public static int getAPIlevel(Context context) {
		String version_sdk = "";
		// 19 is returned only if parsing fails; otherwise the result is Build.VERSION.SDK_INT,
		// converted to a string and back.
		int sdkno = 19;
		try {
			version_sdk = "" + Build.VERSION.SDK_INT;
			sdkno = Integer.parseInt(version_sdk);
		} catch (Exception e) {
		}
		return sdkno;
	}

	static public boolean isNetworkConnected(Context context) {
		ConnectivityManager mConnectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
		// With no active network the method returns false rather than dereferencing null.
		if (mNetworkInfo != null) {
			return mNetworkInfo.isAvailable();
		}
		return false;
	}

	public static Drawable bitmapToDrawable(Bitmap bmp) {
		Drawable drawable = null;
		if (bmp != null) {
			drawable = new BitmapDrawable(bmp);
		}
		return drawable;
	}

	public static int getLoginStatus(Context context) {
	      int status=2;
		PropertiesInfo _propertiesInfo=new PropertiesInfo(context);
		// Codes: 1 when this stauts check passes and accountType is not "2"; 0 when it fails and
		// the uuid check passes; 2 otherwise, including a passing stauts with accountType "2".
		// Note that "1".endsWith(x) tests whether x is a suffix of "1".
		if("1".endsWith(_propertiesInfo.stauts)){
			if(!_propertiesInfo.accountType.equals("2"))status=1;
		}else{
			if("0".endsWith(_propertiesInfo.uuid)){
				status=0;
			}
		}
		return status;
	}

	public static float getScale(Context context) {
		int src_w = getScreenWidth(context);
		int src_h = getScreenHeight(context);
		float scale;
		// Portrait divides width by 640, otherwise height by 640, so the shorter side is used in
		// either orientation. Example: 720x1280 gives 1.125.
		boolean isVertical = src_w < src_h;// 判断是否竖屏模式
		if (isVertical) {
			scale = (float) src_w / 640;// 参照分辨率定义为640
		} else {
			scale = (float) src_h / 640;
		}
		return scale;
	}

	public static float getScaleY(Context context) {
		int src_w = getScreenWidth(context);
		int src_h = getScreenHeight(context);
		float scale;
		// Unlike getScale, this uses the longer side against 960: landscape divides width,
		// otherwise height. Example: 720x1280 gives 1280/960 ≈ 1.33.
		boolean isLandscape = src_w > src_h;// 判断是否横屏模式
		if (isLandscape) {
			scale = (float) src_w / 960;// 参照分辨率定义为960
		} else {
			scale = (float) src_h / 960;
		}
		return scale;
	}

	public static Bitmap getMyBitmap(Context _context, String fileName) {
		Bitmap _bitmap = null;
		AssetManager am = _context.getAssets();
		try {
			// If opening fails, the error is printed and passed to Utils.E, and null is returned;
			// a null from decoding passes through unchanged.
			InputStream is = am.open(fileName);
			_bitmap = BitmapFactory.decodeStream(is);
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} catch (Exception e1) {
			e1.printStackTrace();
			Utils.E(e1.getMessage());
		}

		return _bitmap;
	}

	public static Drawable getMyDrable(Context _context, String fileName) {
		AssetManager am = _context.getAssets();
		Drawable dabg = null;
		try {
			InputStream is = am.open(fileName);
			// Failures are only printed, and the method then returns null.
			dabg = Drawable.createFromStream(is, null);
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dabg;
	}

	public static int getScreenWidth(Context context) {
		return context.getApplicationContext().getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight(Context context) {
		return context.getApplicationContext().getResources().getDisplayMetrics().heightPixels;
	}

	public static Bitmap getResizedBitmap(Context _context,
			String fileName, float _w, float _h) {
		// Passes zero absolute sizes, so the scale factors alone decide the output size.
		return getResizedBitmap(_context, fileName, _w, _h, 0, 0);
	}

	public static Bitmap getResizedBitmap(Context _context,
			String fileName, int _w, int _h) {
		// Passes zero factors; each nonzero absolute size replaces the factor result for its axis.
		return getResizedBitmap(_context, fileName, 0, 0, _w, _h);
	}

	public static Drawable getResizedDrable(Context _context,
			String fileName, int _w, int _h) {
		return bitmapToDrawable(getResizedBitmap(_context, fileName, 0, 0,
				_w, _h));
	}
 

	/**
	 * Each target dimension is the original times its factor, truncated to int, unless the
	 * matching absolute size is nonzero. Example: a 200x100 asset with factors 1.5 and 0.5 becomes
	 * 300x50, and with _w2=64, _h2=32 it becomes 64x32. A missing asset returns null.
	 */
	private static Bitmap getResizedBitmap(Context _context,
			String fileName, float _w, float _h, int _w2, int _h2) {
		Bitmap resizedBitmap = null;
		Bitmap bmp = getMyBitmap(_context, fileName);
		if (bmp != null) {
			int width = bmp.getWidth();
			int height = bmp.getHeight();
			int newWidth = 0;
			int newHeight = 0;
			newHeight = (int) (height * _h);
			if (_h2 != 0) {
				newHeight = _h2;
			}
			newWidth = (int) (width * _w);
			if (_w2 != 0) {
				newWidth = _w2;
			}
			// calculate the scale - in case you want to resize
			float scaleWidth = ((float) newWidth) / width;
			float scaleHeight = ((float) newHeight) / height;
			// createa matrix for the manipulation
			Matrix matrix = new Matrix();
			// resize the bit map
			matrix.postScale(scaleWidth, scaleHeight);
			// recreate the new Bitmap again get the Resized bitmap
			resizedBitmap = Bitmap.createBitmap(bmp, 0, 0, width, height,
					matrix, true);
		}
		return resizedBitmap;
	}

	/**
	 * Applies the same size rule to an already decoded bitmap, and returns null after printing the
	 * error if createBitmap throws.
	 */
	private static Bitmap getZhiNeiBitmap(Context _context, Bitmap bmp,
			float _w, float _h, int _w2, int _h2) {
		Bitmap resizedBitmap = null;
		if (bmp != null) {
			int width = bmp.getWidth();
			int height = bmp.getHeight();
			int newWidth = 0;
			int newHeight = 0;
			newHeight = (int) (height * _h);
			if (_h2 != 0) {
				newHeight = _h2;
			}
			newWidth = (int) (width * _w);
			if (_w2 != 0) {
				newWidth = _w2;
			}
			// calculate the scale - in case you want to resize
			float scaleWidth = ((float) newWidth) / width;
			float scaleHeight = ((float) newHeight) / height;
			// createa matrix for the manipulation
			Matrix matrix = new Matrix();
			// resize the bit map
			matrix.postScale(scaleWidth, scaleHeight);
			// recreate the new Bitmap again get the Resized bitmap
			try {
				resizedBitmap = Bitmap.createBitmap(bmp, 0, 0, width, height,
						matrix, true);
			} catch (Exception e) {
				System.out.println(e.toString());
			}
		}
		return resizedBitmap;
	}

}
