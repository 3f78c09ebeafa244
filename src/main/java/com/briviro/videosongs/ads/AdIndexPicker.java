package com.briviro.videosongs.ads;

/**
 * Where a native ad goes in the list: a few rows into the page that just arrived.
 */
public class AdIndexPicker {
    static final int ROWS_INTO_PAGE = 5;

    /**
     * @param lastIndex     index of the list's last entry
     * @param previousCount entries before the page that just arrived
     * @return previousCount + 5, or lastIndex when the page is shorter than that
     */
    public static int pickIndex(int lastIndex, int previousCount) {
        return Math.min(previousCount + ROWS_INTO_PAGE, lastIndex);
    }
}
