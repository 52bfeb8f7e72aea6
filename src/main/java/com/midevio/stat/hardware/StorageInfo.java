/*
 * Gathers the total memory and storage sizes as readable strings from Formatter.formatFileSize and
 * caches them in static fields. These fields start empty. loadTotalMemory parses the first line of
 * /proc/meminfo. loadExternalStorage measures external storage only while it is mounted, and
 * loadDataStorage measures the data directory. Any failure is swallowed, so a field keeps its
 * earlier value.
 */
package com.midevio.stat.hardware;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.format.Formatter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

public class StorageInfo {

    public static String loadTotalMemory(Context context) {
        FileReader fileReader = null;
        BufferedReader bufferedReader = null;
        try {
            fileReader = new FileReader("/proc/meminfo");
            bufferedReader = new BufferedReader(fileReader, 8192);
            // The second whitespace token of the MemTotal line is in kB. Multiplying by 1024L in
            // long arithmetic avoids int overflow: 4000000 kB becomes 4096000000 bytes.
            long memSize = Integer.parseInt(bufferedReader.readLine().split("\\s+")[1]) * 1024L;
            bufferedReader.close();
            totalMemory = Formatter.formatFileSize(context, memSize);
        } catch (Throwable err) {
        }
        // Returns the cached field, so a failed read yields the earlier value or "".
        return totalMemory;
    }

    public static void loadExternalStorage(Context context) {
        try {
            String state = Environment.getExternalStorageState();
            // In any other state the field is left unchanged.
            if (state.equals(Environment.MEDIA_MOUNTED)) {
                File sdcardDir = Environment.getExternalStorageDirectory();
                if (sdcardDir != null) {
                    StatFs sf = new StatFs(sdcardDir.getPath());
                    // API 18 and later use File.getTotalSpace. Older versions multiply block count
                    // by block size as longs, so 1000000 blocks of 4096 bytes give 4096000000
                    // bytes without overflow.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                        long totalSize = sdcardDir.getTotalSpace();
                        external_storage_size = Formatter.formatFileSize(context, totalSize);
                        Formatter.formatFileSize(context, sdcardDir.getFreeSpace());
                    } else {
                        long blockSize = sf.getBlockSize();
                        long blockCount = sf.getBlockCount();
                        long availCount = sf.getAvailableBlocks();
                        external_storage_size = Formatter.formatFileSize(context, blockCount * blockSize);
                        Formatter.formatFileSize(context, availCount * blockSize);
                    }
                }
            }
        } catch (Throwable err) {
        }
    }

    public static void loadDataStorage(Context context) {
        try {
            File dataDir = Environment.getDataDirectory();
            if (dataDir != null) {
                StatFs sf = new StatFs(dataDir.getPath());
                // Same version split as for external storage, applied to the data directory.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    long totalSize = dataDir.getTotalSpace();
                    data_storage_size = Formatter.formatFileSize(context, totalSize);
                    Formatter.formatFileSize(context, dataDir.getFreeSpace());
                } else {
                    long blockSize = sf.getBlockSize();
                    long blockCount = sf.getBlockCount();
                    long availCount = sf.getAvailableBlocks();
                    data_storage_size = Formatter.formatFileSize(context, blockCount * blockSize);
                    Formatter.formatFileSize(context, availCount * blockSize);
                }
            }
        } catch (Throwable err) {
        }
    }

    /**
     * These fields are empty until the matching load method succeeds, and they are shared by every
     * caller.
     */
    public static String totalMemory = "";
    public static String external_storage_size = "";
    public static String data_storage_size = "";
}
