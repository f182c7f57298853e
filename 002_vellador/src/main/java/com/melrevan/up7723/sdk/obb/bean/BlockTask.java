/*
 * Counts downloaded bytes for one indexed byte range of a file, keeping new bytes in memory until
 * persistDownloadedBytes adds them to a total stored in SharedPreferences under
 * fileName_block_index. A new instance reads that stored total, so progress carries over from one
 * instance to the next, and the static clear deletes the stored totals for a file.
 */
package com.melrevan.up7723.sdk.obb.bean;

import android.content.Context;
import android.content.SharedPreferences;

public class BlockTask {
    public final int index;
    private final long startByte;
    private final long endByte;
    private final String key;
    private final Context context;
    private long localBytes;      // 本次累计（尚未持久化）
    private long persistedBytes;  // 已持久化到 SP 的累计
    /**
     * Volatile, so a flag set by markFailed on one thread is seen by isFailed on another.
     */
    private volatile boolean failed = false;

    public BlockTask(Context context, int index, long startByte, long endByte, String fileName) {
        this.context = context;
        this.index = index;
        this.startByte = startByte;
        this.endByte = endByte;
        // key 包含 fileName，避免不同文件冲突
        this.key = fileName + "_block_" + index;
        this.persistedBytes = loadPersistedBytes();
        this.localBytes = 0;
    }

    // 清除指定 fileName 下所有块进度（任务完成后调用）
    public static void clear(Context context, String fileName, int blockCount) {
        SharedPreferences prefs = context.getSharedPreferences("DownloadBlocks", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // Only indices below blockCount are removed, so blockCount must cover every index used for
        // this file name.
        for (int i = 0; i < blockCount; i++) {
            editor.remove(fileName + "_block_" + i);
        }
        editor.apply();
    }

    private long loadPersistedBytes() {
        SharedPreferences prefs = context.getSharedPreferences("DownloadBlocks", Context.MODE_PRIVATE);
        return prefs.getLong(key, 0);
    }

    public long getStartByte() {
        return startByte;
    }

    public long getEndByte() {
        return endByte;
    }

    public long getDownloadedBytes() {
        // With 4096 stored and 1024 not yet flushed, this returns 5120.
        return persistedBytes + localBytes;
    }

    public void addLocalBytes(long delta) {
        localBytes += delta;
    }

    public void persistDownloadedBytes() {
        // Zero or negative pending bytes cause no write.
        if (localBytes <= 0) {
            return;
        }
        persistedBytes += localBytes;
        localBytes = 0;
        SharedPreferences prefs = context.getSharedPreferences("DownloadBlocks", Context.MODE_PRIVATE);
        prefs.edit().putLong(key, persistedBytes).apply();
    }

    public boolean isFailed() {
        return failed;
    }

    public void markFailed() {
        this.failed = true;
    }

    public void clearFailed() {
        this.failed = false;
    }
}
