/*
 * Decodes image files and resources into Bitmaps reduced for display, re-encodes large Bitmaps as
 * JPEG under a size cap, scales Bitmaps and recycles the ones behind an ImageView. Both getImage
 * overloads decode twice with one Options object: a bounds-only pass reads the size, a sample
 * factor is derived from it, and then the pixels are decoded. The recycle helpers form a
 * null-tolerant chain that ends in recycleBitmap.
 */
package com.mm.android.mobilecommon.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.util.TypedValue;
import android.widget.ImageView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class BitmapHelper {
    
	/**
	 * Returns a bitmap of exactly the target size. ThumbnailUtils crops and scales the sampled
	 * decode, and OPTIONS_RECYCLE_INPUT recycles that intermediate bitmap.
	 */
	public static Bitmap getImage(String path, int targetWidth, int targetHeight) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inPreferredConfig = Bitmap.Config.ARGB_4444;
		opts.inPurgeable = true;
		opts.inInputShareable = true;

		// 这里设置的目的只为了获取图片的宽高
		opts.inJustDecodeBounds = true;

		BitmapFactory.decodeFile(path, opts);
		opts.inJustDecodeBounds = false;// 取消只要边沿的设置

		int w = opts.outWidth;
		int h = opts.outHeight;

		float hh = (float)targetHeight;
		float ww = (float)targetWidth;
		// 缩放比,由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
		int be = 1;// be=1表示不缩放
		// Only the longer side decides the factor. A 4000x3000 file with a 540x300 target gives be
		// = (int)(4000 / 540) = 7. A 500x400 file is not sampled at all, because the width branch
		// is taken and 500 fits within 540.
		if (w >= h && w > ww) {// 如果宽度大的话根据宽度固定大小缩放
			be = (int) (opts.outWidth / ww);
		} else if (w < h && h > hh) {// 如果高度搞得话根据高度固定大小缩放
			be = (int) (opts.outHeight / hh);
		}
		// Keeps inSampleSize at least 1.
		if (be <= 0) {
			be = 1;
		}
		opts.inSampleSize = be;// 设置缩放比例
		// 重新读取图片，注意此时已经把options.inJustDecodeBounds 设回false了

		Bitmap bitmap = BitmapFactory.decodeFile(path, opts);
		Bitmap newbitmap = ThumbnailUtils.extractThumbnail(bitmap, targetWidth, targetHeight,
				ThumbnailUtils.OPTIONS_RECYCLE_INPUT);

		return newbitmap;
	}

	/**
	 * Uses a fixed 540x300 bound and then runs the result through compressImage. Returns null when
	 * the file cannot be decoded.
	 */
	public static Bitmap getImage(String path) {
		BitmapFactory.Options opts = new BitmapFactory.Options();

		// 这里设置的目的只为了获取图片的宽高
		opts.inJustDecodeBounds = true;

		BitmapFactory.decodeFile(path, opts);
		opts.inJustDecodeBounds = false;// 取消只要边沿的设置

		int w = opts.outWidth;
		int h = opts.outHeight;

		float hh = 300f;
		float ww = 540f;
		// 缩放比,由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
		int be = 1;// be=1表示不缩放
		if (w >= h && w > ww) {// 如果宽度大的话根据宽度固定大小缩放
			be = (int) (opts.outWidth / ww);
		} else if (w < h && h > hh) {// 如果高度搞得话根据高度固定大小缩放
			be = (int) (opts.outHeight / hh);
		}
		if (be <= 0) {
			be = 1;
		}
		opts.inSampleSize = be;// 设置缩放比例
		// 重新读取图片，注意此时已经把options.inJustDecodeBounds 设回false了
		Bitmap bitmap = BitmapFactory.decodeFile(path, opts);
		if (bitmap == null) {
			return null;
		}
		return compressImage(bitmap);
	}

	/**
	 * openRawResource fills the TypedValue with the resource's density. Using that as
	 * inTargetDensity with inScaled off decodes the pixels at their stored size rather than at the
	 * screen density. The stream is opened only to obtain that value.
	 */
	public static Bitmap getBitmap(Context context, int vectorDrawableId) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		TypedValue value = new TypedValue();
		InputStream in = context.getResources().openRawResource(vectorDrawableId, value);
		options.inTargetDensity = value.density;
		options.inScaled = false;
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), vectorDrawableId, options);
		try {
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	// 大于200K，压缩成200K
	public static Bitmap compressImage(Bitmap image) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();

		image.compress(Bitmap.CompressFormat.JPEG, 100, baos);// 质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中

		int options = 100;

		// Size is counted in whole KB, so 200 KB plus 1023 bytes still passes. Quality steps
		// through 100, 90 and on down to 0. After that pass options is -10, and the loop ends
		// whatever the size; the input bitmap is never recycled.
		while (baos.toByteArray().length / 1024 > 200 && options >= 0) { // 循环判断如果压缩后图片是否大于字节,大于继续压缩

			baos.reset();// 重置baos即清空baos

			image.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中

			options -= 10;// 每次都减少10

		}

		ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());// 把压缩后的数据baos存放到ByteArrayInputStream中

		Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);// 把ByteArrayInputStream数据生成图片

		return bitmap;
	}

	/**
	 * Only BitmapDrawable foreground and background bitmaps are recycled. The drawables stay set
	 * on the view, so the caller must replace them before the view draws again.
	 */
	public static void recycleImageViewBitmap(ImageView imageView) {
		if (imageView == null) {
			return;
		}
		recycleImageViewDrawableBitmap(imageView);
		recycleImageViewBackgroundBitmap(imageView);
	}

	private static void recycleImageViewDrawableBitmap(ImageView imageView) {
		if (imageView == null)
			return;
		Drawable drawable = imageView.getDrawable();
		if (drawable == null || !(drawable instanceof BitmapDrawable)) {
			return;
		}
		recycleBitmapDrawable((BitmapDrawable) drawable);
	}

	private static void recycleImageViewBackgroundBitmap(ImageView imageView) {
		if (imageView == null)
			return;
		Drawable background = imageView.getBackground();
		if (background == null || !(background instanceof BitmapDrawable)) {
			return;
		}
		recycleBitmapDrawable((BitmapDrawable) background);
	}

	private static void recycleBitmapDrawable(BitmapDrawable bitmapDrawable) {
		if (bitmapDrawable == null)
			return;
		Bitmap bitmap = bitmapDrawable.getBitmap();
		if (bitmap == null)
			return;
		recycleBitmap(bitmap);
	}

	private static void recycleBitmap(Bitmap bitmap) {
		// The isRecycled check makes repeated calls on one bitmap harmless.
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
	}

	/**
	 * 按 比例 缩放图片
	 *
	 * @param origin 原图
	 * @param ratio 比例
	 * @return 新的bitmap
	 */
	public static Bitmap scaleImage(Bitmap origin, float ratio) {
		if (origin == null) {
			return null;
		}
		int width = origin.getWidth();
		int height = origin.getHeight();
		Matrix matrix = new Matrix();
		// The same ratio applies on both axes, so 0.5 on a 200x100 bitmap gives 100x50.
		matrix.postScale(ratio, ratio);
		Bitmap newBM = Bitmap.createBitmap(origin, 0, 0, width, height, matrix, true);
		return newBM;
	}
}
