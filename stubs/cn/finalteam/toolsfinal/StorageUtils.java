// Stand-in for toolsfinal (cn.finalteam.toolsfinal) written for this app: own code, not the library's.
package cn.finalteam.toolsfinal;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class StorageUtils {

    /**
     * 应用的缓存目录: 外部存储可用时用外部的, 否则用内部的
     */
    public static File getCacheDirectory(Context context) {
        File dir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = context.getExternalCacheDir();
        }
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return dir;
    }
}
