/*
 * Downloads an image over HttpURLConnection and decodes it into a Bitmap, all synchronously on the
 * calling thread, then hands only a successful result to the callback.
 */
package com.mm.android.base.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Fetches the account's head image from its address; the callback gets it, on the calling thread. */
public class HeadImageLoader {

    public interface Callback {
        void onBitmapLoaded(Bitmap bitmap);
    }

    /**
     * Blocks until the download ends or a ten second timeout fires; on any failure, such as a bad
     * address or data that is not an image, the callback is never called.
     */
    public static void load(Callback callback, String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            InputStream in = connection.getInputStream();
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            if (bitmap != null) {
                callback.onBitmapLoaded(bitmap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (connection != null) {
                // Runs on every path, so the connection is released even after an exception.
                connection.disconnect();
            }
        }
    }
}
