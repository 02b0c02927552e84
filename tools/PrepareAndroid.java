/*
 * Prepares the Android inputs for a plain JVM build by running extraction steps and external tools
 * from main in a fixed order. main first jetifies the main AARs and then unpacks each one,
 * gathering its classes, its manifest package and any non-empty res folder. aapt runs only after
 * every AAR has been seen, because its -S and --extra-packages arguments come from them. It then
 * compiles C sources with gcc and writes the test configuration last, pointing at aapt's output.
 * The list, unzip and run helpers serve every step, and a failing tool stops the build with an
 * exception.
 */
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * The Android part of the Maven build, run by maven-antrun-plugin in generate-sources:
 * Jetifier turns the support-library AARs into androidx ones, each AAR's classes go into
 * classes (test AARs into test-classes), aapt links src/main/res with every AAR's res into
 * resources.ap_ and writes R for the app and each library package, gcc builds the codec
 * stand-in in stubs/protocal into native, all in the build folder, and Robolectric's
 * test_config.properties points at the manifest and the resources.
 * Arguments: the project folder, the build folder and Debian's framework-res.apk.
 */
public class PrepareAndroid {
    /**
     * Left out of --extra-packages and written as the custom package in the test configuration.
     */
    private static final String APP_PACKAGE = "com.alneza";
    /** Packages whose R the code reads beside the AARs' own. */
    private static final String[] EXTRA_PACKAGES = {"com.ld.cool_library"};
    /**
     * Takes the first package attribute from a manifest's raw text by regex rather than by parsing
     * XML, so a manifest without one adds no package.
     */
    private static final Pattern PACKAGE = Pattern.compile("package\\s*=\\s*\"([^\"]+)\"");

    public static void main(String[] args) throws Exception {
        Path base = Path.of(args[0]).toAbsolutePath();
        Path target = Path.of(args[1]).toAbsolutePath();
        String frameworkRes = args[2];
        Path classes = target.resolve("classes");
        Path testClasses = target.resolve("test-classes");
        Files.createDirectories(classes);
        Files.createDirectories(testClasses);

        List<Path> mainAars = list(target.resolve("aars/main"));
        // Names are taken before jetify, which keeps each file name, so test AARs can still be
        // matched against main ones below.
        Set<String> mainNames = new HashSet<>();
        for (Path aar : mainAars) {
            mainNames.add(aar.getFileName().toString());
        }
        mainAars = jetify(mainAars, target.resolve("aars/jetified"));

        // The LinkedHashSet drops duplicate packages and keeps their order: the extras first, then
        // the AAR packages in sorted file order.
        Set<String> packages = new LinkedHashSet<>(Arrays.asList(EXTRA_PACKAGES));
        List<String> resDirs = new ArrayList<>();
        for (Path aar : mainAars) {
            // replace removes every ".aar" in the name, so lib-1.0.aar is unpacked into
            // aar/lib-1.0.
            Path dir = target.resolve("aar").resolve(aar.getFileName().toString().replace(".aar", ""));
            unzip(aar, dir);
            unpackClasses(dir, classes);
            Path manifest = dir.resolve("AndroidManifest.xml");
            if (Files.exists(manifest)) {
                Matcher m = PACKAGE.matcher(Files.readString(manifest));
                if (m.find()) {
                    packages.add(m.group(1));
                }
            }
            Path res = dir.resolve("res");
            // Only non-empty res folders become extra -S arguments for aapt.
            if (Files.isDirectory(res) && Files.list(res).findAny().isPresent()) {
                resDirs.add(res.toString());
            }
        }
        for (Path aar : list(target.resolve("aars/test"))) {
            // A test AAR with the same file name as a main AAR is skipped, since its classes are
            // already in classes.
            if (!mainNames.contains(aar.getFileName().toString())) {
                Path dir = target.resolve("aar-test").resolve(aar.getFileName().toString().replace(".aar", ""));
                unzip(aar, dir);
                unpackClasses(dir, testClasses);
            }
        }

        Path generated = target.resolve("generated-sources/r");
        Files.createDirectories(generated);
        // --auto-add-overlay lets the later -S folders add resources that src/main/res lacks
        // instead of having them rejected.
        List<String> aapt = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
                "-I", frameworkRes,
                "-S", base.resolve("src/main/res").toString()));
        for (String res : resDirs) {
            aapt.add("-S");
            aapt.add(res);
        }
        // The app package is removed so it is not passed again among the extra packages.
        packages.remove(APP_PACKAGE);
        // The packages are joined with colons, so a and b become "a:b"; R sources go under -J and
        // the linked resources into -F.
        aapt.addAll(List.of("--extra-packages", String.join(":", packages),
                "-J", generated.toString(), "-F", target.resolve("resources.ap_").toString()));
        run(aapt);

        Path nativeDir = target.resolve("native");
        Files.createDirectories(nativeDir);
        String javaHome = System.getProperty("java.home");
        // The JNI headers come from the running JVM's java.home, and -shared with -fPIC builds a
        // loadable shared library.
        List<String> gcc = new ArrayList<>(List.of("gcc", "-shared", "-fPIC", "-O2",
                "-I" + javaHome + "/include", "-I" + javaHome + "/include/linux",
                "-o", nativeDir.resolve("libprotocal.so").toString()));
        for (Path c : list(base.resolve("stubs/protocal"))) {
            // Only .c files are compiled, in the sorted order given by list.
            if (c.toString().endsWith(".c")) {
                gcc.add(c.toString());
            }
        }
        run(gcc);

        Path config = testClasses.resolve("com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        // The paths are absolute because base and target were made absolute at the start.
        Files.writeString(config,
                "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml") + "\n"
                        + "android_resource_apk=" + target.resolve("resources.ap_") + "\n"
                        + "android_custom_package=" + APP_PACKAGE + "\n",
                StandardCharsets.UTF_8);
    }

    /** The AARs built on the old support library, turned into androidx ones by Jetifier. */
    private static List<Path> jetify(List<Path> aars, Path out) throws IOException {
        Files.createDirectories(out);
        Set<FileMapping> mappings = new LinkedHashSet<>();
        List<Path> result = new ArrayList<>();
        for (Path aar : aars) {
            // Only AARs whose file name has this prefix are rewritten, into out under the same
            // name; all others pass through unchanged, and the result keeps the input order.
            if (aar.getFileName().toString().startsWith("com.yanzhenjie")) {
                Path to = out.resolve(aar.getFileName());
                mappings.add(new FileMapping(aar.toFile(), to.toFile()));
                result.add(to);
            } else {
                result.add(aar);
            }
        }
        Processor processor = Processor.Companion.createProcessor3(
                ConfigParser.INSTANCE.loadDefaultConfig(), false, false, true, false, false, null);
        // The rewriting is done once, for all the collected mappings, before the new paths are
        // returned.
        processor.transform2(mappings, true, false);
        return result;
    }

    private static void unpackClasses(Path aarDir, Path into) throws IOException {
        List<Path> jars = new ArrayList<>();
        // classes.jar may be absent, so every candidate is checked for existence; files in libs
        // that are not jars are skipped.
        jars.add(aarDir.resolve("classes.jar"));
        jars.addAll(list(aarDir.resolve("libs")));
        for (Path jar : jars) {
            if (Files.exists(jar) && jar.toString().endsWith(".jar")) {
                unzip(jar, into);
            }
        }
    }

    private static void unzip(Path zip, Path into) throws IOException {
        try (ZipFile file = new ZipFile(zip.toFile())) {
            for (ZipEntry entry : java.util.Collections.list(file.entries())) {
                // Directory entries are skipped because parent folders are created per file;
                // MANIFEST.MF is skipped because many jars carry one.
                if (entry.isDirectory() || entry.getName().equals("META-INF/MANIFEST.MF")) {
                    continue;
                }
                Path to = into.resolve(entry.getName()).normalize();
                Files.createDirectories(to.getParent());
                try (InputStream in = file.getInputStream(entry)) {
                    // A later jar replaces files of the same name, so with sorted input the last
                    // jar alphabetically wins on a clash.
                    Files.copy(in, to, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    private static List<Path> list(Path dir) throws IOException {
        // A missing folder yields an empty list, so a missing aars/test or libs folder is no
        // error.
        if (!Files.isDirectory(dir)) {
            return new ArrayList<>();
        }
        try (var stream = Files.list(dir)) {
            // Sorting keeps the order of AARs, jars and sources stable from run to run.
            return new ArrayList<>(stream.sorted().toList());
        }
    }

    private static void run(List<String> command) throws IOException, InterruptedException {
        // inheritIO sends the tool's output to the build log, and a non-zero exit stops the build
        // with the full command in the message.
        Process process = new ProcessBuilder(command).inheritIO().start();
        if (process.waitFor() != 0) {
            throw new IllegalStateException("failed: " + String.join(" ", command));
        }
    }
}
