/*
 * Drives CaptureActivity under Robolectric along its two ways of getting a code. In the gallery
 * path, a generated PNG is served through the content resolver and decoded away from the main
 * looper. In the camera path, the text goes straight into the scanner view's frame callback. Each
 * test opens the screen with a type extra and feeds it one code. It then checks for one of two
 * outcomes: a finished activity with a result intent, or the decode-error toast while the screen
 * stays open.
 */
package com.mm.android.devicemodule.devicemanager_base.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.mm.android.devicemodule.R;
import com.mm.android.dhqrscanner.DHScannerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/**
 * Reading a device's QR code: from a picture of the gallery, and from the camera.
 */
@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {

    /** A PNG file as a camera app would store it: white, with the code in it if one is given. */
    public static File picture(String qrText) throws Exception {
        // The canvas and the encoder both use 240 by 240, so each matrix cell maps to exactly one
        // pixel and the loop needs no scaling.
        BufferedImage image = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
        // A null text leaves the matrix null, so every pixel is painted white and the picture
        // holds nothing for the decoder to find.
        BitMatrix matrix = qrText == null ? null : new QRCodeWriter().encode(qrText, BarcodeFormat.QR_CODE, 240, 240);
        for (int x = 0; x < 240; x++) {
            for (int y = 0; y < 240; y++) {
                // A set matrix bit becomes a black pixel and a clear one a white pixel. With no
                // matrix, the short-circuit skips get and paints white.
                image.setRGB(x, y, matrix != null && matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        // The path of this temporary file is what PathCursor later hands to the activity as the
        // picked picture.
        File file = File.createTempFile("picture", ".png");
        ImageIO.write(image, "png", file);
        return file;
    }

    /** The media store's answer for the picked picture: its file path in the DATA column. */
    public static final class PathCursor extends BaseCursor {
        private final String path;

        public PathCursor(String path) {
            this.path = path;
        }

        @Override
        public boolean moveToFirst() {
            // The cursor always has its one row and never tracks a position, so every read returns
            // that same row.
            return true;
        }

        @Override
        public int getColumnIndex(String columnName) {
            // Only the DATA column exists, at index 0. Any other name gets -1, the usual answer
            // for a missing column.
            return MediaStore.Images.Media.DATA.equals(columnName) ? 0 : -1;
        }

        @Override
        public String getString(int columnIndex) {
            // The path is returned whatever index is asked for, because DATA is the only column.
            return path;
        }

        @Override
        public void close() {
        }
    }

    private static CaptureActivity open(String type) {
        // The type extra sets the screen's mode. These tests use scan, which returns the code, and
        // relateDevice, which refuses text that is not a device code.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CaptureActivity.class).putExtra("type", type);
        return Robolectric.buildActivity(CaptureActivity.class, intent).setup().get();
    }

    /** Picks the picture through the screen's gallery button and waits for the decoding. */
    private static void pickFromGallery(CaptureActivity activity, File file) throws Exception {
        // The URI is only a key. The resolver shadow answers a query on it with the cursor
        // registered on the next line.
        Uri uri = Uri.parse("content://org.example.gallery/pictures/1");
        shadowOf(activity.getContentResolver()).setCursor(uri, new PathCursor(file.getPath()));
        activity.findViewById(R.id.title_right_image2).performClick();
        // The assertion proves the gallery button launched a pick intent before its result is fed
        // back. Without the button press there would be no pending request.
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
        // Decoding ends off the main looper, so the loop polls up to 100 times at 50 ms, about
        // five seconds. It stops once the screen finishes or any toast appears, the two outcomes
        // the tests check.
        for (int i = 0; i < 100 && !activity.isFinishing() && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void aQrCodeInAPictureIsReturnedToTheCaller() throws Exception {
        CaptureActivity activity = open("scan");
        pickFromGallery(activity, picture("{SN:4K0123ABCDEF,DT:IPC-HFW}"));
        assertTrue(activity.isFinishing());
        // The whole decoded text, braces included, is returned unchanged under the result extra.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("{SN:4K0123ABCDEF,DT:IPC-HFW}", shadowOf(activity).getResultIntent().getStringExtra("result"));
    }

    @Test
    public void aPictureWithoutACodeIsRefused() throws Exception {
        CaptureActivity activity = open("scan");
        pickFromGallery(activity, picture(null));
        assertFalse(activity.isFinishing());
        assertEquals(activity.getString(R.string.decode_qr_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theCameraGivesTheSerialNumberOfADoorbell() {
        CaptureActivity activity = open("scan");
        ((DHScannerView) activity.findViewById(R.id.dh_scanview)).onFrameDecoded("{SN:5F0123ABCDEF,DT:DB11}");
        assertTrue(activity.isFinishing());
        Intent result = shadowOf(activity).getResultIntent();
        // For this code the result carries only the SN value, not the whole text, and the isDB
        // flag is set.
        assertEquals("5F0123ABCDEF", result.getStringExtra("result"));
        assertTrue(result.getBooleanExtra("isDB", false));
    }

    @Test
    public void aCodeThatIsNoDeviceOfTheAccountIsRefusedWhenRelating() {
        CaptureActivity activity = open("relateDevice");
        ((DHScannerView) activity.findViewById(R.id.dh_scanview)).onFrameDecoded("https://example.org/not-a-device");
        // The refusal toast is posted to the main looper, so the looper is idled before the toast
        // and the finishing state are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        assertEquals(activity.getString(R.string.decode_qr_error), ShadowToast.getTextOfLatestToast());
    }
}
