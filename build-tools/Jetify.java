// Build step (run by pom.xml as a single-file program): rewrites the android.support references of old
// libraries (Glide 3, the JiaoZi player) to androidx with Google's jetifier-processor, so that they work
// beside the app's androidx classes. Usage: java Jetify.java IN OUT [IN OUT ...]
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;
import com.android.tools.build.jetifier.processor.TimestampsPolicy;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

/**
 * Reads the command-line arguments as input and output file pairs and rewrites each input with the
 * jetifier processor.
 */
public class Jetify {
    public static void main(String[] args) {
        Set<FileMapping> mappings = new HashSet<>();
        // With IN1 OUT1 IN2 OUT2 the loop adds two mappings; a trailing argument without a partner
        // is skipped.
        for (int i = 0; i + 1 < args.length; i += 2) {
            mappings.add(new FileMapping(new File(args[i]), new File(args[i + 1])));
        }
        // One processor handles every pair, using the library's default mapping config and the
        // KEEP_PREVIOUS timestamp policy.
        Processor processor = Processor.Companion.createProcessor4(ConfigParser.INSTANCE.loadDefaultConfig(),
                false, false, false, true, false, null, TimestampsPolicy.Companion.getKEEP_PREVIOUS());
        // All mappings go through in a single call, after the whole set has been built.
        processor.transform2(mappings, false, false);
    }
}
