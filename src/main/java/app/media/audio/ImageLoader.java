/*
 * Builds a screen-sized background bitmap from an image path. The image is decoded, turned upright
 * from its EXIF orientation, scaled to cover the screen and blurred, and then the upright image is
 * drawn over the blur, fitted whole and centred. loadBlurredBackground drives this flow and calls
 * getExifRotation and centerCrop, and it reads the screen size and context from static fields of
 * Slide_Application.
 */
package app.media.audio;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.support.v8.renderscript.Allocation;
import android.support.v8.renderscript.Element;
import android.support.v8.renderscript.RenderScript;
import android.support.v8.renderscript.ScriptIntrinsicBlur;

import androidx.exifinterface.media.ExifInterface;

import com.valrerex.with.music.Slide_Application;

import java.io.InputStream;

public class ImageLoader {

    public static Bitmap loadBlurredBackground(String path) {
        Bitmap rawBitmap = null;

        try {
            // URI strings are read through the ContentResolver and any other string is treated as
            // a file system path. If the application context is null, nothing is decoded and the
            // blank fallback below is returned.
            if (path.startsWith("content://") || path.startsWith("file://")) {
                // 处理Uri路径（使用ContentResolver）
                Context context = Slide_Application.appContext;
                if (context != null) {
                    ContentResolver resolver = context.getContentResolver();
                    Uri uri = Uri.parse(path);

                    // 先获取EXIF旋转信息
                    int rotation = 0;
                    // The URI is opened twice because ExifInterface reads from the first stream,
                    // so decoding needs a fresh stream from the start of the data.
                    try (InputStream exifStream = resolver.openInputStream(uri)) {
                        if (exifStream != null) {
                            ExifInterface exif = new ExifInterface(exifStream);
                            rotation = getExifRotation(exif);
                        }
                    }

                    // 解码Bitmap
                    try (InputStream bitmapStream = resolver.openInputStream(uri)) {
                        if (bitmapStream != null) {
                            rawBitmap = BitmapFactory.decodeStream(bitmapStream);
                        }
                    }

                    // 应用旋转
                    if (rawBitmap != null && rotation != 0) {
                        Matrix matrix = new Matrix();
                        matrix.setRotate(rotation,
                                rawBitmap.getWidth() / 2f,
                                rawBitmap.getHeight() / 2f);
                        // Rotating by 90 or 270 swaps width and height, e.g. a 4000x3000 decode
                        // becomes 3000x4000.
                        rawBitmap = Bitmap.createBitmap(rawBitmap, 0, 0,
                                rawBitmap.getWidth(), rawBitmap.getHeight(), matrix, true);
                    }
                }
            } else {
                rawBitmap = BitmapFactory.decodeFile(path, new BitmapFactory.Options());
                if (rawBitmap != null) {
                    ExifInterface exif = new ExifInterface(path);
                    int rotation = getExifRotation(exif);
                    if (rotation != 0) {
                        Matrix matrix = new Matrix();
                        matrix.setRotate(rotation,
                                rawBitmap.getWidth() / 2f,
                                rawBitmap.getHeight() / 2f);
                        rawBitmap = Bitmap.createBitmap(rawBitmap, 0, 0,
                                rawBitmap.getWidth(), rawBitmap.getHeight(), matrix, true);
                    }
                }
            }
        } catch (Exception e) {
            // Any failure while opening, reading EXIF or decoding is swallowed here, leaving
            // rawBitmap as it was: null, or in the file branch possibly an unrotated decode.
            e.printStackTrace();
        }

        if (rawBitmap == null) {
            // Without a decoded image the result is a transparent, screen-sized ARGB_8888 bitmap
            // with no blur or drawing.
            return Bitmap.createBitmap(Slide_Application.screenWidth, Slide_Application.screenHeight, Bitmap.Config.ARGB_8888);
        }

        // 1. 缩放裁剪到屏幕尺寸
        Bitmap scaledBitmap = ImageLoader.centerCrop(rawBitmap, Slide_Application.screenWidth, Slide_Application.screenHeight);


        // 2. 应用模糊效果
        int screenWidth = Slide_Application.screenWidth;
        int screenHeight = Slide_Application.screenHeight;
        Bitmap blurredBitmap = Bitmap.createBitmap(scaledBitmap.getWidth(), scaledBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        RenderScript rs = RenderScript.create(Slide_Application.instance);
        ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        Allocation input = Allocation.createFromBitmap(rs, scaledBitmap);
        Allocation output = Allocation.createFromBitmap(rs, blurredBitmap);
        // 25 is the largest radius ScriptIntrinsicBlur accepts. The blur runs over the
        // cover-cropped copy, so it fills the whole screen.
        blurScript.setRadius(25);
        blurScript.setInput(input);
        blurScript.forEach(output);
        output.copyTo(blurredBitmap);
        // The blurred pixels were already copied back into blurredBitmap, so the RenderScript
        // context can be released here.
        rs.destroy();

        // 3. 在模糊背景上绘制原图
        Canvas canvas = new Canvas(blurredBitmap);
        Paint paint = new Paint();

        // 计算居中缩放参数
        float originalWidth = rawBitmap.getWidth();
        float originalHeight = rawBitmap.getHeight();
        float scale = (float) screenWidth / originalWidth;
        float dx = 0, dy = 0;

        // 判断缩放方向并计算偏移
        if ((originalHeight * scale) > screenHeight) {
            scale = (float) screenHeight / originalHeight;
            dx = (screenWidth - originalWidth * scale) / 2;
        } else {
            dy = (screenHeight - originalHeight * scale) / 2;
        }

        Matrix matrix = new Matrix();
        matrix.postTranslate(dx, dy);
        // preScale places the scale before the translation, so each pixel is scaled first and then
        // shifted by dx, dy in screen pixels.
        matrix.preScale(scale, scale);

        canvas.drawBitmap(rawBitmap, matrix, paint);

        // Only blurredBitmap is returned, so the source and cover-cropped bitmaps are recycled
        // after the final draw.
        rawBitmap.recycle();
        scaledBitmap.recycle();
        System.gc();
        return blurredBitmap;

    }

    /**
     * Maps the three plain-rotation orientation values to degrees. A missing tag, the normal value
     * and the mirrored orientations all give 0.
     */
    public static int getExifRotation(ExifInterface exif) {
        int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL);
        switch(orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90: return 90;
            case ExifInterface.ORIENTATION_ROTATE_180: return 180;
            case ExifInterface.ORIENTATION_ROTATE_270: return 270;
            default: return 0;
        }
    }


    /**
     * Scales by the larger of the two ratios so the target is fully covered and centred, with the
     * overflow clipped. For example, 1000x500 into 1080x1920 gives scale max(1.08, 3.84)=3.84,
     * which is a 3840x1920 rect at left -1380, top 0.
     */
    public static Bitmap centerCrop(Bitmap srcBmp, int dstWidth, int dstHeight) {

        // When the source already has the target size, the same bitmap is returned and no copy is
        // made.
        if (srcBmp.getWidth() == dstWidth && srcBmp.getHeight() == dstHeight) {
            return srcBmp;
        }

        float scale = Math.max((float) dstWidth / srcBmp.getWidth(), (float) dstHeight / srcBmp.getHeight());
        float scaledWidth = scale * srcBmp.getWidth();
        float scaledHeight = scale * srcBmp.getHeight();
        float left = (dstWidth - scaledWidth) / 2;
        float top = (dstHeight - scaledHeight) / 2;

        RectF targetRect = new RectF(left, top, left + scaledWidth, top + scaledHeight);
        Bitmap dstBmp = Bitmap.createBitmap(dstWidth, dstHeight, srcBmp.getConfig());
        Canvas canvas = new Canvas(dstBmp);
        canvas.drawBitmap(srcBmp, null, targetRect, null);
        return dstBmp;
    }

}
