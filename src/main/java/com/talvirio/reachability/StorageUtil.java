/*
 * Answers storage questions for the Unity side: free space in whole megabytes, the package name
 * and file directory paths, and deletion of files under external storage and of matching
 * media-store video rows. Free space prefers mounted external storage and falls back to the data
 * partition, using the byte count API on API 18 and later and blocks times block size before that.
 * Path getters that depend on external storage return an empty string when it is not mounted.
 */
package com.talvirio.reachability;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ContentResolver;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.MediaStore;

import com.unity3d.player.UnityPlayer;

import java.io.File;

public class StorageUtil
{
    final static long MEGA_BYTES = 1024 * 1024;

    /**
     * An unmounted card is signalled by -1, which triggers the data partition fallback; the result
     * is truncated by integer division, so 3,221,225,472 bytes gives 3072 and anything under
     * 1,048,576 bytes gives 0.
     */
    public static long getFreeSpace() {
        long freeSpace = getSDCardFreeSpaceInBytes();

        if (freeSpace == -1)
        {
            freeSpace = getSystemFreeSpaceInBytes();
        }

        return freeSpace / MEGA_BYTES;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    static long getSDCardFreeSpaceInBytes() {
        String status = Environment.getExternalStorageState();
        long freeSpace = -1;
        if (Environment.MEDIA_MOUNTED.equals(status)) {
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());

            if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 ){
                freeSpace = stat.getAvailableBytes();
            }
            else{
                // Casting to long before multiplying keeps the product from overflowing int:
                // 1,000,000 blocks of 4096 bytes is 4,096,000,000, above Integer.MAX_VALUE of
                // 2,147,483,647.
                freeSpace = (long)stat.getAvailableBlocks() * stat.getBlockSize();
            }
        }

        return freeSpace;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    static long getSystemFreeSpaceInBytes() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());

        if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 ){
            return stat.getAvailableBytes();
        }
        else{
            return (long)stat.getAvailableBlocks() * stat.getBlockSize();
        }
    }

    public static String getPackageName(){
        return UnityPlayer.currentActivity.getApplicationContext().getPackageName();
    }

    public static String getInternalFilesPath() {
        File filesPath = UnityPlayer.currentActivity.getApplicationContext().getFilesDir();
        return filesPath.getPath();
    }

    public static String getExternalFilesPath() {
        String status = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(status)) {
            File filesPath = UnityPlayer.currentActivity.getApplicationContext().getExternalFilesDir(null);
            // getExternalFilesDir can return null even while mounted, in which case the empty
            // string is returned just as for an unmounted card.
            if(filesPath != null) {
                return filesPath.getPath();
            }
        }

        return "";
    }

    public static String getExternalStorageDirectory() {
        String path = "";

        String status = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(status))
            path = Environment.getExternalStorageDirectory().getPath();

        return path;
    }

    public static void deletePath(String filePath)
    {
        String status = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(status))
        {
            // filePath is appended with no separator, so it must start with one; for example
            // "/a/b" yields the storage root followed by /a/b.
            String storageFilePath = Environment.getExternalStorageDirectory().getPath() + filePath;
            File archiveFilePath = new File(storageFilePath);

            if (archiveFilePath.exists())
            {
                deleteFile(archiveFilePath);
            }
        }
    }

    /**
     * Deletes plain files directly and recurses into each child of a directory; a missing file or
     * an unreadable directory is skipped, and the boolean results of delete are not checked.
     */
    public static void deleteFile(File file)
    {
        if (!file.exists()) {
            return;
        }

        if (file.isFile()) {
            file.delete();
        } else if (file.isDirectory()) {
            File[] files = file.listFiles();
            // listFiles returns null when the directory cannot be read
            if (files == null) {
                return;
            }
            for (int i = 0; i < files.length; i++) {
                deleteFile(files[i]);
            }
        }
    }


    public static void deleteMediaStoreVideoInfo(Activity activity)
    {
        ContentResolver contentResolver = activity.getContentResolver();
        // Deletes every row in the external video table whose DATA path contains the quoted
        // literal text; the % wildcards on both sides let it match anywhere in the path.
        contentResolver.delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaStore.Video.Media.DATA + " like '%/werec.tv%'", null);
    }
}
