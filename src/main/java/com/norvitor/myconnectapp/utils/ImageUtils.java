/*
 * Helpers for reading, orienting, saving and deleting JPEG images in the app's external files
 * directory. Reads take two passes: a bounds-only decode to learn the pixel size, then a real
 * decode with a power-of-two sample size so large photos load at reduced resolution.
 * getImageFromLocalStorage chains that sampled decode with getOrientedImage, which rotates pixels
 * by the file's EXIF orientation tag. Missing files and I/O errors are mostly reported as a null
 * or empty-path return.
 */
package com.norvitor.myconnectapp.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtils {
    public static String TEMPIMAGEFILENAME = "tempImage.jpg";

    private static void closeQuietly(Closeable closeable) {
        try {
            closeable.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Doubles the sample size while both halved dimensions divided by it still reach the request,
     * so the decoded image stays at least as large as asked. For 4000x3000 and a 1000x750 request,
     * the halves 2000x1500 allow 2 and then 4, then 500 falls below 1000, giving 4 and a 1000x750
     * decode; images already within the request get 1.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        int height = options.outHeight;
        int width = options.outWidth;
        if (height > reqHeight || width > reqWidth) {
            int halfHeight = height / 2;
            int halfWidth = width / 2;
            while (halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    public static File createImageFile(Context context) throws IOException {
        // Only builds the File object and writes nothing; the millisecond timestamp prefix keeps
        // repeated names apart.
        return new File(context.getExternalFilesDir(null).getPath() + "/" + System.currentTimeMillis() + TEMPIMAGEFILENAME);
    }

    /**
     * Picks the sampling factor by halving width and height together until either half would drop
     * below requiredSize; for example 4000x3000 with 800 gives scale 2 and a 2000x1500 bitmap. A
     * requiredSize of zero throws ArithmeticException at the first division.
     */
    public static Bitmap decodeImageFile(String path, int requiredSize) {
        try {
            FileInputStream fileInputStream = new FileInputStream(new File(path));
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(fileInputStream, null, options);
            closeQuietly(fileInputStream);
            int width = options.outWidth;
            int height = options.outHeight;
            int scale = 1;
            options.inSampleSize = Math.max(width / requiredSize, height / requiredSize);
            while (width / 2 >= requiredSize && height / 2 >= requiredSize) {
                width /= 2;
                height /= 2;
                scale *= 2;
            }
            // A fresh Options object is used for the real decode, and a second stream is opened
            // because the bounds-only pass has already consumed the first.
            options = new BitmapFactory.Options();
            options.inSampleSize = scale;
            FileInputStream scaledInputStream = new FileInputStream(new File(path));
            Bitmap scaledBitmap = BitmapFactory.decodeStream(scaledInputStream, null, options);
            closeQuietly(scaledInputStream);
            return scaledBitmap;
        } catch (FileNotFoundException e) {
            return null;
        }
    }

    /**
     * The outcome is only logged, so callers cannot tell whether the file was removed.
     */
    public static void deleteImageFromLocalStorage(String path) {
        File file = new File(path);
        if (file.exists()) {
            if (file.delete()) {
                Log.d("imageFile", "image file removed_" + path);
            } else {
                Log.d("imageFile", "image file cannot be removed_" + path);
            }
        } else {
            Log.d("imageFile", "image file does not exist_" + path);
        }
    }

    public static Bitmap getImageFromLocalStorage(String path, int reqHeight, int reqWidth) {
        try {
            FileInputStream fileInputStream = new FileInputStream(path);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(fileInputStream, null, options);
            closeQuietly(fileInputStream);
            // Height comes before width in this method but after it in calculateInSampleSize, so
            // the call passes them swapped.
            options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
            options.inJustDecodeBounds = false;
            FileInputStream decodeInputStream = new FileInputStream(path);
            Bitmap bitmap = BitmapFactory.decodeStream(decodeInputStream, null, options);
            closeQuietly(decodeInputStream);
            Log.d("returnedBitmap", "" + bitmap);
            if (bitmap == null) {
                return null;
            }
            return getOrientedImage(path, bitmap);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Only the three pure rotation tags produce a turn; normal, missing and mirrored orientations
     * give 0 degrees. The turn is about the bitmap's centre, and createBitmap sizes the result to
     * the rotated bounds, so 400x300 turned 90 degrees becomes 300x400. Returns null when the EXIF
     * data cannot be read.
     */
    public static Bitmap getOrientedImage(String path, Bitmap bitmap) {
        try {
            String attribute = new ExifInterface(path).getAttribute(ExifInterface.TAG_ORIENTATION);
            Log.d("TAG_orientn EXIFDATA", String.valueOf(attribute));
            int orientation = attribute != null ? Integer.parseInt(attribute) : ExifInterface.ORIENTATION_NORMAL;
            int rotation;
            if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                rotation = 270;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                rotation = 180;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                rotation = 90;
            } else {
                rotation = 0;
            }
            Matrix matrix = new Matrix();
            matrix.setRotate(rotation, bitmap.getWidth() / 2.0f, bitmap.getHeight() / 2.0f);
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e2) {
            e2.printStackTrace();
            Log.e("photofile io error", "EXif not done");
        }
        return null;
    }

    /**
     * Writes the bitmap as a quality-100 JPEG named fileName plus .jpg, replacing any file of that
     * name; the whole encoded image is held in memory before one write. The stream is closed in
     * finally even if the write fails, and an IOException gives an empty-string return instead of
     * a path.
     */
    public static String putImageToLocalStorage(Context context, String fileName, Bitmap bitmap) {
        try {
            File externalFilesDir = context.getExternalFilesDir(null);
            externalFilesDir.createNewFile();
            Log.d("ImagefilePath", externalFilesDir.getPath());
            String filePath = context.getExternalFilesDir(null) + "/" + fileName + ".jpg";
            FileOutputStream fileOutputStream = new FileOutputStream(filePath);
            try {
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
                fileOutputStream.write(byteArrayOutputStream.toByteArray());
                fileOutputStream.flush();
            } finally {
                fileOutputStream.close();
            }
            return filePath;
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }
}
