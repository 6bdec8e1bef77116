/*
 * Copies an input stream into a file in 8 KB reads, truncating any existing content. Both streams
 * are closed when done, input first, and the output is closed even if closing the input throws.
 */
package app.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtil {

    public static void copyStreamToFile(InputStream inputStream, File outputFile) throws IOException {
        FileOutputStream out = new FileOutputStream(outputFile);
        try {
            byte[] buffer = new byte[0x2000]; // 8K
            int n;
            while ((n = inputStream.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            try {
                inputStream.close();
            } finally {
                out.close();
            }
        }
    }
}
