package net.valribex.core;

/** Listens for loading/parsing progress */
public interface ProgressListener {

    /**
     * Reports progress of loading or parsing as a percentage.
     */
    void onProgress(int updatePercent);

}
