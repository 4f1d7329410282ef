package net.valvarex.toolkit.log;

import android.os.Environment;

public class Utils {

    /** The root of the shared storage, where the logs and caches are kept. */
    public static String getSDCardRootPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }
}
