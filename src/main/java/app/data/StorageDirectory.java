/*
 * Builds the app's folder path under external storage and creates the folder when it is absent.
 */
package app.data;

import android.os.Environment;

import com.velritia.cashiercounter.App;
import com.velritia.cashiercounter.widget.ToastUtil;

import java.io.File;

/**
 * 统一管理系统存储目录。
 */

public class StorageDirectory {

    public static final String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/velritia/cashier_counter/";

    public static String ensureDirectory() {
        File f = new File(path);
        if (!f.exists()) {
            // 确保系统目录存在
            boolean mkdirs = f.mkdirs();
            // The path is still returned when creation fails; the caller gets only a toast, so
            // writes into it may then fail.
            if (!mkdirs) {
                ToastUtil.show(App.getAppContext(), "无存储权限");
            }
        }

        return path;
    }
}
