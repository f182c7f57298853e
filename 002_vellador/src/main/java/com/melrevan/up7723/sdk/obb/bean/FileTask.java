/*
 * Holds one download-and-unzip task: its primary and backup URLs, the local file, the unzip
 * folder, status and byte counts. Status, total size and downloaded size are saved to
 * SharedPreferences under keys built from fileName, and read back when the task is constructed.
 * Setters for status, total bytes and downloaded bytes write through to storage at once; the other
 * setters change memory only.
 */
package com.melrevan.up7723.sdk.obb.bean;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;

public class FileTask {

    /**
     * fileName, unzipDir and targetFile must be assigned before loadPersistedStatus runs, because
     * it builds its preference keys and file checks from them; that call also fills totalBytes and
     * downloadedBytes from storage.
     */
    public FileTask(Context context, String url, String backUrl, File targetFile, String unzipDir, String fileName) {
        this.context = context;
        this.url = url;
        this.backUrl = backUrl;
        this.targetFile = targetFile;
        this.unzipDir = unzipDir;
        this.fileName = fileName;
        this.status = loadPersistedStatus();
    }

    public Context getContext() {
        return context;
    }

    private final Context context;
    private String url; // 下载地址
    private final String backUrl; // 备用下载地址
    /**
     * Starts null and changes only through setNowUrl; nothing here chooses between url and
     * backUrl.
     */
    private String nowUrl; // 当前使用的地址
    private File targetFile; // 本机存储路径
    private String unzipDir; // 解压后存放文件夹
    private String fileName;
    private Status status;

    public long getDownloadedBytes() {
        return downloadedBytes;
    }

    public String getFileName() {
        return fileName;
    }

    public Status getStatus() {
        return status;
    }

    public File getTargetFile() {
        return targetFile;
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    public String getUnzipDir() {
        return unzipDir;
    }

    public String getUrl() {
        return url;
    }

    public String getBackUrl() {
        return backUrl;
    }

    public String getNowUrl() {
        return nowUrl;
    }

    public void setNowUrl(String nowUrl) {
        this.nowUrl = nowUrl;
    }

    private long totalBytes; // 总大小
    private long downloadedBytes; // 已下载大小

    /**
     * Each call triggers a preferences write, so frequent progress updates each cause an apply.
     */
    public void setDownloadedBytes(long downloadedBytes) {
        this.downloadedBytes = downloadedBytes;
        saveDownloadBytes();
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setStatus(Status status) {
        this.status = status;
        persistStatus(); // 状态变更时立即持久化
    }

    public void setTargetFile(File targetFile) {
        this.targetFile = targetFile;
    }

    public void setTotalBytes(long totalBytes) {
        this.totalBytes = totalBytes;
        saveTotalBytes();
    }

    public void setUnzipDir(String unzipDir) {
        this.unzipDir = unzipDir;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    // ================== 持久化相关方法 ==================

    /**
     * 获取共享偏好设置
     */
    private SharedPreferences getSharedPreferences() {

        // Every task uses the same preferences file, and entries are told apart only by the
        // fileName prefix, so two tasks with the same fileName read and overwrite each other's
        // values.
        return context.getSharedPreferences("DownloadManager", Context.MODE_PRIVATE);
    }

    /**
     * 从存储加载持久化状态
     */
    private Status loadPersistedStatus() {
        SharedPreferences prefs = getSharedPreferences();
        // A missing status defaults to PENDING; a stored name that is not a Status constant makes
        // valueOf below throw IllegalArgumentException.
        String savedStatus = prefs.getString(fileName + "_status", Status.PENDING.name());

        if (new File(unzipDir, ".unzip_complete" + fileName).exists()) {
            if (this.status == Status.COMPLETED) {
                return Status.COMPLETED;
            }
        }
        // A total of -1 marks an unknown size; a downloaded count of 0 means nothing is recorded.
        this.totalBytes = prefs.getLong(fileName + "_total", -1);
        this.downloadedBytes = prefs.getLong(fileName + "_download", 0);

        if (Status.DOWNLOADED.name().equals(savedStatus) && targetFile.exists() && prefs.getLong(fileName + "_total", -1) == targetFile.length()) {
            return Status.DOWNLOADED;
        }

        return Status.valueOf(savedStatus);
    }

    /**
     * 持久化当前状态
     */
    public void persistStatus() {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putString(fileName + "_status", status.name());
        // A total of zero or less is never written, so an earlier stored size stays until a
        // positive one replaces it.
        if (totalBytes > 0) {
            editor.putLong(fileName + "_total", totalBytes);
        }
        // apply writes asynchronously and reports no failure to the caller.
        editor.apply();
    }

    public void saveDownloadBytes() {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        // Setting the count to 0 leaves the earlier saved value in place, so the next construction
        // reloads that old count, e.g. 5000 rather than 0.
        if (downloadedBytes > 0) {
            editor.putLong(fileName + "_download", downloadedBytes);
        }
        editor.apply();
    }

    public void saveTotalBytes() {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        if (totalBytes > 0) {
            editor.putLong(fileName + "_total", totalBytes);
        }
        editor.apply();
    }
}
