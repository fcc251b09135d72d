package com.melrerix.videosuite.ui.imageeditor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Prepares a picture for use as an avatar: the picture named by EXTRA_IMAGE_URL is cropped to its
 * centred square, scaled down to at most MAX_SIZE_PX a side and written as JPEG to
 * EXTRA_OUTPUT_IMAGE_URL. The result (RESULT_OK) carries EXTRA_OUTPUT_IMAGE_URL; a picture that
 * cannot be read or written gives RESULT_CANCELED.
 */
public class EditImageActivity extends AppCompatActivity {

    public static final String EXTRA_IMAGE_URL = "extra.image.url";
    public static final String EXTRA_OUTPUT_IMAGE_URL = "extra.output.image.url";

    private static final int MAX_SIZE_PX = 512;
    private static final int JPEG_QUALITY = 90;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final String inPath = getIntent().getStringExtra(EXTRA_IMAGE_URL);
        final String outPath = getIntent().getStringExtra(EXTRA_OUTPUT_IMAGE_URL);

        if (TextUtils.isEmpty(inPath) || TextUtils.isEmpty(outPath)) {
            finishWith(false, null);
            return;
        }

        // Decoding and writing stay off the main thread.
        new Thread(() -> {
            boolean done = cropToSquare(inPath, outPath);
            runOnUiThread(() -> finishWith(done, outPath));
        }).start();
    }

    private void finishWith(boolean done, String outPath) {
        if (isFinishing()) return;

        if (done) {
            Intent result = new Intent();
            result.putExtra(EXTRA_OUTPUT_IMAGE_URL, outPath);
            setResult(Activity.RESULT_OK, result);
        } else {
            Toast.makeText(this, "Cannot edit this picture", Toast.LENGTH_SHORT).show();
            setResult(Activity.RESULT_CANCELED);
        }
        finish();
    }

    private static boolean cropToSquare(String inPath, String outPath) {
        // Bounds first, so a large photo is decoded at a reduced sample size.
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(inPath, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) return false;

        int sampleSize = 1;
        int shortSide = Math.min(bounds.outWidth, bounds.outHeight);
        while (shortSide / (sampleSize * 2) >= MAX_SIZE_PX) sampleSize *= 2;

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        Bitmap source = BitmapFactory.decodeFile(inPath, options);
        if (source == null) return false;

        int side = Math.min(source.getWidth(), source.getHeight());
        Bitmap square = Bitmap.createBitmap(source,
                (source.getWidth() - side) / 2,
                (source.getHeight() - side) / 2,
                side, side);

        Bitmap scaled = side > MAX_SIZE_PX
                ? Bitmap.createScaledBitmap(square, MAX_SIZE_PX, MAX_SIZE_PX, true)
                : square;

        File outFile = new File(outPath);
        File parent = outFile.getParentFile();
        if (parent != null && !parent.exists()) parent.mkdirs();

        try (OutputStream out = new FileOutputStream(outFile)) {
            return scaled.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
        } catch (IOException e) {
            return false;
        }
    }
}
