/*
 * Collects log strings and appends them to a single file on the Looper thread of a Handler. log
 * posts each string as a what=1 message, and saveCache posts a what=2 message. When the Handler is
 * a WriteHandler, what=1 adds the string to an in-memory list that is written only once it holds
 * mListMax entries; any other message writes the list at once. Before each write, getLogFile
 * creates the folder or file if needed and cuts an oversized file down to its newest half.
 */
package com.normevik.modulebase.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class MyDiskLogStrategy {
    private final Handler handler;

    public MyDiskLogStrategy(Handler handler) {
        this.handler = checkNotNull(handler);
    }

    public void log(String content) {
        checkNotNull(content);
        // Only queues the message; all list and file work happens on the handler's Looper thread.
        handler.sendMessage(handler.obtainMessage(1, content));
    }

    public void saveCache() {
        // Any what other than 1 makes WriteHandler write the list even when it holds fewer than
        // mListMax entries.
        handler.sendMessage(handler.obtainMessage(2, "saveCache"));
    }


    static class WriteHandler extends Handler {
        private final String folder;
        private final int maxFileSize;

        WriteHandler(Looper looper, String folder, String logCacheName, int maxFileSize, int maxList) {
            super(checkNotNull(looper));
            this.folder = checkNotNull(folder);
            this.maxFileSize = maxFileSize;
            fileName = logCacheName;
            mList = new ArrayList<>();
            mListMax = maxList;
        }

        private final String fileName;
        private volatile List<String> mList;
        private final int mListMax;

        @Override
        public void handleMessage(Message msg) {
            String content = null;
            FileWriter fileWriter = null;
            File file;
            // Only what=1 adds to the list; every other message skips straight to writing, which
            // is how saveCache flushes.
            if (msg.what == 1) {
                content = (String) msg.obj;
                mList.add(content);
                // With mListMax 10, the first nine entries return here and the tenth triggers one
                // write of all ten.
                if (mList.size() < mListMax) return;
            }
            file = getLogFile(folder, fileName);


            try {
                fileWriter = new FileWriter(file, true);
                // The list is cleared only after the append returns, so if writing throws, the
                // entries stay buffered and go out with the next flush.
                writeLog(fileWriter, mList);

                fileWriter.flush();
                fileWriter.close();
            } catch (IOException e1) {
                if (fileWriter != null) {
                    try {
                        fileWriter.flush();
                        fileWriter.close();
                    } catch (IOException e) {
                    }
                }

            }
        }


        private void writeLog(OutputStreamWriter logFile, List<String> mList) throws IOException {
            if (mList == null) {
                return;
            }
            StringBuilder stringBuilder = new StringBuilder();
            // Entries are joined with no separator, so each one must carry its own line break.
            for (String s : mList) {
                stringBuilder.append(s);
            }
            writeLog(logFile, stringBuilder.toString());
            mList.clear();

        }

        private void writeLog(OutputStreamWriter logFile, String content) throws IOException {
            checkNotNull(logFile);
            checkNotNull(content);
            logFile.append(content);
        }


        private File getLogFile(String folderName, String fileName) {

            checkNotNull(folderName);
            checkNotNull(fileName);
            File folder = new File(folderName);
            if (!folder.exists()) {
                //TODO: What if folder is not created, what happens then?
                folder.mkdirs();
            }
            File file = new File(folder, fileName);
            if (file.exists()) {
                long currentFileSize = file.length();
                // Example: with maxFileSize 1000 and a 1200-byte file, removeSize is 500. The
                // bytes at offsets 700 to 1199 are read, and the file is rewritten with only
                // those. So removeSize is the number of bytes kept.
                if (currentFileSize > maxFileSize) {
                    int removeSize = maxFileSize >> 1;
                    //记录（maxFileSize>>1）的内容，maxFileSize过大，最好使用指针
                    byte[] bytes = new byte[removeSize];
                    RandomAccessFile randomAccessFile = null;
                    try {
                        randomAccessFile = new RandomAccessFile(file, "rw");
                        randomAccessFile.seek(currentFileSize - removeSize);
                        randomAccessFile.read(bytes);
                        randomAccessFile.close();
                        FileOutputStream fileOutputStream = new FileOutputStream(file);
                        fileOutputStream.write(bytes);
                        fileOutputStream.flush();
                        fileOutputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                //TODO: What if file is not created, what happens then?
            }
            return file;
        }
    }

    /**
     * Returns obj so it can be used inline; a null argument throws NullPointerException.
     */
    public static <T> T checkNotNull(T obj) {
        return Objects.requireNonNull(obj);
    }
}
