/*
 * Runs on a download thread for one block, fetching the bytes from start + downloaded to the
 * block's inclusive end with a ranged GET. It writes them at the same offset of the target file.
 * Every 256 KiB it saves the block's count, recomputes the task's total from all blocks and
 * reports a percentage. Any exception marks the block failed and is stored on the downloader.
 * Whether the block succeeds or fails, the finally block saves, re-sums and counts the latch down,
 * so whoever waits on all blocks is released.
 */
package vellador;

import com.melrevan.up7723.sdk.obb.bean.BlockTask;
import com.melrevan.up7723.sdk.obb.bean.FileTask;
import com.melrevan.up7723.sdk.obb.manager.ObbTaskDownloader;

import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Fetches what is left of one block of a file (a ranged GET from the task's current URL) into its
 * place in the target file, keeping the block's progress in preferences as it goes. A failure
 * marks the block failed and is kept as the downloader's lastDownloadError.
 */
public final class BlockWorker implements Runnable {
    /**
     * 262144 bytes between saves of the block's progress.
     */
    private static final long PERSIST_EVERY = 256 * 1024;
    public final ObbTaskDownloader downloader;
    public final BlockTask block;
    public final CountDownLatch latch;
    public final FileTask task;
    public final List<BlockTask> blocks;

    public BlockWorker(ObbTaskDownloader downloader, BlockTask block, CountDownLatch latch, FileTask task, List<BlockTask> blocks) {
        this.downloader = downloader;
        this.block = block;
        this.latch = latch;
        this.task = task;
        this.blocks = blocks;
    }

    @Override
    public void run() {
        try {
            // Resumes where the block stopped: start 1000, 300 done, end 1999 gives
            // bytes=1300-1999, 700 bytes, the end included.
            long from = block.getStartByte() + block.getDownloadedBytes();
            long to = block.getEndByte();
            if (from <= to) {
                Request request = new Request.Builder().url(task.getNowUrl())
                        .header("Range", "bytes=" + from + "-" + to).build();
                try (Response response = downloader.httpClient.newCall(request).execute()) {
                    // Only a partial-content answer is accepted; a plain 200 would send the file
                    // from byte 0, which would land at the wrong offset.
                    if (response.code() != 206) {
                        throw new IOException("HTTP " + response.code() + " for block " + block.index);
                    }
                    try (InputStream in = response.body().byteStream();
                         RandomAccessFile out = new RandomAccessFile(task.getTargetFile(), "rw")) {
                        out.seek(from);
                        byte[] buffer = new byte[8192];
                        long pending = 0;
                        int read;
                        // Each read asks for at most what is left of the block, so nothing is
                        // written past its end; the remainder is cast only after being capped at
                        // 8192.
                        while (from <= to && (read = in.read(buffer, 0, (int) Math.min(buffer.length, to - from + 1))) != -1) {
                            out.write(buffer, 0, read);
                            from += read;
                            block.addLocalBytes(read);
                            pending += read;
                            if (pending >= PERSIST_EVERY) {
                                pending = 0;
                                block.persistDownloadedBytes();
                                task.setDownloadedBytes(ObbTaskDownloader.sumDownloadedBytes(blocks));
                                downloader.reportProgress(task, task.getDownloadedBytes() * 100.0f / task.getTotalBytes());
                            }
                        }
                    }
                }
            }
            // Also catches a stream that ended before the block's last byte.
            if (from <= to) {
                throw new IOException("block " + block.index + " ended at " + from + " of " + to);
            }
        } catch (Exception e) {
            block.markFailed();
            downloader.lastDownloadError = e;
        } finally {
            block.persistDownloadedBytes();
            task.setDownloadedBytes(ObbTaskDownloader.sumDownloadedBytes(blocks));
            latch.countDown();
        }
    }
}
