/*
 * Gives the image loader a listener that steps in only when a decode fails. It takes the
 * downloaded file from the loader's disk cache, decrypts it under the key given for the device and
 * sets the result on the ImageView. Any other failure, a view that isn't an ImageView, a null key,
 * no cached file or a failed decrypt leaves the view as it was.
 */
package com.mm.android.playmodule.provider;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import com.mm.android.mobilecommon.base.BaseProvider;
import com.mm.android.routing.contract.DecodeProvider;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Alarm pictures that the device stored encrypted: a picture that the image loader can't decode is
 * taken from its disk cache, decrypted under the device's key (AES-256/CBC: the key the SHA-256 of
 * the key text, the IV its MD5, as the app keeps device values) and shown.
 */
public class DecodeProviderImpl extends BaseProvider implements DecodeProvider {

    @Override
    public ImageLoadingListener createDecodeListener(final String key, final String deviceId) {
        return new SimpleImageLoadingListener() {
            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                if (failReason.getType() != FailReason.FailType.DECODING_ERROR || !(view instanceof ImageView) || key == null) {
                    return;
                }
                File cached = ImageLoader.getInstance().getDiskCache().get(imageUri);
                Bitmap picture = cached == null ? null : decrypt(cached, key);
                if (picture != null) {
                    ((ImageView) view).setImageBitmap(picture);
                }
            }
        };
    }

    private static Bitmap decrypt(File file, String key) {
        try {
            byte[] keyText = key.getBytes(StandardCharsets.UTF_8);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // SHA-256 gives 32 bytes, which is an AES-256 key, and MD5 gives 16 bytes, which is
            // the AES block size that the CBC IV needs.
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(MessageDigest.getInstance("SHA-256").digest(keyText), "AES"),
                    new IvParameterSpec(MessageDigest.getInstance("MD5").digest(keyText)));
            // The whole cached file is read and decrypted at once. Bad padding or a wrong key
            // throws, and the method ends in null.
            byte[] plain = cipher.doFinal(Files.readAllBytes(file.toPath()));
            // decodeByteArray gives null when the plain bytes aren't an image.
            return BitmapFactory.decodeByteArray(plain, 0, plain.length);
        } catch (Exception e) {
            return null;
        }
    }
}
