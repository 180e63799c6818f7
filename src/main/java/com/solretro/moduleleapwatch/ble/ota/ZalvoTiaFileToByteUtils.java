/*
 * Reads a file fully into memory, either as raw bytes or, for images, as decoded RGB_565 pixel
 * data, and then splits those bytes into numbered fixed-size blocks. Instances come only from
 * getByFileName, which opens the path, and the constructor does all the reading at once.
 * setBlockSize must run before getBlock or getBlockAll return anything useful. close releases the
 * stream and drops the cached bytes and blocks.
 */
package com.solretro.moduleleapwatch.ble.ota;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

/**
 * 将不同的图片转byte数组，及获取byte数组
 */
public class ZalvoTiaFileToByteUtils {
    private byte[] mBytes;
    private InputStream inputStream;
    private int mBlockSize = 0;
    /**
     * Stays -1 until setBlockSize runs, so -1 from getBlockAll means no split has been made yet;
     * getBlock before then throws NullPointerException because mMap is still null.
     */
    private int mBlockAll = -1;
    private Map<Integer, byte[]> mMap;
    private String mFilePath;
    private int mAvailable;
    public static final int NO_CONVERT = 0;
    public static final int IMAGE_TO_RGB565 = 1;

    private ZalvoTiaFileToByteUtils(String path, InputStream stream, int type) throws IOException {
        inputStream = stream;
        mFilePath = path;
        // Any type other than NO_CONVERT, not just IMAGE_TO_RGB565, takes the image path.
        if (type == NO_CONVERT){
            init();
        }else {
            initImage();
        }
    }

    public static ZalvoTiaFileToByteUtils getByFileName(String name) throws IOException {
        return getByFileName(name,NO_CONVERT);
    }

    public static ZalvoTiaFileToByteUtils getByFileName(String name, int type) throws IOException {
        FileInputStream stream = new FileInputStream(name);
        return new ZalvoTiaFileToByteUtils(name, stream, type);
    }

    private void init() throws IOException {
        // The array is sized from available() and filled by a single read call.
        mAvailable = inputStream.available();
        mBytes = new byte[mAvailable];
        inputStream.read(mBytes);
    }

    public byte[] getBytes() {
        return mBytes;
    }

    private void initImage(){
        BitmapFactory.Options options=new BitmapFactory.Options();
        options.inJustDecodeBounds = false;
        options.inPremultiplied = false;//指定一个Bitmap是否应该将它的颜色通道与Alpha预乘，该属性默认为true
        options.inSampleSize=1;//采样率,为1时采样后图片大小为原图大小
        options.inDither = true;//由于图片分辨率不同导致的颜色不匹配的问题
        options.inPreferredConfig= Bitmap.Config.RGB_565;//RGB_565编码格式占用的内存是ARGB_8888的一半
        // decodeStream returns null for data it cannot decode, and the next line then throws
        // NullPointerException.
        Bitmap bitmap = BitmapFactory.decodeStream(inputStream,null,options);
        // For RGB_565 a pixel takes two bytes, so a 240 by 240 image gives 115200 bytes, copied
        // row by row into the buffer.
        ByteBuffer buffer = ByteBuffer.allocate(bitmap.getAllocationByteCount());
        mAvailable = bitmap.getAllocationByteCount();
        mBytes = new byte[mAvailable];
        bitmap.copyPixelsToBuffer(buffer);
        mBytes = buffer.array();

        // Recycling is done only after the copy, because from here on the pixel data lives in
        // mBytes.
        bitmap.recycle();
    }


    public int getBlockSize() {
        return mBlockSize;
    }

    public int getNumberOfBytes(){
        return mBytes.length;
    }

    public void setBlockSize(int blockSize) {
        mBlockSize = blockSize;
        // Example: 1000 bytes with a block size of 256 gives ceil(3.906) = 4 blocks. Empty data
        // gives 0 blocks. The block size must be positive for the split to work.
        mBlockAll = (int) Math.ceil((double) mBytes.length / blockSize);
        initBlocks();
    }

    private void initBlocks() {
        mMap = new HashMap<>();
        int start = 0;
        // Blocks are numbered from 1 up to mBlockAll, and that is the range getBlock accepts.
        for (int i = 1; i <= mBlockAll; i++) {
            int length = mBlockSize;
            if (i == mBlockAll){
                // With 1000 bytes and a block size of 256, 1000 % 256 = 232, so block 4 holds 232
                // bytes. When the length divides evenly the remainder is 0 and the last block
                // keeps the full size.
                int leaving = mBytes.length % mBlockSize;
                if (leaving != 0){
                    length = leaving;
                }
            }
            byte[] bytes = new byte[length];
            System.arraycopy(mBytes,start,bytes,0,length);
            start+=length;
            mMap.put(i,bytes);
        }
    }

    /**
     * Returns null for any number outside 1 to mBlockAll.
     */
    public byte[] getBlock(int current) {
        return mMap.get(current);
    }


    /**
     * After close, getBytes returns null and getNumberOfBytes throws NullPointerException. Calling
     * close again only repeats the null checks.
     */
    public void close(){
        if (inputStream != null){
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (mMap != null){
            mMap.clear();
        }
        if (mBytes != null){
            mBytes = null;
        }
    }

    public int getBlockAll() {
        return mBlockAll;
    }

    public int getAvailable() {
        return mAvailable;
    }

    /**
     * Returns a stream over a raw app resource; closing it is up to the caller.
     */
    public static InputStream get(Context context, int resId){
        return context.getResources().openRawResource(resId);
    }
}
