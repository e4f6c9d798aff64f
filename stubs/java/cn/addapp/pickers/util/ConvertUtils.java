// Stand-in for addapp pickers (cn.addapp.pickers), a picker library: its stream-to-text helper.
package cn.addapp.pickers.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class ConvertUtils {
    private ConvertUtils() {
    }

    /** Reads the whole stream as UTF-8 and closes it; a read error gives what was read so far. */
    public static String toString(InputStream is) {
        if (is == null) return "";
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        try {
            int n;
            while ((n = is.read(buf)) != -1) out.write(buf, 0, n);
        } catch (IOException e) {
            // keep what was read
        } finally {
            try {
                is.close();
            } catch (IOException ignored) {
            }
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
