package com.syrato.user.myclassroomproject.util;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

/**
 * A video file as a request body that reports how much of it has been sent. The body is written on
 * the network thread; the percentage is handed to the callbacks on the main thread.
 */
public class ProgressRequestBody extends RequestBody {

    private static final int BUFFER_SIZE = 8192;

    private final File file;
    private final UploadCallbacks listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface UploadCallbacks {
        void onProgressUpdate(int percentage);

        void onError();

        void onFinish();
    }

    public ProgressRequestBody(File file, UploadCallbacks listener) {
        this.file = file;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return MediaType.parse("video/*");
    }

    @Override
    public long contentLength() {
        // Must match the bytes writeTo sends, which are the whole file.
        return file.length();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        long total = file.length();
        long uploaded = 0;
        // Starts below 0 so the first chunk is always reported, even at 0%.
        int reported = -1;
        byte[] buffer = new byte[BUFFER_SIZE];
        try (FileInputStream in = new FileInputStream(file)) {
            int read;
            while ((read = in.read(buffer)) != -1) {
                sink.write(buffer, 0, read);
                uploaded += read;
                // Multiplied before dividing in long: 8192 of 1,000,000 bytes gives 0, and 500,000
                // gives 50. An empty file never enters the loop, so total is never 0 here.
                int percentage = (int) (100 * uploaded / total);
                // At most one post per whole percentage, 101 in all.
                if (percentage != reported) {
                    reported = percentage;
                    // Posted to the main thread, so a callback may run after writing has moved on.
                    mainHandler.post(() -> listener.onProgressUpdate(percentage));
                }
            }
        }
    }
}
