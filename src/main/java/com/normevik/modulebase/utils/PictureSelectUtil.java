/*
 * Takes a photo with the camera or picks one from the gallery, can crop it, and hands the
 * resulting Uri to a caller's callback. A caller gets a PictureSelectFragment from with(), sets
 * options through its chained setters, then calls select(). select() attaches the fragment to the
 * host, checks permissions and starts the camera or gallery activity. Results come back through
 * onActivityResult, where copying, cropping, measuring and compressing run on a single-thread
 * executor, and callbacks are posted back to the main thread. The static helpers turn a content or
 * file Uri into a path, read a system property through getprop, and read image bounds without
 * decoding pixels.
 */
package com.normevik.modulebase.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.FileUtils;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.solretro.modulepermission.permission.CheckCameraAndStoragePermissionUtils;
import com.solretro.modulepermission.permission.CheckCameraPermissionUtils;
import com.solretro.modulepermission.permission.CheckStoragePermissionUtils;
import com.solretro.modulepermission.permission.OnPermissionListener;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * @ClassName PictureSelectUtil
 * @Description 图片选择器
 */
public class PictureSelectUtil {

    /**
     * Wraps an activity; the fragment is added to the activity's support fragment manager when
     * select() runs.
     */
    public static PictureSelectFragment with(AppCompatActivity activity) {
        return new PictureSelectFragment(activity);
    }

    /**
     * Wraps a host fragment; its child fragment manager is used later, and the context is read
     * from the fragment at this moment, not at select().
     */
    public static PictureSelectFragment with(Fragment fragment) {
        return new PictureSelectFragment(fragment);
    }

    /**
     * @param context
     * @param uri     image/* 格式得到图片显示
     * @return 图片路径
     * @Description
     */
    public static String getFileFromMediaUri(Context context, Uri uri) {
        // Stays null when the scheme is missing or is neither content nor file, or when the query
        // gives no cursor.
        String path = null;
        if (uri == null) {
            return null;
        }
        if (uri.getScheme() != null) {
            if (uri.getScheme().compareTo("content") == 0) {
                Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
                if (cursor != null) {
                    cursor.moveToFirst();
                    // When the DATA column is absent, getColumnIndex gives -1 and the code reads
                    // column 0 instead.
                    int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    path = cursor.getString(column_index > -1 ? column_index : 0);
                    cursor.close();
                }
            } else if (uri.getScheme().toString().compareTo("file") == 0) {
                path = uri.toString().replace("file://", "");
            }
        }
        return path;
    }

    /**
     * 判断华为手机系统emui版本号
     */
    public static String getEMUI() {
        // Stays empty when the property cannot be read or when an exception is thrown below.
        String emui = "";
        try {
            emui = getSystemProperty("ro.build.version.emui");
            if (emui != null) {
                // Keeps the text after the first underscore, e.g. "EmotionUI_13.0.0" gives
                // "13.0.0"; with no underscore indexOf is -1, so the whole trimmed string is kept.
                emui = emui.substring(emui.indexOf("_") + 1).trim();
            } else {
                emui = "";
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }
        return emui;
    }

    /**
     * Runs the getprop shell command and returns the first line it prints, or null when starting
     * the process or reading its output throws an IOException.
     */
    public static String getSystemProperty(final String propName) {
        String line;
        BufferedReader input = null;
        try {
            final Process p = Runtime.getRuntime().exec("getprop " +
                    propName);
            input = new BufferedReader(new InputStreamReader(
                    p.getInputStream()), 1024);
            line = input.readLine();
            input.close();
        } catch (final IOException ex) {
            return null;
        } finally {
            // Closing again in finally releases the reader when readLine throws before the close
            // above runs.
            if (input != null) {
                try {
                    input.close();
                } catch (final IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return line;
    }

    /**
     * 获取图片宽高
     *
     * @param uri
     * @return
     */
    public static int[] getImageWidthHeight(Uri uri) {
        // Both entries stay 0 if an exception is thrown before they are assigned.
        int[] w_h = new int[2];
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            /**
             * 最关键在此，把options.inJustDecodeBounds = true;
             * 这里再decodeFile()，返回的bitmap为空，但此时调用options.outHeight时，已经包含了图片的高了
             */
            options.inJustDecodeBounds = true;

            // uri.getPath() is used as a file system path, so this overload suits file Uris;
            // content Uris go through the Context overload.
            BitmapFactory.decodeFile(uri.getPath(), options); // 此时返回的bitmap为null
            /**
             *options.outHeight为原始图片的高
             */
            w_h[0] = options.outWidth;
            w_h[1] = options.outHeight;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return w_h;
    }

    /**
     * 获取图片宽高
     *
     * @param uri
     * @return
     */
    public static int[] getImageWidthHeight(Context context, Uri uri) {
        // Reads through the ContentResolver, so content Uris work here; returns {0,0} when no
        // stream is opened or an IOException is caught, and callers read {0,0} as "size unknown".
        int[] w_h = new int[2];
        try {
            InputStream input = context.getContentResolver().openInputStream(uri);
            if (input == null) {
                return new int[2];
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            /**
             * 最关键在此，把options.inJustDecodeBounds = true;
             * BitmapFactory.decodeStream()，返回的bitmap为空，但此时调用options.outHeight时，已经包含了图片的高了
             */
            options.inJustDecodeBounds = true;

            /**
             * 此时返回的bitmap为null
             */
            BitmapFactory.decodeStream(input, null, options);
            /**
             * options.outHeight为原始图片的高
             */
            w_h[0] = options.outWidth;
            w_h[1] = options.outHeight;
            input.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return w_h;
    }

    /**
     * Both methods have empty defaults, so an implementer overrides only the one it needs; the
     * fragment calls both for each result, the Uri-only one first.
     */
    public static interface OnCallback {
        /**
         * 执行成功回调
         *
         * @param uri
         */
        default void onCallback(Uri uri) {

        }

        /**
         * 执行成功回调
         *
         * @param uri
         * @param w_h [宽,高]
         */
        default void onCallback(Uri uri, int[] w_h) {

        }
    }

    /**
     * Added to the host with no view, it receives activity results and permission callbacks, and
     * holds the picker options set by the chained setters. onPermissionsSuccess calls select()
     * again once permissions are granted.
     */
    public static class PictureSelectFragment extends Fragment implements OnPermissionListener {

        /**
         * Taken from the activity or host fragment; used for content resolution, file paths and
         * permission checks.
         */
        private Context mContext;
        private AppCompatActivity mActivity;
        private Fragment mFragment;
        private OnCallback mOnCallback;
        /**
         * select() checks only this flag: true opens the camera, false opens the gallery.
         */
        private boolean mIsCamera = false;
        private boolean mIsGallery = false;
        /**
         * Crop aspect; -1 means no crop, and cropping happens only when both values are at least
         * 0.
         */
        private int mCropX = -1;
        private int mCropY = -1;
        /**
         * Target size in KB that compressImage works toward after a crop.
         */
        private int mImageMaxSize = 500;
        /**
         * Output pixel size passed to the cropper as outputX/outputY; 0 means the extra is not
         * sent.
         */
        private int mImageX = 0;
        private int mImageY = 0;
        /**
         * MediaStore Uri that the camera writes to, and that the crop writes to on Android 11 and
         * above.
         */
        private Uri mPublicUri;
        /**
         * File Uri in the external cache dir, or mOutImagePath, where camera and crop results are
         * copied before they are reported.
         */
        private Uri mPrivateUri;
        /**
         * Used as the file extension, the MIME subtype and the crop outputFormat extra; the JPEG
         * enum's toString() is its name "JPEG".
         */
        private String mOutputFormat = Bitmap.CompressFormat.JPEG.toString();
        /**
         * Created in select(); a null value means select() never ran on this instance, and
         * onActivityResult checks for that.
         */
        private ExecutorService mExecutorService;
        private String mOutImagePath;
        /**
         * Set by startCrop before the crop activity starts, and read again when the crop result
         * arrives.
         */
        private Uri mCropOutUri;

        private static final int REQUEST_PERMISSION = 1000;
        private static final int REQUEST_CAMERA_SELECT = 1001;
        private static final int REQUEST_GALLERY_SELECT = 1002;
        private static final int REQUEST_CROP = 1003;
        /**
         * Bound to the main looper, so runnables posted from the executor run on the UI thread.
         */
        private Handler threadHandler = new Handler(Looper.getMainLooper());

        // Used by the framework to recreate the fragment; fields keep their defaults.
        public PictureSelectFragment() {
        }

        private PictureSelectFragment(AppCompatActivity activity) {
            mActivity = activity;
            mContext = activity;
        }

        private PictureSelectFragment(Fragment fragment) {
            mFragment = fragment;
            mContext = fragment.getContext();
        }

        /**
         * 是否打开摄像头拍照获取
         *
         * @return
         */
        public PictureSelectFragment camera() {
            // When set, the camera takes precedence over the gallery in select().
            mIsCamera = true;
            return this;
        }

        /**
         * 是否打开图库获取
         *
         * @return
         */
        public PictureSelectFragment gallery() {
            mIsGallery = true;
            return this;
        }

        /**
         * 是否裁剪
         *
         * @return
         */
        public PictureSelectFragment crop() {
            // Square crop, aspect 1:1.
            return crop(1, 1);
        }

        /**
         * 是否裁剪
         *
         * @param x 宽
         * @param y 高
         * @return
         */
        public PictureSelectFragment crop(int x, int y) {
            // Used as the aspectX/aspectY extras; a negative value turns cropping off.
            mCropX = x;
            mCropY = y;
            return this;
        }

        /**
         * 图片大小(单位kb) 默认500kb
         *
         * @param size
         * @return
         */
        public PictureSelectFragment setImageMaxSize(int size) {
            // compressImage lowers JPEG quality until the output is at most this many KB.
            mImageMaxSize = size;
            return this;
        }

        /**
         * 裁剪尺寸
         *
         * @param x 裁剪宽
         * @param y 裁剪高
         * @return
         */
        public PictureSelectFragment cropSize(int x, int y) {
            // On EMUI 13 and above, startCrop replaces 0 or any value above 360 with 360 and keeps
            // that in these fields.
            mImageX = x;
            mImageY = y;
            return this;
        }

        /**
         * 输出格式
         *
         * @param format 格式见Bitmap.CompressFormat
         * @return
         */
        public PictureSelectFragment outputFormat(String format) {
            // Must be set before select(), because initPath uses it to build file names and the
            // MediaStore MIME type.
            mOutputFormat = format;
            return this;
        }

        /**
         * 设置输出路径
         */
        public PictureSelectFragment setOutImagePath(String outImagePath) {
            // When set, the private result goes to this exact path instead of a timestamped file
            // in the external cache dir.
            mOutImagePath = outImagePath;
            return this;
        }

        public PictureSelectFragment setCallback(OnCallback callback) {
            mOnCallback = callback;
            return this;
        }

        /**
         * Can run twice: once from the caller, and again from onPermissionsSuccess after a grant.
         */
        public void select() {
            // The isAdded check stops the second run from adding the fragment again.
            if (!isAdded()) {
                if (mActivity != null) {
                    // Container id 0 adds the fragment with no view; executing pending
                    // transactions at once makes it attached before startActivityForResult is
                    // called below.
                    mActivity.getSupportFragmentManager().beginTransaction().add(0, this).commitAllowingStateLoss();
                    mActivity.getSupportFragmentManager().executePendingTransactions();
                } else {
                    mFragment.getChildFragmentManager().beginTransaction().add(0, this).commitAllowingStateLoss();
                    mFragment.getChildFragmentManager().executePendingTransactions();
                }
            }
            // A new executor is made on every run, so the result work always runs on a fresh
            // single thread.
            mExecutorService = Executors.newSingleThreadExecutor();
            if (mIsCamera) {
                // The camera path needs camera and storage permission, the gallery path only
                // storage; without them it asks and returns, and the grant re-enters select().
                if (!hasCameraPermission() || !hasStoragePermission()) {
                    requestCameraAndStoragePermission();
                    return;
                }
                // Must run before the camera starts, because the camera writes into mPublicUri,
                // which initPath creates.
                initPath();
                openCamera();
            } else {
                if (!hasStoragePermission()) {
                    requestStoragePermission();
                    return;
                }
                initPath();
                openGallery();
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // A fragment the framework recreated has lost its picker state and callback, so its
            // result is dropped.
            if (resultCode != Activity.RESULT_OK || mExecutorService == null) {
                // Cancelled results and results with no executor are ignored, so no callback
                // fires.
                return;
            }
            switch (requestCode) {
                // The photo is now at mPublicUri; with crop on it goes to the cropper, otherwise
                // it is copied to the private file and reported with {0,0}, because it is not
                // measured.
                case REQUEST_CAMERA_SELECT: {
                    mExecutorService.execute(() -> {
                        boolean isCrop = mCropX >= 0 && mCropY >= 0;
                        if (isCrop) {
                            startCrop(mPublicUri);
                        } else {
                            moveUri(mPublicUri, mPrivateUri);
                            final Uri newUri = mPrivateUri;
                            runOnMainThread(() -> {
                                if (mOnCallback != null) {
                                    mOnCallback.onCallback(newUri);
                                    mOnCallback.onCallback(newUri, new int[2]);
                                }
                            });
                        }
                    });
                    break;
                }
                // Crops only when crop is on and the image is at least mCropX by mCropY pixels;
                // e.g. with crop(1,1) a 0x0 result from a failed measurement skips the crop and
                // returns the original Uri.
                case REQUEST_GALLERY_SELECT: {
                    mExecutorService.execute(() -> {
                        // With no intent data, nothing is reported to the callback.
                        if (data == null) {
                            return;
                        }
                        Uri selectUri = data.getData();
                        int[] w_h = getImageWidthHeight(mContext, selectUri);
                        boolean isCrop = mCropX >= 0 && mCropY >= 0 && w_h[0] >= mCropX && w_h[1] >= mCropY;
                        if (isCrop) {
                            startCrop(selectUri);
                        } else {
                            runOnMainThread(() -> {
                                if (mOnCallback != null) {
                                    //返回给原始Uri
                                    mOnCallback.onCallback(selectUri);
                                    mOnCallback.onCallback(selectUri, w_h);
                                }
                            });
                        }
                    });
                    break;
                }
                // On Android 11 and above the cropper's result is either a bitmap in the extras
                // (EMUI return-data) or a file at mPublicUri, and it is first brought into the
                // private file; below 11 the cropper has already written to mPrivateUri.
                case REQUEST_CROP: {
                    mExecutorService.execute(() -> {
                        // With no callback set, none of the crop result is processed.
                        if (mOnCallback != null) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                //Android11将返回的bitmap或公共Uri的内容写入私有Uri
                                Bitmap bitmap = null;
                                if (data != null) {
                                    if (data.getExtras() != null) {
                                        bitmap = (Bitmap) data.getExtras().get("data");
                                    }
                                }
                                if (bitmap != null) {
                                    bitmapConvertUri(bitmap, mPrivateUri);
                                } else {
                                    moveUri(mPublicUri, mPrivateUri);
                                }
                                mCropOutUri = mPrivateUri;
                            }
                            // Measured before compression; compression changes only JPEG quality,
                            // not pixel size.
                            int[] w_h = getImageWidthHeight(mContext, mCropOutUri);
                            // Rewrites the file at mCropOutUri in place as JPEG bytes.
                            compressImage(mCropOutUri);
                            runOnMainThread(() -> {
                                if (mOnCallback != null) {
                                    mOnCallback.onCallback(mCropOutUri);
                                    mOnCallback.onCallback(mCropOutUri, w_h);
                                }
                            });
                        }
                    });
                    break;
                }
            }
        }

        /**
         * Runs at once when already on the main thread; from the executor thread it posts to the
         * main looper.
         */
        private void runOnMainThread(Runnable runnable) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                runnable.run();
            } else {
                threadHandler.post(runnable);
            }
        }

        /**
         * 创建新的图片路径
         *
         * @return
         */
        private void initPath() {

            // The public file only gives the MediaStore entry its name (and its path before
            // Android 10); names look like "<current millis>.<mOutputFormat>".
            File publicFile = new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES).getPath(), System.currentTimeMillis() + "." + mOutputFormat);

            File privateFile;
            if (TextUtils.isEmpty(mOutImagePath)) {
                privateFile = new File(mContext.getExternalCacheDir(), System.currentTimeMillis() + "." + mOutputFormat);
            } else {
                privateFile = new File(mOutImagePath);
            }
            // Inserts a MediaStore row now, so a gallery entry exists before the camera writes to
            // it.
            mPublicUri = getContentUriByFile(publicFile);
            mPrivateUri = Uri.fromFile(privateFile);
        }

        /**
         * 打开相机
         */
        private void openCamera() {
            Intent takePhotoIntent = new Intent();
            takePhotoIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
            // The camera writes the full picture to this Uri rather than returning it in the
            // intent.
            takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, mPublicUri);
            takePhotoIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivityForResult(takePhotoIntent, REQUEST_CAMERA_SELECT);
        }

        /**
         * 打开相册
         */
        private void openGallery() {
            // Lets the user pick from external images; the chosen Uri comes back as
            // data.getData().
            startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_GALLERY_SELECT);
        }

        /**
         * 裁剪
         */
        private void startCrop(Uri uri) {
            // Any exception, e.g. a device with no crop activity, is only logged, so no callback
            // fires.
            try {
                Intent intent = new Intent("com.android.camera.action.CROP");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
                // On Android 11 and above the crop goes to the public MediaStore Uri and is copied
                // later; below that it goes straight to the private file.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    //Android11开始裁剪结果输出到公共Uri
                    mCropOutUri = mPublicUri;
                } else {
                    mCropOutUri = mPrivateUri;
                }
                intent.putExtra(MediaStore.EXTRA_OUTPUT, mCropOutUri);
                intent.setDataAndType(uri, "image/*");
                intent.putExtra("crop", "true");
                intent.putExtra("aspectX", mCropX);
                intent.putExtra("aspectY", mCropY);
                intent.putExtra("scale", true);
                intent.putExtra("scaleUpIfNeeded", true);
                intent.putExtra("outputFormat", mOutputFormat);
                // false makes the cropper write to EXTRA_OUTPUT; EMUI 13+ changes this to true,
                // and the bitmap is then read from the extras.
                intent.putExtra("return-data", false);
                try {
                    String emui = getEMUI();
                    if (!TextUtils.isEmpty(emui)) {
                        //EMUI13及以上限制输出尺寸并直接返回裁剪数据
                        int emuiVersion = Integer.parseInt(emui.split("\\.")[0]);
                        if (emuiVersion >= 13) {
                            if (mImageX == 0 || mImageX > 360) {
                                mImageX = 360;
                            }
                            if (mImageY == 0 || mImageY > 360) {
                                mImageY = 360;
                            }
                            intent.putExtra("return-data", true);
                        }
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                if (mImageX != 0) {
                    intent.putExtra("outputX", mImageX);
                }
                if (mImageY != 0) {
                    intent.putExtra("outputY", mImageY);
                }
                startActivityForResult(intent, REQUEST_CROP);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }

        /**
         * 是否有相机权限
         *
         * @return
         */
        private boolean hasCameraPermission() {
            return CheckCameraPermissionUtils.checkPermissionIsOk(mContext);
        }

        /**
         * 是否有相册权限
         *
         * @return
         */
        private boolean hasStoragePermission() {
            return CheckStoragePermissionUtils.checkPermissionIsOk(mContext);
        }

        /**
         * 请求相册权限
         */
        private void requestStoragePermission() {
            // The grant arrives in onPermissionsSuccess; with neither an activity nor a host
            // fragment set, nothing is requested.
            if (mActivity != null) {
                new CheckStoragePermissionUtils(mActivity).checkPermissions(this);
            } else if (mFragment != null) {
                new CheckStoragePermissionUtils(mFragment).checkPermissions(this);
            }
        }

        /**
         * 请求相机和相册权限
         */
        private void requestCameraAndStoragePermission() {
            if (mActivity != null) {
                new CheckCameraAndStoragePermissionUtils(mActivity).checkPermissions(this);
            } else if (mFragment != null) {
                new CheckCameraAndStoragePermissionUtils(mFragment).checkPermissions(this);
            }
        }

        /**
         * 移动Uri
         *
         * @param originUri 原始uri
         * @param newUri    需要复制到的新的uri
         */
        private void moveUri(Uri originUri, Uri newUri) {
            // Copies bytes from any Uri the ContentResolver can open into the file at
            // newUri.getPath(), so newUri must be a file Uri; IOExceptions are only logged.
            try {
                ContentResolver resolver = mContext.getContentResolver();
                InputStream input = resolver.openInputStream(originUri);
                if (input == null) {
                    return;
                }
                File file = new File(newUri.getPath());
                if (!file.exists()) {
                    file.delete();
                }
                // Makes sure the target exists; it stays empty if the copy below writes nothing.
                file.createNewFile();
                FileOutputStream fileOutput = null;
                // Android 11 and above stream directly with FileUtils.copy; below that the whole
                // source is buffered in memory in 10 KB reads and written only when it is not
                // empty.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    fileOutput = new FileOutputStream(file);
                    FileUtils.copy(input, fileOutput);
                } else {
                    ByteArrayOutputStream byteArrayOutput = new ByteArrayOutputStream();
                    byte[] currentByte = new byte[10240];
                    int len;
                    while ((len = input.read(currentByte)) != -1) {
                        byteArrayOutput.write(currentByte, 0, len);
                    }
                    byteArrayOutput.close();
                    byte[] bytes = byteArrayOutput.toByteArray();
                    if (bytes.length > 0) {
                        fileOutput = new FileOutputStream(file);
                        fileOutput.write(bytes);
                    }
                }
                if (fileOutput != null) {
                    fileOutput.close();
                }
                input.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        /**
         * Always encodes as JPEG at quality 100, whatever mOutputFormat is.
         */
        private void bitmapConvertUri(Bitmap bitmap, Uri uri) {
            try {
                File file = new File(uri.getPath());
                if (!file.exists()) {
                    file.delete();
                }
                file.createNewFile();
                FileOutputStream fileOutput = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutput);
                fileOutput.flush();
                fileOutput.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        /**
         * 计算图片大小并压缩图片到指定大小
         *
         * @param uri
         */
        private void compressImage(Uri uri) {
            try {

                // Decodes the whole file at full size before re-encoding it.
                Bitmap bitmap = BitmapFactory.decodeFile(uri.getPath());
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                final Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
                int quality = 100;
                bitmap.compress(format, quality, baos);
                //大小
                while (baos.toByteArray().length / 1024 > mImageMaxSize && quality > 0) {
                    baos.reset();
                    quality -= 5;
                    bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);// 按quality%压缩
                }
                // Overwrites the source file with the JPEG bytes even if its extension names
                // another format.
                FileOutputStream outputStream = new FileOutputStream(uri.getPath());
                outputStream.write(baos.toByteArray());
                outputStream.flush();
                outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        /**
         * 通过File得到ContentUri
         *
         * @param imageFile
         * @return
         */
        private Uri getContentUriByFile(File imageFile) {
            // Builds a MediaStore image row and returns the Uri that insert() gives for it, which
            // can be null if the insert fails.
            ContentValues values = new ContentValues();
            // Android 10 and above place the file with RELATIVE_PATH; older versions take the
            // absolute path in DATA.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // from Android 10 the media store takes the folder, not a path (_data)
                values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
            } else {
                values.put(MediaStore.Images.Media.DATA, imageFile.getAbsolutePath());
            }
            values.put(MediaStore.Images.Media.DISPLAY_NAME, imageFile.getName());
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/" + mOutputFormat);
            return mContext.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }


        @Override
        public void onPermissionsSuccess(String[] permissions) {
            // Runs the whole selection again; the fragment is already added, so only the
            // permission check and the launch repeat.
            select();
        }
    }

}
