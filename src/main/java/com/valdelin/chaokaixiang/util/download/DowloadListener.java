package com.valdelin.chaokaixiang.util.download;

/**
 * Callbacks of DowLoadService. All of them arrive on the main thread.
 */
public interface DowloadListener {

    /**
     * Percent done, 0..100. 100 is sent only once the file is complete at its final path.
     */
    void progress(int pro);

    void onFail();

    /**
     * Sent right after progress(100), with the path the file was written to.
     */
    void complete(String path);
}
