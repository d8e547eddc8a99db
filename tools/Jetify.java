import com.android.tools.build.jetifier.core.config.Config;
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Jetifies, in place, every unpacked AAR's classes.jar and libs/*.jar that still refer to the old
 * support library (android/support/...), as Gradle's Jetifier would. Run with Java's source launcher:
 *   java -cp <jetifier-processor and its dependencies> tools/Jetify.java target/aars
 */
public class Jetify {
    /**
     * Class files store internal names with slashes in modified UTF-8, which equals ASCII for
     * these characters, so a raw byte search finds references without parsing the class.
     */
    private static final byte[] NEEDLE = "android/support/".getBytes(StandardCharsets.US_ASCII);

    public static void main(String[] args) throws Exception {
        List<File> jars = new ArrayList<>();
        for (String dir : args) {
            File[] aars = new File(dir).listFiles(File::isDirectory);
            // listFiles returns null when the path is not a readable directory, so such arguments
            // are skipped.
            if (aars == null) continue;
            for (File aar : aars) {
                File classes = new File(aar, "classes.jar");
                if (classes.isFile()) jars.add(classes);
                File[] libs = new File(aar, "libs").listFiles((d, n) -> n.endsWith(".jar"));
                if (libs != null) for (File l : libs) jars.add(l);
            }
        }
        Config config = ConfigParser.INSTANCE.loadDefaultConfig();
        // config, reversedMode, rewritingSupportLib, useFallbackIfTypeIsMissing, allowAmbiguousPackages,
        // stripSignatures, dataBindingVersion
        Processor processor = Processor.Companion.createProcessor3(config, false, false, true, false, false, null);
        for (File jar : jars) {
            // Jars without a match are neither rewritten nor printed.
            if (!refersToSupportLibrary(jar)) continue;
            File out = new File(jar.getParentFile(), jar.getName() + ".jetified");
            // copyUnmodifiedLibsAlso, skipLibsWithAndroidXReferences
            processor.transform2(Set.of(new FileMapping(jar, out)), true, false);
            // REPLACE_EXISTING is required because the original jar still sits at the target path.
            Files.move(out.toPath(), jar.toPath(), StandardCopyOption.REPLACE_EXISTING);
            System.out.println("jetified " + jar);
        }
    }

    /**
     * Any androidx/ entry makes the result false even after a match, so every entry is visited
     * rather than stopping at the first hit.
     */
    private static boolean refersToSupportLibrary(File jar) throws IOException {
        boolean found = false;
        try (ZipFile zip = new ZipFile(jar)) {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry e = entries.nextElement();
                // androidx libraries keep some android.support names on purpose
                // (androidx.core: android.support.v4.app.INotificationSideChannel ...): leave them alone
                if (e.getName().startsWith("androidx/")) return false;
                if (!e.getName().endsWith(".class")) continue;
                // After a match, class bytes are no longer read, but the loop keeps running to
                // look for androidx/ entries.
                if (found) continue;
                try (InputStream in = zip.getInputStream(e)) {
                    found = contains(in.readAllBytes(), NEEDLE);
                }
            }
        }
        return found;
    }

    /**
     * For a 20-byte hay and the 16-byte needle, i runs from 0 to 4. A hay shorter than the needle
     * skips the loop and yields false.
     */
    private static boolean contains(byte[] hay, byte[] needle) {
        outer:
        for (int i = 0; i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) continue outer;
            }
            return true;
        }
        return false;
    }
}
