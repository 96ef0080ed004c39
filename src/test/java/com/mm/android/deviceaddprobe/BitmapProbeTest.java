package com.mm.android.deviceaddprobe;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = android.app.Application.class)
public class BitmapProbeTest {
    @Test
    public void decodesAQrPicture() throws Exception {
        BitMatrix m = new QRCodeWriter().encode("{SN:ABCDEFGH12,DT:DB11}", BarcodeFormat.QR_CODE, 200, 200);
        java.awt.image.BufferedImage b = new java.awt.image.BufferedImage(200, 200, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 200; x++) for (int y = 0; y < 200; y++) b.setRGB(x, y, m.get(x, y) ? 0 : 0xFFFFFF);
        File f = File.createTempFile("qrcode", ".png");
        javax.imageio.ImageIO.write(b, "png", f);
        Bitmap d = BitmapFactory.decodeFile(f.getPath());
        int[] px = new int[d.getWidth() * d.getHeight()];
        d.getPixels(px, 0, d.getWidth(), 0, 0, d.getWidth(), d.getHeight());
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(d.getWidth(), d.getHeight(), px)))).getText();
        assertEquals("{SN:ABCDEFGH12,DT:DB11}", text);
    }
}
