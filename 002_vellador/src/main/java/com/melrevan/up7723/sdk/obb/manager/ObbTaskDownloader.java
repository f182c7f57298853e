/*
 * Drives OBB downloads for one game. requestObbList fetches the list, checkStorageAndStart sorts
 * it and checks storage access, and startDownloads turns each entry into a FileTask, skipping
 * entries recorded as completed. Each file is fetched on a worker thread in three byte-range
 * blocks, with up to six attempts that move to the backup URL on later tries. Archives are then
 * checked against the MD5 embedded in their file name and extracted with zip4j, while plain files
 * are marked completed. Progress and errors reach the activity's UI thread through
 * ProgressErrorHandler, and the shared canReportProgress flag throttles progress.
 */
package com.melrevan.up7723.sdk.obb.manager;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.up7723.http.utils.RequestBuilder;
import com.melrevan.up7723.sdk.obb.ObbDownloadManager;
import com.melrevan.up7723.sdk.obb.bean.BlockTask;
import com.melrevan.up7723.sdk.obb.bean.FileTask;
import com.melrevan.up7723.sdk.obb.bean.ObbBean;
import com.melrevan.up7723.sdk.obb.bean.Status;
import com.melrevan.up7723.sdk.obb.utils.ServiceImpl;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Type;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.progress.ProgressMonitor;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import vellador.BlockWorker;
import vellador.DataUtils;
import vellador.DialogShowListener;
import vellador.DownloadDialog;
import vellador.GameListCallback;
import vellador.NotificationHelper;
import vellador.ObbPrefs;
import vellador.PermissionUtils;
import vellador.ProgressThrottleReset;
import vellador.ResumeAction;
import vellador.StatusUpdateRunnable;
import vellador.TaskRunnable;
import vellador.UnzipMarkerTask;
import vellador.UnzipRunnable;

public final class ObbTaskDownloader {

    // ─── Interface ─────────────────────────────────────────────────────────────

    public interface ErrorCallback {
    }

    /**
     * Forwards errors and progress of a downloader to the UI thread of its owner's activity. It
     * carries the run's resume action, its file list and the downloader that fetches the files.
     */
    public static final class ProgressErrorHandler implements ErrorCallback {
        /**
         * Owner whose activityContext supplies the UI thread for dialogs and progress; it is cast
         * to Activity, so it must have been built with an Activity context.
         */
        final ObbTaskDownloader downloader;
        public final ResumeAction resumeAction;
        public final List<FileTask> fileList;
        public final ObbTaskDownloader fileDownloader;

        public ProgressErrorHandler(ObbTaskDownloader downloader, ResumeAction resumeAction,
                                    List<FileTask> fileList, ObbTaskDownloader fileDownloader) {
            this.downloader = downloader;
            this.resumeAction = resumeAction;
            this.fileList = fileList;
            this.fileDownloader = fileDownloader;
        }

        /**
         * Does not show anything itself; it posts an ErrorDialogRunnable carrying the title,
         * message, exception and retry action to the owner activity's UI thread, so it may be
         * called from worker threads.
         */
        public final void onError(String title, String msg,
                                  Exception ex, Runnable retry) {
            ((Activity) downloader.activityContext).runOnUiThread(
                    new ErrorDialogRunnable(this, msg, ex, title, retry));
        }
    }

    // ─── Fields ────────────────────────────────────────────────────────────────

    public final OkHttpClient httpClient;
    /**
     * Used both as a plain Context and cast to Activity in several places, so callers are expected
     * to pass an Activity.
     */
    public final Context activityContext;
    /**
     * Set by startDownloads to a ProgressErrorHandler; reportProgress, reportError and
     * downloadFile cast it to that class, and they skip UI updates while it is null.
     */
    public ErrorCallback callback;

    // ─── Download state ────────────────────────────────────────────────────────

    public boolean running = false;
    /**
     * Not read or written anywhere in this class.
     */
    public DownloadDialog downloadDialog = null;
    /**
     * Index into the pending task list of the first task to start; requestObbList resets it to 0,
     * and startDownloads reads it from this instance, not from the new downloader.
     */
    public int currentIndex = 0;
    /**
     * Set true when extraction starts and false when zip4j throws during setup.
     */
    public boolean unzipping = true;
    public boolean hasDownloaded = false;

    public int     retryCount     = 0;
    public long    startTime      = System.currentTimeMillis();
    public long    lastUpdateTime = 0;
    /**
     * Cleared before every download attempt and read only after the retry loop, when it is passed
     * to the error dialog.
     */
    public Exception lastDownloadError = null;
    /**
     * Throttle gate: reportProgress sends at most one UI update while this is true, then clears it
     * and schedules ProgressThrottleReset 100 ms later.
     */
    public boolean canReportProgress  = true;

    /**
     * The next three fields keep the arguments of the last requestObbList call.
     */
    public String      gameId;
    public Context     context;
    public ResumeAction listener;

    // ─── Constructor ───────────────────────────────────────────────────────────

    public ObbTaskDownloader(Context context) {
        // Every instance builds its own OkHttpClient with 120-second connect, read and write
        // timeouts, so large blocks on slow links are not cut off early.
        this.activityContext = context;
        this.httpClient = new OkHttpClient.Builder()
                .connectTimeout(120L, TimeUnit.SECONDS)
                .readTimeout(120L, TimeUnit.SECONDS)
                .writeTimeout(120L, TimeUnit.SECONDS)
                .build();
    }

    // ─── OBB list entry points ─────────────────────────────────────────────────

    /**
     * Fetches the OBB list from the server for the given game.
     */
    public final void requestObbList(String gameId, Context context,
                                     ObbDownloadManager.DownloadListener listener) {
        // The game id is sent as the only request parameter, under the key game_id.
        HashMap<String, String> params = new HashMap<>();
        params.put("game_id", gameId);
        // Resetting the index and retry counter here means each new list request starts from the
        // first pending file.
        currentIndex = 0;
        retryCount   = 0;
        this.gameId   = gameId;
        this.context  = context;
        this.listener = listener;
        // The TypeToken subclass captures the generic list type, which is handed to
        // GameListCallback together with the listener.
        Type type = new ObbBeanListTypeToken(this).getType();
        RequestBuilder.sendRequest(
                context,
                ServiceImpl.game_gpd,
                params,
                new GameListCallback(this, context, type, listener));
    }

    /**
     * Sorts the OBB list and asks for storage access first when a target path lies
     * outside the app's own directories and access is not granted yet.
     */
    public final void checkStorageAndStart(final ArrayList<ObbBean> list,
                                           final ResumeAction listener) {
        // A null list returns at once, and the listener is never resumed.
        if (list == null) {
            return;
        }
        // Uses ObbBean's natural ordering, so the download order follows its compareTo and not the
        // server's order.
        Collections.sort(list);
        Context context = activityContext;
        boolean needPermission = false;
        for (ObbBean bean : list) {
            String dataPath = bean.getData_path();
            // Parents of the app-specific directories. For example, a data path under the parent
            // of getObbDir() counts as inside the app and needs no permission.
            String[] appDirs = new String[5];
            appDirs[0] = context.getFilesDir().getParent();
            appDirs[1] = context.getExternalFilesDir(null).getParent();
            appDirs[2] = context.getExternalCacheDir().getParent();
            appDirs[3] = context.getObbDir().getParent();
            appDirs[4] = context.getExternalMediaDirs()[0].getParent();

            boolean insideAppDir = false;
            // Null entries are skipped so that a missing directory cannot match.
            for (String dir : appDirs) {
                if (dir != null && dataPath.startsWith(dir)) {
                    insideAppDir = true;
                    break;
                }
            }

            boolean granted;
            if (insideAppDir) {
                granted = true;
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                granted = Environment.isExternalStorageManager();
            } else {
                int result;
                if (!PermissionUtils.isAndroid13() && TextUtils.equals("android.permission.POST_NOTIFICATIONS",
                        "android.permission.WRITE_EXTERNAL_STORAGE")) {
                    NotificationHelper helper = new NotificationHelper(context);
                    boolean notificationsEnabled;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        notificationsEnabled = helper.notificationManager.areNotificationsEnabled();
                    } else {
                        AppOpsManager appOps = (AppOpsManager) context.getSystemService("appops");
                        ApplicationInfo appInfo = context.getApplicationInfo();
                        String packageName = context.getApplicationContext().getPackageName();
                        int uid = appInfo.uid;
                        try {
                            Class<?> appOpsClass = Class.forName(AppOpsManager.class.getName());
                            Class[] argTypes = new Class[3];
                            argTypes[1] = argTypes[0] = int.class;
                            argTypes[2] = String.class;
                            int mode = (Integer) appOpsClass.getMethod("checkOpNoThrow", argTypes)
                                    .invoke(appOps,
                                            appOpsClass.getDeclaredField("OP_POST_NOTIFICATION")
                                                    .get(Integer.class),
                                            uid, packageName);
                            notificationsEnabled = mode == AppOpsManager.MODE_ALLOWED;
                        } catch (ClassNotFoundException | NoSuchMethodException | NoSuchFieldException
                                | InvocationTargetException | IllegalAccessException | RuntimeException e) {
                            notificationsEnabled = true;
                        }
                    }
                    result = notificationsEnabled ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
                } else {
                    // Below Android 11 this checks the legacy write permission for the current
                    // process id and uid.
                    result = context.checkPermission("android.permission.WRITE_EXTERNAL_STORAGE",
                            android.os.Process.myPid(), android.os.Process.myUid());
                }
                granted = result == PackageManager.PERMISSION_GRANTED;
            }
            // The scan stops at the first entry that needs access, and one such entry is enough to
            // show the dialog.
            if (!granted) {
                needPermission = true;
                break;
            }
        }

        if (!needPermission) {
            startDownloads(context, listener, list);
            return;
        }
        // Deferred start that DialogShowListener can run once access is granted; it re-enters
        // startDownloads with the same sorted list.
        ResumeAction onGranted = new ResumeAction() {
            @Override
            public final void resume() {
                startDownloads(activityContext, listener, list);
            }
        };
        // Both buttons get null listeners here; their handling is left to DialogShowListener,
        // which receives the dialog, the resume action and a shared flag.
        AlertDialog dialog = new AlertDialog.Builder(context).setTitle("需要存储权限")
                .setMessage("应用需要访问配置文件路径")
                .setPositiveButton("授权", null).setNegativeButton("取消", null).create();
        // Shared with the show listener; the single AtomicBoolean instance lets it record whether
        // the dialog outcome has been handled.
        AtomicBoolean handled = new AtomicBoolean(false);
        dialog.setOnShowListener(new DialogShowListener(dialog, context, onGranted, handled));
        dialog.show();
    }

    /** Builds the file tasks for the OBB list and starts downloading the first pending one. */
    public final void startDownloads(final Context context,
                                     final ResumeAction listener,
                                     final ArrayList<ObbBean> list) {
        ArrayList<FileTask> pendingTasks = new ArrayList<>();
        Gson gson = new Gson();

        for (int i = 0; i < list.size(); i++) {
            ObbBean bean = list.get(i);

            String fileName = bean.getData_url().split("[?#]")[0];
            int slash = fileName.lastIndexOf('/');
            if (slash != -1) fileName = fileName.substring(slash + 1);
            int dot = fileName.lastIndexOf('.');
            String namePart = fileName;
            String extPart  = "";
            // The dot must come after the first character, so a name such as .hidden keeps an
            // empty extension.
            if (dot > 0) {
                namePart = fileName.substring(0, dot);
                extPart  = "." + fileName.substring(dot + 1).toLowerCase();
            }

            Activity act = (Activity) context;
            int dataNum = bean.getData_num();
            // The shared preferences are created on demand and kept in the static ObbPrefs.prefs
            // for all later calls.
            if (ObbPrefs.prefs == null) {
                ObbPrefs.prefs = act.getApplication()
                        .getSharedPreferences("ObbDownloadDB", Context.MODE_MULTI_PROCESS);
            }
            // Stored records are keyed by data number, so a new bean with the same number replaces
            // the old one.
            String cached = ObbPrefs.prefs.getString("OBBINFO_" + dataNum, "");
            if (!TextUtils.isEmpty(cached)) {
                ObbBean existing = gson.fromJson(cached, ObbBean.class);
                if (existing != null) {
                    // A changed MD5 means a new file version, so the previous archive, named after
                    // the old MD5, is deleted from external files storage.
                    if (!existing.getData_md5().equals(bean.getData_md5())) {
                        File old = new File(act.getExternalFilesDir(null),
                                existing.getData_md5() + extPart);
                        if (old.exists()) old.delete();
                    } else if (new FileTask(context,
                            bean.getData_url(), bean.getBackup_url(),
                            new File(act.getExternalFilesDir(null),
                                    bean.getData_md5() + extPart),
                            bean.getData_path(),
                            (extPart.endsWith(".zip") || extPart.endsWith(".rar") ? bean.getData_md5() : namePart) + extPart)
                            .getStatus() == Status.COMPLETED) {
                        // Skipped entries are not written back to preferences and get no task, so
                        // currentIndex counts only files that still need work.
                        continue; // already completed — skip adding task
                    }
                }
            } else {
                // no stored record: drop a stale unzip marker
                File marker = new File(bean.getData_path(),
                        ".unzip_complete" + bean.getData_md5() + extPart);
                if (marker.exists()) marker.delete();
            }

            // store this bean
            SharedPreferences.Editor editor;
            // The bean is saved before its download finishes, so a later run can compare its MD5
            // and completion status.
            int num = bean.getData_num();
            String beanJson = gson.toJson(bean);
            if (ObbPrefs.prefs == null) {
                ObbPrefs.prefs = act.getApplication()
                        .getSharedPreferences("ObbDownloadDB", Context.MODE_MULTI_PROCESS);
            }
            editor = ObbPrefs.prefs.edit();
            editor.putString("OBBINFO_" + num, beanJson);
            editor.apply();

            // Archives are downloaded into external files storage under MD5 plus extension.
            // verifyAndUnzip relies on that name, because it strips the extension to get the
            // expected hash.
            FileTask task = new FileTask(context,
                    bean.getData_url(), bean.getBackup_url(),
                    new File(act.getExternalFilesDir(null),
                            bean.getData_md5() + extPart),
                    bean.getData_path(),
                    bean.getData_md5() + extPart);

            // Files that are not .zip or .rar replace the task: they go directly into the data
            // path under their own name and are never hashed.
            if (!extPart.endsWith(".zip") && !extPart.endsWith(".rar")) {
                task = new FileTask(context,
                        bean.getData_url(), bean.getBackup_url(),
                        new File(bean.getData_path(), namePart + extPart),
                        bean.getData_path(),
                        namePart + extPart);
            }
            pendingTasks.add(task);
        }

        // A fresh downloader does the transfer. Its handler keeps this instance as owner for UI
        // access and also holds the resume action and the full task list.
        ObbTaskDownloader downloader = new ObbTaskDownloader(context);
        downloader.callback = new ProgressErrorHandler(this, listener, pendingTasks, downloader);

        if (pendingTasks.size() > 0) {
            downloader.startDownloadThread(pendingTasks.get(currentIndex));
        } else {
            // When every entry is already complete, the listener resumes at once and no thread is
            // started.
            listener.resume();
        }
    }

    // ─── Worker thread ─────────────────────────────────────────────────────────

    public final void startDownloadThread(FileTask task) {
        // Each task runs on a new plain thread through TaskRunnable with mode 0; reportError
        // builds its retry with mode 1.
        new Thread(new TaskRunnable(this, task, 0)).start();
    }

    /**
     * Blocks the calling thread. holder supplies the task and downloader used after the retry
     * loop. An IOException from the size probe leaves the method without reaching the error
     * dialog.
     */
    public final void downloadFile(FileTask task, final FileTaskHolder holder)
            throws IOException {
        final int maxRetries = 6;
        // Up to six attempts. Attempts 0 to 2 use the primary URL, and attempts 3 to 5 use the
        // backup URL when one is set; otherwise the URL from the previous attempt is kept.
        for (int attempt = 0; attempt < maxRetries; attempt++) {
            task.setStatus(Status.DOWNLOADING);
            reportProgress(task, 0.0f);

            // Creates the target's parent directories so block writers can open the file.
            task.getTargetFile().getParentFile().mkdirs();
            long totalBytes = task.getTotalBytes();

            if (attempt <= 2) {
                task.setNowUrl(task.getUrl());
            } else if (!TextUtils.isEmpty(task.getBackUrl())) {
                task.setNowUrl(task.getBackUrl());
            }

            // The HEAD probe runs only when the size is still unknown. Once stored on the task,
            // later attempts reuse it.
            if (totalBytes <= 0) {
                Request headReq = new Request.Builder()
                        .url(task.getNowUrl())
                        .head()
                        .build();
                Response headRes = httpClient.newCall(headReq).execute();
                try {
                    if (headRes.isSuccessful()) {
                        String contentLength = headRes.header("Content-Length");
                        if (contentLength != null) {
                            totalBytes = Long.parseLong(contentLength);
                            task.setTotalBytes(totalBytes);
                        }
                    }
                    // A missing, zero or failed Content-Length is thrown as an IOException, not
                    // retried, so the response is closed in the finally block.
                    if (totalBytes <= 0) {
                        throw new IOException("HTTP " + headRes.code() + " without a file size for " + task.getNowUrl());
                    }
                } finally {
                    if (headRes != null) headRes.close();
                }
            }

            // Splits the file into three ranges, and the last one takes the remainder. For
            // totalBytes = 10, blockSize is 3 and the ranges are 0–2, 3–5 and 6–9.
            long blockSize = totalBytes / 3L;
            ArrayList<BlockTask> blocks = new ArrayList<>();
            for (int i = 0; i < 3; i++) {
                long blockStart = (long) i * blockSize;
                long blockEnd   = (i == 2) ? totalBytes - 1L : (long) ((i + 1) * blockSize) - 1L;
                // Blocks are rebuilt on each attempt from context, index, range and file name; the
                // bytes they already report seed the progress below.
                blocks.add(new BlockTask(task.getContext(), i, blockStart, blockEnd, task.getFileName()));
            }

            task.setDownloadedBytes(sumDownloadedBytes(blocks));
            // Integer percentage from bytes already held. For example, 50 of 200 bytes gives 25.
            reportProgress(task, task.getDownloadedBytes() * 100L / task.getTotalBytes());

            ExecutorService pool = Executors.newFixedThreadPool(3);
            // One latch count per block; each BlockWorker receives the latch, and the thread waits
            // on it until all three have counted down.
            CountDownLatch  latch = new CountDownLatch(3);
            lastDownloadError = null;
            for (BlockTask block : blocks) {
                pool.submit(new BlockWorker(this, block, latch, task, blocks));
            }
            try {
                latch.await();
            } catch (InterruptedException ie) {
                ie.printStackTrace();
            } finally {
                pool.shutdown();
            }

            boolean anyFailed = false;
            Iterator<BlockTask> blockIt = blocks.iterator();
            while (blockIt.hasNext()) {
                if (blockIt.next().isFailed()) { anyFailed = true; break; }
            }
            // Any failed block clears the failure flags on all blocks, waits three seconds and
            // starts a new attempt. Completed ranges are measured again through the rebuilt
            // blocks.
            if (anyFailed) {
                Iterator<BlockTask> failIt = blocks.iterator();
                while (failIt.hasNext()) {
                    failIt.next().clearFailed();
                }
                try { Thread.sleep(3000L); } catch (InterruptedException ie) { /* retry */ }
                continue;
            }
            break;
        }

        // ── Post-download: finish the task or report the failure ────────────────
        long downloaded = task.getDownloadedBytes();
        long total      = task.getTotalBytes();
        FileTask finalTask = holder.task;
        ObbTaskDownloader manager = holder.manager;
        // Success is judged only by byte count. After six failed attempts this branch is skipped
        // and an error is shown.
        if (downloaded >= total) {
            task.setStatus(Status.DOWNLOADED);
            // Reopens the throttle so the final 100% update is not dropped by a recent progress
            // call.
            canReportProgress = true;
            reportProgress(task, 100.0f);

            // Plain files finish here. The UnzipMarkerTask runs on the UI thread even though
            // nothing is extracted.
            if (!finalTask.getFileName().endsWith(".zip") && !finalTask.getFileName().endsWith(".rar")) {
                finalTask.setStatus(Status.COMPLETED);
                ObbDownloadManager.activity.runOnUiThread(
                        new UnzipMarkerTask(holder.task));
            } else {
                // Archives are verified and extracted on this same worker thread, using the
                // downloader from the holder.
                manager.verifyAndUnzip(finalTask);
            }

        } else {
            Exception error = lastDownloadError;
            if (manager.callback != null) {
                // The retry is a StatusUpdateRunnable for the holder's task, and the last recorded
                // block error goes with it into the dialog.
                Runnable retry = new StatusUpdateRunnable(holder, finalTask, 0);
                ((ProgressErrorHandler) manager.callback).onError(
                        "异常", "下载过程中碰到异常", error, retry);
            }
        }
    }

    // ─── Progress reporting ────────────────────────────────────────────────────

    public final void reportProgress(FileTask task, float totalProgress) {
        if (callback != null && canReportProgress) {
            canReportProgress = false;
            // The reset runs on the main looper, so updates arrive at most about once every 100
            // ms, no matter which thread calls this.
            new Handler(Looper.getMainLooper()).postDelayed(
                    new ProgressThrottleReset(this), 100L);
            String fileName = task.getTargetFile().getName();
            // The update is posted to the owner's activity, not to this downloader's context.
            ProgressErrorHandler handler = (ProgressErrorHandler) callback;
            ((Activity) handler.downloader.activityContext).runOnUiThread(
                    new DownloadTaskRunnable(handler, totalProgress, task));
        }
    }

    // ─── Error / retry ─────────────────────────────────────────────────────────

    public final void reportError(FileTask task, String title, Exception e) {
        ErrorCallback cb = callback;
        if (cb != null) {
            String msg = e.getMessage();
            // Retry action for the dialog: it runs the same task through TaskRunnable in mode 1.
            Runnable retry = new TaskRunnable(this, task, 1);
            ((ProgressErrorHandler) cb).onError(title, msg, e, retry);
        }
    }

    // ─── MD5 + unzip ───────────────────────────────────────────────────────────

    public final void verifyAndUnzip(final FileTask fileTask) {
        // Only .rar and .zip names are hashed; any other file skips straight to extraction.
        if (fileTask.getFileName().endsWith(".rar")
                || fileTask.getFileName().endsWith(".zip")) {
            ObbDownloadManager.activity.runOnUiThread(new IntegrityCheckToast());

            // The expected MD5 is the file name without its extension. For example, 9f3a.zip gives
            // 9f3a.
            int end = 0;
            if (fileTask.getFileName().endsWith(".rar"))
                end = fileTask.getFileName().lastIndexOf(".rar");
            if (fileTask.getFileName().endsWith(".zip"))
                end = fileTask.getFileName().lastIndexOf(".zip");
            String expectedMd5 = fileTask.getFileName().substring(0, end);

            File targetFile = fileTask.getTargetFile();
            String computedMd5;
            if (targetFile != null && targetFile.exists() && targetFile.isFile()) {
                long length = targetFile.length();
                // An empty file is not read; a fixed digest constant is used for it.
                if (length == 0L) {
                    Log.d("MD5Compat", "空文件，返回标准空文件MD5");
                    computedMd5 = "d41d8cd98f00b204e9800998ecf8427e";
                } else {
                    FileInputStream stream = null;
                    try {
                        MessageDigest digest = MessageDigest.getInstance("MD5");
                        stream = new FileInputStream(targetFile);
                        // Reads in 64 KB chunks so that large archives need only a fixed amount of
                        // memory.
                        byte[] buffer = new byte[65536];
                        long startMillis = System.currentTimeMillis();
                        long readTotal = 0L;
                        int read;
                        while ((read = stream.read(buffer)) > 0) {
                            digest.update(buffer, 0, read);
                            readTotal += read;
                            // log every 50 MB
                            if (Log.isLoggable("MD5Compat", Log.DEBUG) && readTotal % 52428800L == 0L) {
                                Log.d("MD5Compat", String.format("MD5计算进度: %.1f%% (%.2f/%.2f MB)",
                                        (float) readTotal / length * 100.0F,
                                        readTotal / 1.048576E06,
                                        length / 1.048576E06));
                            }
                        }
                        // The hex form of the digest is compared against the name without regard
                        // to case.
                        computedMd5 = DataUtils.toHex(digest.digest());
                        long endMillis = System.currentTimeMillis();
                        if (Log.isLoggable("MD5Compat", Log.DEBUG)) {
                            long elapsed = endMillis - startMillis;
                            Log.d("MD5Compat", String.format("MD5计算完成: %s (%.2f MB, %.2f秒, %.2f KB/s)",
                                    computedMd5,
                                    length / 1.048576E06,
                                    elapsed / 1000.0,
                                    length / 1024.0F / (elapsed / 1000.0F)));
                        }
                    } catch (NoSuchAlgorithmException e) {
                        Log.e("MD5Compat", "MD5算法不可用", e);
                        computedMd5 = null;
                    } catch (IOException e) {
                        Log.e("MD5Compat", "读取文件失败: " + targetFile.getAbsolutePath(), e);
                        reportError(fileTask, "下载异常", e);
                        return;
                    } catch (OutOfMemoryError e) {
                        Log.e("MD5Compat", "内存不足，尝试减小缓冲区", e);
                        computedMd5 = DataUtils.fileMd5(targetFile);
                    } finally {
                        // The stream is closed on every path, including the early return after a
                        // read error.
                        if (stream != null) {
                            try {
                                stream.close();
                            } catch (IOException e) {
                                Log.e("MD5Compat", "关闭文件流失败", e);
                            }
                        }
                    }
                }
            } else {
                // A missing target, or one that is not a regular file, skips hashing and goes
                // straight to the MD5 comparison.
                Log.w("MD5Compat", "文件不存在或不是文件");
                computedMd5 = "";
            }

            if (!expectedMd5.toLowerCase().equals(computedMd5.toLowerCase())) {
                // A mismatch restarts the download from scratch on the main thread. It deletes the
                // file, clears all three block records under the target name, and starts a new
                // worker thread.
                new Handler(Looper.getMainLooper()).post(
                        new Runnable() {
                            @Override
                            public final void run() {
                                Toast.makeText(ObbDownloadManager.activity,
                                        "下载文件损坏，将重新开始下载", Toast.LENGTH_LONG).show();
                                fileTask.setStatus(Status.DOWNLOADING);
                                fileTask.getTargetFile().delete();
                                Activity act = ObbDownloadManager.activity;
                                String targetName = fileTask.getTargetFile().getName();
                                // The count 3 matches the number of blocks downloadFile creates; a
                                // different block count would leave stale block records.
                                BlockTask.clear(act, targetName, 3);
                                startDownloadThread(fileTask);
                            }
                        });
                return;
            }
        }

        // Marked before zip4j starts. It is set back to false only if opening or starting the
        // extraction throws.
        unzipping = true;
        try {
            ZipFile zipFile = new ZipFile(fileTask.getTargetFile());
            // In thread mode, extractAll returns at once and extraction continues in the
            // background. UnzipRunnable watches the monitor on its own thread to follow it.
            zipFile.setRunInThread(true);
            ProgressMonitor monitor = zipFile.getProgressMonitor();
            new Thread(new UnzipRunnable(this, monitor, fileTask)).start();
            zipFile.extractAll(fileTask.getUnzipDir());
        } catch (ZipException e) {
            // A setup failure leaves the task in UNZIPPING state and shows an error dialog whose
            // retry reruns the task through TaskRunnable.
            unzipping = false;
            e.printStackTrace();
            fileTask.setStatus(Status.UNZIPPING);
            reportError(fileTask, "解压已暂停", e);
        }
    }

    // ─── Static helpers ────────────────────────────────────────────────────────

    public static long sumDownloadedBytes(List<BlockTask> blocks) {
        // Sums the bytes each block reports. An empty list gives 0.
        long total = 0L;
        Iterator<BlockTask> it = blocks.iterator();
        while (it.hasNext()) {
            total += it.next().getDownloadedBytes();
        }
        return total;
    }
}
