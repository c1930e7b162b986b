package com.almemex.ds2.util;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.StatFs;

/**
 * The figures are captured once at construction, so create a new instance to get fresh numbers.
 */
public class BlockStatFs extends StatFs {

    /**
     * Construct a new StatFs for looking at the stats of the filesystem at
     * {@code path}. Upon construction, the stats for the file system are
     * captured; future
     * getter calls will always return same data as immediately after
     * construction.
     *
     * @param path A path representing a file system being examined
     */
    public BlockStatFs(String path) {
        super(path);
    }

    /**
     * 获得磁盘总的大小
     */
    public long getTotalBytes() {
        // Both factors are long, so 2,000,000 blocks × 4096 bytes = 8,192,000,000 does not
        // overflow even though it is beyond int range.
        return getTotalBlockCount() * getBlockSizeBytes();
    }

    /**
     * 获得磁盘可用的大小
     */
    public long getAvailableBytes() {
        return getAvailableBlockCount() * getBlockSizeBytes();
    }

    /**
     * 获得磁盘可空闲的大小
     */
    public long getFreeBytes() {
        // Free blocks include those reserved for privileged use. Available blocks count only what
        // apps can use.
        return getFreeBlockCount() * getBlockSizeBytes();
    }

    /**
     * 获得磁盘block总个数
     */
    @SuppressLint("NewApi")
    public long getTotalBlockCount() {
        // API 18 added the long getters, and older releases only offer int versions, which are
        // widened here. @SuppressLint only silences the lint check that this version test already
        // covers.
        return Build.VERSION.SDK_INT >= 18 ? super.getBlockCountLong() : getBlockCount();
    }

    /**
     * 获得磁盘每个block大小
     */
    @SuppressLint("NewApi")
    public long getBlockSizeBytes() {
        return Build.VERSION.SDK_INT >= 18 ? super.getBlockSizeLong() : getBlockSize();
    }

    /**
     * 获得磁盘可空闲的block个数
     */
    @SuppressLint("NewApi")
    public long getFreeBlockCount() {
        return Build.VERSION.SDK_INT >= 18 ? super.getFreeBlocksLong() : getFreeBlocks();
    }

    /**
     * 获得磁盘可用的block个数
     */
    @SuppressLint("NewApi")
    public long getAvailableBlockCount() {
        return Build.VERSION.SDK_INT >= 18 ? super.getAvailableBlocksLong() : getAvailableBlocks();
    }

}
