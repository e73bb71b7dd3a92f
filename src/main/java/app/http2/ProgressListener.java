package app.http2;

/**
 * Told by HttpUtils.download how many bytes arrived so far, out of the total (-1 when unknown).
 */
public interface ProgressListener {
    void onProgress(int downloadedBytes, int totalBytes);
}
