/*
 * Converts between Drawable, Base64, View, Bitmap and PNG bytes, and saves images to the gallery
 * asynchronously. downloadImage stores its context and URL in static fields, shows a progress
 * dialog and starts saveFileRunnable on a new thread. That thread decodes the downloaded bitmap
 * and passes it to saveFile, which tries DCIM/Camera, then the DCIM root, then MediaStore,
 * recording the outcome in mSaveMessage. saveFile then requests a media scan and posts to
 * messageHandler, which dismisses the dialog and shows the message as a toast. Overlapping saves
 * share these static fields.
 */
package com.ralrotec.base.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class ImageUtils {
    private static final String TAG = "PictureActivity";

    /**
     * The drawable is cast directly, so only a BitmapDrawable works; any other Drawable type
     * throws ClassCastException.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) // drawable 转换成bitmap
    {
        return ((BitmapDrawable) drawable).getBitmap();
    }

    /**
     * Returns null when decoding throws, and BitmapFactory also returns null for bytes that are
     * not an image.
     */
    public static Bitmap base64ToBitmap(String base64Data) { //将base64字符解析成bitmap对象
        Bitmap bitmap = null;
        try {
            byte[] bytes = Base64.decode(base64Data, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * 将图片转换成图片数组
     *
     * @param bmp          要转换的图片
     * @param needRecycler 转换过程中是否删除这张图
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycler) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument 100 has no effect on the bytes produced.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        // Recycling is done only after compress, once the PNG bytes are already in output; the
        // caller must not use bmp afterwards.
        if (needRecycler) {
            bmp.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * view转换成bitmap
     *
     * @param addViewContent view对象
     * @return bitmap
     */
    public static Bitmap viewToBitmap(View addViewContent) {
        // The drawing cache is always scaled to 300x300 pixels whatever the view's aspect ratio.
        addViewContent.buildDrawingCache();
        return Bitmap.createScaledBitmap(addViewContent.getDrawingCache(), 300, 300, true);
    }

    /**
     * view转换成bitmap(不缩放)
     *
     * @param view view
     * @return bitmap
     */
    public static Bitmap createBitmap(View view) {
        //下面这句是关键
        view.buildDrawingCache();
        // Returns the view's own cache bitmap, not a copy.
        return view.getDrawingCache();
    }

    /**
     * State of the current save. downloadImage overwrites these on every call, and both the worker
     * thread and messageHandler read them.
     */
    private static Bitmap mBitmap;
    private static ProgressDialog mSaveDialog;
    private static Context context;
    private static String filePath;
    /**
     * Starts as a failure text. Each save outcome overwrites it, but downloadImage does not reset
     * it between calls.
     */
    private static String mSaveMessage = "失败";
    private static String PATH_NAME = "ralrotec";

    /**
     * The arguments are stored in static fields because saveFileRunnable reads them there instead
     * of taking parameters. The indeterminate dialog stays up until messageHandler runs.
     */
    public static void downloadImage(Context contexts, String filePaths) {
        context = contexts;
        filePath = filePaths;
        mSaveDialog = ProgressDialog.show(contexts, "保存图片", "图片正在保存中，请稍等...", true);
        new Thread(saveFileRunnable).start();

    }

    private static Runnable saveFileRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                // With an empty path nothing is downloaded, so whatever mBitmap already holds is
                // passed to saveFile.
                if (!TextUtils.isEmpty(filePath)) {
                    //网络图片
                    URL url = new URL(filePath);
                    InputStream inputStream = url.openStream();
                    mBitmap = BitmapFactory.decodeStream(inputStream);
                    inputStream.close();
                }
                // saveFile sets the result and sends its own message.
                saveFile(context, mBitmap);
                // Returning here avoids a second dismissal and toast; the send below runs only
                // after an exception.
                return;
            } catch (IOException e) {
                // Only I/O failures set this text; other exceptions leave mSaveMessage as it was.
                mSaveMessage = "图片保存失败";
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            messageHandler.sendMessage(messageHandler.obtainMessage());

        }
    };

    /**
     * The no-argument Handler binds to the looper of the thread that initialises ImageUtils, and
     * the dialog and toast code here runs on that thread.
     */
    private static Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (mSaveDialog != null) {
                mSaveDialog.dismiss();
            }
            Log.d(TAG, mSaveMessage);
            Toast.makeText(context, mSaveMessage, Toast.LENGTH_SHORT).show();
        }
    };

    public static void saveFile(Context c, Bitmap bm) {
        String storePath;
        File file = null;
        context = c;
        try {
            // The first target is DCIM/Camera. mkdir creates only the last directory, so DCIM must
            // already exist.
            storePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/Camera";
            File appDir = new File(storePath);
            if (!appDir.exists()) {
                appDir.mkdir();
            }
            // The name is the current time in milliseconds plus .jpg, so a time of 12345 gives
            // 12345.jpg.
            String fileName = System.currentTimeMillis() + ".jpg";
            file = new File(appDir, fileName);
            BufferedOutputStream outputStream = new BufferedOutputStream(new FileOutputStream(file));
            bm.compress(Bitmap.CompressFormat.JPEG, 80, outputStream);
            outputStream.flush();
            outputStream.close();
            mSaveMessage = "图片保存成功";
        } catch (Exception e) {
            // The second attempt writes to the DCIM root when writing under Camera failed.
            e.printStackTrace();
            try {
                storePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath();
                File appDir = new File(storePath);
                if (!appDir.exists()) {
                    appDir.mkdir();
                }
                String fileName = System.currentTimeMillis() + ".jpg";
                file = new File(appDir, fileName);
                BufferedOutputStream outputStream = new BufferedOutputStream(new FileOutputStream(file));
                bm.compress(Bitmap.CompressFormat.JPEG, 80, outputStream);
                outputStream.flush();
                outputStream.close();
                mSaveMessage = "图片保存成功";
            } catch (Exception e1) {
                e1.printStackTrace();
                // The last fallback stores through MediaStore, and insertImage sets the success or
                // failure message itself.
                insertImage(c, bm);
            }
        }
        // This runs on every path, so after the MediaStore fallback it receives the last attempted
        // file. broadcastAlbum catches its own errors.
        broadcastAlbum(context, file);
        // Posting moves the dialog dismissal and toast onto the handler's thread, because saveFile
        // runs on the worker thread when called from downloadImage.
        messageHandler.sendMessage(messageHandler.obtainMessage());

    }

    /**
     * Asks the media scanner to index the file so gallery apps see it. Any exception, such as one
     * from a null file, is printed and ignored.
     */
    public static void broadcastAlbum(Context context, File file) {
        try {
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(file);
            intent.setData(uri);
            context.sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void insertImage(Context context, Bitmap bm) {
        //把文件插入到系统图库
        try {
            // The returned location string is discarded, so only a thrown exception counts as
            // failure.
            MediaStore.Images.Media.insertImage(context.getContentResolver(), bm, "title", "description");
            mSaveMessage = "图片保存成功";
        } catch (Exception e) {
            e.printStackTrace();
            mSaveMessage = "图片保存失败，请检查存储权限是否开启";
        }
    }

    /**
     * getIdentifier returns 0 when no mipmap has that name, and the catch also maps any exception
     * to 0.
     */
    public static int getDrawableId(Context context, String icon_name) {
        try {
            return context.getResources().getIdentifier(
                    icon_name, "mipmap", context.getPackageName());
        } catch (Exception e) {
            return 0;
        }
    }
}
