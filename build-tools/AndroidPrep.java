// Run by Maven (exec-maven-plugin, phase generate-sources) with the JDK's single-file source launcher:
//   java build-tools/AndroidPrep.java --basedir ... --build-dir ... (see pom.xml)
// No dependencies beyond the JDK (11+).
//
// What it does, in order:
//  1. unpacks every AAR that maven-dependency-plugin copied to <build-dir>/android/aar-main and
//     <build-dir>/android/aar-test (Maven itself cannot: plexus-archiver has no 'aar' unarchiver);
//  2. copies the classes of each AAR (classes.jar + libs/*.jar) into target/classes (main AARs) or
//     target/test-classes (test-only AARs), so that kotlinc, javac and surefire see them
//     (Maven never puts an .aar on a class path);
//  3. stages the app's res/ and every AAR's res/ under <build-dir>/android/res, rewriting the few
//     constructs that Debian's aapt v1 rejects (short <id> tags, format= on android: attrs,
//     forward @id/ references);
//  4. runs `aapt package` once: the app's R.java, R.txt and resources.ap_ (binary resources for
//     Robolectric); then writes an R.java for every AAR package whose R.txt is not empty (their
//     classes.jar reference their own R classes), holding just the symbols of that R.txt with the
//     app's ids, except the packages named in --skip-r (the source tree holds their R); the
//     packages named in --extra-r (modules of this app) get the app's complete R;
//  5. writes com/android/tools/test_config.properties for Robolectric.
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Everything runs from main in one pass; the static EXTRACTED collections and the verbose flag are
 * the only state the steps share.
 */
public class AndroidPrep {

    public static void main(String[] args) throws Exception {
        Map<String, String> o = new HashMap<>();
        // Arguments are read as name/value pairs with one leading -- removed, so --basedir /src
        // gives basedir=/src; a repeated name keeps its last value, and an odd trailing argument
        // is dropped because the loop needs i + 1 in range.
        for (int i = 0; i + 1 < args.length; i += 2) o.put(args[i].replaceFirst("^--", ""), args[i + 1]);
        long t0 = System.currentTimeMillis();

        // req ends the run when an option is absent, so every required path below is non-null;
        // toAbsolutePath resolves relative values against the working directory.
        Path base = Paths.get(req(o, "basedir")).toAbsolutePath();
        Path build = Paths.get(req(o, "build-dir")).toAbsolutePath();
        Path classes = Paths.get(req(o, "classes")).toAbsolutePath();
        Path testClasses = Paths.get(req(o, "test-classes")).toAbsolutePath();
        Path manifest = Paths.get(req(o, "manifest")).toAbsolutePath();
        Path appRes = Paths.get(req(o, "res")).toAbsolutePath();
        Path appAssets = Paths.get(req(o, "assets")).toAbsolutePath();
        Path genDir = Paths.get(req(o, "gen")).toAbsolutePath();
        Path testRes = Paths.get(req(o, "test-config-dir")).toAbsolutePath();
        String aapt = o.getOrDefault("aapt", "aapt");
        Path framework = Paths.get(req(o, "framework-res"));
        // An absent option splits into one empty string; in extraR the isBlank test before
        // --extra-packages ignores it, and in skipR it never matches because PACKAGE captures at
        // least one character.
        List<String> extraR = Arrays.asList(o.getOrDefault("extra-r", "").split("[:,]"));
        Set<String> skipR = new HashSet<>(Arrays.asList(o.getOrDefault("skip-r", "").split("[:,]")));
        verbose = "true".equals(o.get("verbose"));

        Path work = build.resolve("android");
        Path unpacked = work.resolve("aar-unpacked");
        Path stagedRes = work.resolve("res");
        Path apk = work.resolve("resources.ap_");
        if (!Files.isRegularFile(framework))
            fail("framework-res.apk not found at " + framework + " (apt-get install android-framework-res)");

        // These three trees are rebuilt on each run, so an AAR, resource or library R.java dropped
        // since the last run leaves nothing behind; classes and test-classes are only created
        // here, and old extracted classes go through extracted-classes.txt instead.
        deleteTree(unpacked);
        deleteTree(stagedRes);
        deleteTree(genDir);
        Files.createDirectories(classes);
        Files.createDirectories(testClasses);

        // 1 + 2: unpack AARs, put their classes on the class path. Files extracted by the previous run are
        // deleted first, so that a dependency removed from the POM leaves no classes behind.
        Path extractedList = work.resolve("extracted-classes.txt");
        // Each line is an absolute path recorded by the previous run; deleteIfExists tolerates
        // files already gone, e.g. after a clean.
        if (Files.isRegularFile(extractedList))
            for (String f : Files.readAllLines(extractedList, StandardCharsets.UTF_8)) Files.deleteIfExists(Paths.get(f));
        // AARs keep the unpack order, sorted by file name within main and then test, and that
        // order becomes their -S order below.
        List<Aar> aars = new ArrayList<>();
        aars.addAll(unpackAll(work.resolve("aar-main"), unpacked, classes, false));
        aars.addAll(unpackAll(work.resolve("aar-test"), unpacked, testClasses, true));
        // Written only after both passes; EXTRACTED holds every path copied in this run, with a
        // META-INF/services file listed once even when several jars fed it.
        Files.write(extractedList, EXTRACTED, StandardCharsets.UTF_8);

        // 3: stage resources (app first: aapt gives the first -S directory precedence)
        String appPackage = manifestPackage(manifest);
        // Index 0 is the app when it has res; library directories follow in unpack order, so
        // between two libraries the one with the earlier file name wins a clash.
        List<Path> resDirs = new ArrayList<>();
        Path stagedApp = stagedRes.resolve("00-app");
        if (Files.isDirectory(appRes)) {
            copyRewriting(appRes, stagedApp);
            resDirs.add(stagedApp);
        }
        // Advanced only for AARs whose res holds files: with two such AARs the prefixes are 01-
        // and 02-, both sorting after 00-app.
        int n = 1;
        // A list per package because several AARs can declare the same package; their R.txt
        // symbols then merge into one R.java.
        Map<String, List<Path>> libraryRTxts = new TreeMap<>();
        for (Aar aar : aars) {
            if (aar.test) continue; // test-only AARs (androidx.test:monitor ...) contribute classes only
            Path res = aar.dir.resolve("res");
            // A res tree with only empty directories takes no prefix number and adds no -S
            // argument.
            if (Files.isDirectory(res) && hasFiles(res)) {
                Path dst = stagedRes.resolve(String.format("%02d-%s", n++, aar.name));
                copyRewriting(res, dst);
                resDirs.add(dst);
            }
            // A library R is written only for a known package with a non-empty R.txt that is
            // neither the app's own package, whose R aapt writes, nor one listed in --skip-r.
            if (aar.packageName != null && aar.rTxtNonEmpty && !aar.packageName.equals(appPackage)
                    && !skipR.contains(aar.packageName))
                libraryRTxts.computeIfAbsent(aar.packageName, k -> new ArrayList<>()).add(aar.dir.resolve("R.txt"));
        }
        // Library directories are compared only with each other, so an app resource replacing a
        // library one prints no warning.
        warnConflicts(resDirs.stream().filter(d -> !d.equals(stagedApp)).collect(Collectors.toList())); // app overrides are intended

        // 4: aapt
        Files.createDirectories(genDir);
        // -m places R.java under package directories of -J; --auto-add-overlay lets later -S
        // directories add resources the first one lacks.
        List<String> cmd = new ArrayList<>(List.of(aapt, "package", "-f", "-m", "--auto-add-overlay",
                "-M", manifest.toString()));
        for (Path d : resDirs) { cmd.add("-S"); cmd.add(d.toString()); }
        if (Files.isDirectory(appAssets)) { cmd.add("-A"); cmd.add(appAssets.toString()); }
        cmd.addAll(List.of("-I", framework.toString(), "-J", genDir.toString(), "-F", apk.toString()));
        // The join is blank only when every entry is empty; the packages then reach aapt
        // ':'-separated, whichever separator the option used.
        if (!String.join("", extraR).isBlank()) { cmd.add("--extra-packages"); cmd.add(String.join(":", extraR)); }
        cmd.add("--output-text-symbols"); cmd.add(work.toString());
        if (verbose) System.out.println("[android-prep] " + String.join(" ", cmd));
        Process p;
        try {
            p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        } catch (IOException e) {
            fail("cannot run " + aapt + " (apt-get install aapt android-framework-res): " + e.getMessage());
            // Not reached, since fail exits; the return satisfies Java's definite-assignment rule
            // for p.
            return;
        }
        // All output is read before waitFor, so aapt cannot stall on a full pipe while this
        // process waits for it.
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        int rc = p.waitFor();
        if (rc != 0) {
            // Messages name the staged copy; swapping in the app's res path points them at the
            // source files, while library paths stay under stagedRes, hence the hint below.
            System.err.println(out.replace(stagedApp.toString(), appRes.toString()));
            fail("aapt failed with exit code " + rc + " (staged res dirs are under " + stagedRes + ")");
        }
        if (!out.isBlank()) System.out.println(out.trim());
        // Needs the R.txt aapt just wrote into work, since library values are taken from it and
        // never from the libraries' own R.txt.
        writeLibraryRClasses(work.resolve("R.txt"), libraryRTxts, genDir);

        // 5: Robolectric's build-system API file (what AGP writes for includeAndroidResources)
        Path assets = Files.isDirectory(appAssets) ? appAssets : Files.createDirectories(work.resolve("assets"));
        Path cfg = testRes.resolve("com/android/tools/test_config.properties");
        Files.createDirectories(cfg.getParent());
        Properties props = new Properties();
        props.setProperty("android_merged_manifest", manifest.toString());
        // Names only the staged app copy; library resources are in the apk that
        // android_resource_apk names.
        props.setProperty("android_merged_resources", stagedApp.toString());
        props.setProperty("android_merged_assets", assets.toString());
        props.setProperty("android_resource_apk", apk.toString());
        props.setProperty("android_custom_package", appPackage);
        // Properties.store escapes characters such as ':' and '\' in the paths, so they read back
        // unchanged.
        try (Writer w = Files.newBufferedWriter(cfg)) { props.store(w, "generated by build-tools/AndroidPrep.java"); }

        // The with-res count leaves out the app: with 5 AARs, 3 of them with res, plus app res,
        // resDirs has 4 entries and 3 is printed.
        System.out.printf("[android-prep] %d AARs (%d with res), R for %s + %d library packages, %s in %d ms%n",
                aars.size(), resDirs.size() - (resDirs.contains(stagedApp) ? 1 : 0), appPackage, libraryRTxts.size(), base.relativize(apk),
                System.currentTimeMillis() - t0);
    }

    /**
     * One unpacked AAR: file name without .aar, its directory under aar-unpacked, manifest package
     * or null, whether R.txt has any bytes, and whether it came from aar-test.
     */
    record Aar(String name, Path dir, String packageName, boolean rTxtNonEmpty, boolean test) {}

    /**
     * Returns an empty list when from is missing. Sorting by name makes runs repeatable: a class
     * in two AARs ends up as the later file's copy, and the earlier AAR's res gets the lower -S
     * index.
     */
    static List<Aar> unpackAll(Path from, Path unpacked, Path classesDir, boolean test) throws IOException {
        List<Aar> result = new ArrayList<>();
        if (!Files.isDirectory(from)) return result;
        List<Path> files;
        try (Stream<Path> s = Files.list(from)) {
            files = s.filter(f -> f.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
        }
        for (Path f : files) {
            String name = f.getFileName().toString().replaceFirst("\\.aar$", "");
            Path dir = unpacked.resolve(name);
            unzip(f, dir);
            Path cj = dir.resolve("classes.jar");
            if (Files.isRegularFile(cj)) extractClasses(cj, classesDir);
            Path libs = dir.resolve("libs");
            if (Files.isDirectory(libs)) {
                try (Stream<Path> s = Files.list(libs)) {
                    // libs/ jars are extracted after classes.jar in name order, so on a path clash
                    // the last jar written wins.
                    for (Path j : s.filter(x -> x.toString().endsWith(".jar")).sorted().collect(Collectors.toList()))
                        extractClasses(j, classesDir);
                }
            }
            Path m = dir.resolve("AndroidManifest.xml");
            // null when there is no manifest or no package attribute; such an AAR gets no library
            // R.
            String pkg = Files.isRegularFile(m) ? manifestPackage(m) : null;
            Path r = dir.resolve("R.txt");
            boolean rNonEmpty = Files.isRegularFile(r) && Files.size(r) > 0;
            result.add(new Aar(name, dir, pkg, rNonEmpty, test));
        }
        return result;
    }

    /**
     * Each entry is resolved and normalized against dest; one that would land outside it, such as
     * ../x, stops the unpack with an IOException.
     */
    static void unzip(Path zip, Path dest) throws IOException {
        Files.createDirectories(dest);
        try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(Files.newInputStream(zip)))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                Path out = dest.resolve(e.getName()).normalize();
                if (!out.startsWith(dest)) throw new IOException("bad zip entry " + e.getName());
                if (e.isDirectory()) { Files.createDirectories(out); continue; }
                Files.createDirectories(out.getParent());
                Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /**
     * Both span every extractClasses call of a run: EXTRACTED keeps order for
     * extracted-classes.txt, EXTRACTED_SET answers whether a path was already written.
     */
    static final List<String> EXTRACTED = new ArrayList<>();
    static final Set<String> EXTRACTED_SET = new HashSet<>();

    /**
     * Copies a jar into a class directory shared by many jars, skipping entries that describe the
     * jar itself rather than its classes: the manifest, signature files, module-info.class and
     * multi-release META-INF/versions/ entries.
     */
    static void extractClasses(Path jar, Path dest) throws IOException {
        try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(Files.newInputStream(jar)))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                String n = e.getName();
                if (e.isDirectory() || n.equals("META-INF/MANIFEST.MF") || n.matches("META-INF/[^/]+\\.(SF|RSA|DSA|EC)")
                        || n.equals("module-info.class") || n.startsWith("META-INF/versions/")) continue;
                Path out = dest.resolve(n).normalize();
                if (!out.startsWith(dest)) throw new IOException("bad jar entry " + n);
                Files.createDirectories(out.getParent());
                // add returns false only for a path already written this run, so the first service
                // file is copied normally and each later one is appended after a newline; other
                // clashing entries are simply overwritten by the later jar.
                if (n.startsWith("META-INF/services/") && !EXTRACTED_SET.add(out.toString())) {
                    // two AARs register implementations of the same service: keep both (a class path would)
                    Files.write(out, ("\n" + new String(in.readAllBytes(), StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8),
                            StandardOpenOption.APPEND);
                    continue;
                }
                Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
                EXTRACTED.add(out.toString());
                EXTRACTED_SET.add(out.toString());
            }
        }
    }

    /**
     * [^>] cannot pass the end of the tag, so only a package attribute inside the first <manifest
     * tag matches, and since it also matches line breaks the attributes may span lines.
     */
    static final Pattern PACKAGE = Pattern.compile("<manifest\\b[^>]*?\\bpackage\\s*=\\s*\"([^\"]+)\"", Pattern.DOTALL);

    static String manifestPackage(Path manifest) throws IOException {
        Matcher m = PACKAGE.matcher(Files.readString(manifest, StandardCharsets.UTF_8));
        return m.find() ? m.group(1) : null;
    }

    // --- aapt v1 compatibility rewrites -------------------------------------------------------------
    static final Pattern ID_TAG = Pattern.compile("<id\\s+name=\"([^\"]+)\"\\s*(/>|>\\s*</id>)");
    static final Pattern ATTR_TAG = Pattern.compile("<attr\\b[^>]*>");
    static final Pattern FORMAT = Pattern.compile("\\s+format=\"[^\"]*\"");
    static final Pattern ID_REF = Pattern.compile("\"@id/");

    static void copyRewriting(Path src, Path dst) throws IOException {
        try (Stream<Path> s = Files.walk(src)) {
            for (Path f : s.collect(Collectors.toList())) {
                Path out = dst.resolve(src.relativize(f).toString());
                if (Files.isDirectory(f)) { Files.createDirectories(out); continue; }
                String dir = f.getParent().getFileName().toString();
                if (f.toString().endsWith(".xml")) {
                    String x = Files.readString(f, StandardCharsets.UTF_8);
                    String y = dir.startsWith("values") ? rewriteValues(x) : ID_REF.matcher(x).replaceAll("\"@+id/");
                    Files.writeString(out, y, StandardCharsets.UTF_8);
                } else {
                    Files.copy(f, out, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    /**
     * Example: <attr name="android:alpha" format="float"/> becomes <attr name="android:alpha"/>,
     * while <attr name="fade" format="float"/> is kept. ID_TAG matches only when name is the sole
     * attribute, so <id name="x" translatable="false"/> stays as it is.
     */
    static String rewriteValues(String x) {
        // <id name="x"/>  ->  <item type="id" name="x"/>          (aapt v1: "Found tag id where item is expected")
        x = ID_TAG.matcher(x).replaceAll("<item type=\"id\" name=\"$1\"/>");
        // <attr name="android:alpha" format="float"/>  ->  no format  (aapt v1: "Attribute ... has already been defined")
        Matcher m = ATTR_TAG.matcher(x);
        StringBuilder sb = new StringBuilder();
        while (m.find()) {
            String tag = m.group();
            if (tag.contains("name=\"android:")) tag = FORMAT.matcher(tag).replaceAll("");
            // quoteReplacement keeps any $ or \ in the tag literal.
            m.appendReplacement(sb, Matcher.quoteReplacement(tag));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    // --- library R classes from R.txt files ----------------------------------------------------------
    // R.txt lines: "int attr colorPrimary 0x7f040001", "int[] styleable Foo { 0x7f040001, 0x0101000e }",
    //              "int styleable Foo_bar 0"
    static final Pattern R_LINE = Pattern.compile("^(int|int\\[\\])\\s+(\\w+)\\s+(\\w+)\\s+(.*)$");

    /**
     * Set from --verbose before any helper runs; makes writeLibraryRClasses list each left-out
     * symbol.
     */
    static boolean verbose;

    /**
     * Values come only from the app's R.txt, keyed by type/name: a library line int attr
     * colorPrimary 0x7f040005, with the app holding 0x7f040001, becomes public static final int
     * colorPrimary = 0x7f040001;. A styleable array's { ... } text becomes its initializer the
     * same way.
     */
    static void writeLibraryRClasses(Path appRTxt, Map<String, List<Path>> libraries, Path genDir) throws IOException {
        Map<String, String[]> app = new HashMap<>(); // "type/name" -> {javaType, value}
        for (String line : Files.readAllLines(appRTxt, StandardCharsets.UTF_8)) {
            Matcher m = R_LINE.matcher(line.trim());
            if (m.matches()) app.put(m.group(2) + "/" + m.group(3), new String[]{m.group(1), m.group(4).trim()});
        }
        int missing = 0;
        for (Map.Entry<String, List<Path>> lib : libraries.entrySet()) {
            // Sorted by type and then name, so output is stable and a symbol in two R.txt files of
            // one package is declared once.
            Map<String, TreeMap<String, String>> byType = new TreeMap<>();
            for (Path rTxt : lib.getValue()) {
                for (String line : Files.readAllLines(rTxt, StandardCharsets.UTF_8)) {
                    Matcher m = R_LINE.matcher(line.trim());
                    if (!m.matches()) continue;
                    String[] v = app.get(m.group(2) + "/" + m.group(3));
                    if (v == null) { // stale entry: the library was built against older dependencies
                        if (verbose) System.out.println("[android-prep] " + lib.getKey() + ".R."
                                + m.group(2) + "." + m.group(3) + " is not in the app's resources; left out");
                        // Counts lines, so a symbol absent from two libraries counts twice.
                        missing++;
                        continue;
                    }
                    byType.computeIfAbsent(m.group(2), k -> new TreeMap<>()).put(m.group(3),
                            "public static final " + v[0] + " " + m.group(3) + " = " + v[1] + ";");
                }
            }
            StringBuilder sb = new StringBuilder("/* generated by build-tools/AndroidPrep.java from R.txt */\n")
                    .append("package ").append(lib.getKey()).append(";\n\npublic final class R {\n    private R() {}\n");
            for (Map.Entry<String, TreeMap<String, String>> t : byType.entrySet()) {
                sb.append("    public static final class ").append(t.getKey()).append(" {\n        private ")
                        .append(t.getKey()).append("() {}\n");
                for (String decl : t.getValue().values()) sb.append("        ").append(decl).append('\n');
                sb.append("    }\n");
            }
            sb.append("}\n");
            // Package p.q becomes genDir/p/q/R.java, the same layout -m gives the app's R.
            Path out = genDir.resolve(lib.getKey().replace('.', '/')).resolve("R.java");
            Files.createDirectories(out.getParent());
            Files.writeString(out, sb.toString(), StandardCharsets.UTF_8);
        }
        if (missing > 0) System.out.println("[android-prep] " + missing + " symbols of library R.txt files are not in "
                + "the app's resources (stale entries, they have no id: left out; --verbose true lists them)");
    }

    // --- warn when two libraries define the same resource differently (aapt silently keeps the first) ----
    static final Pattern VALUE = Pattern.compile(
            "<(string|dimen|color|integer|bool|style|item|plurals|string-array|integer-array|array|fraction)\\b[^>]*?name=\"([^\"]+)\"[^>]*?(/>|>(.*?)</\\1>)",
            Pattern.DOTALL);

    /**
     * Keys are qualifier directory plus tag and name for values elements, e.g.
     * values-v21/color/accent, and qualifier directory plus file name for other files. The first
     * directory to define a key owns it; a later different definition is reported.
     */
    static void warnConflicts(List<Path> resDirs) throws IOException {
        Map<String, String> seen = new HashMap<>();
        Map<String, String> owner = new HashMap<>();
        int conflicts = 0;
        for (Path root : resDirs) {
            try (Stream<Path> s = Files.walk(root)) {
                for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                    String q = f.getParent().getFileName().toString();
                    List<String[]> entries = new ArrayList<>();
                    if (q.startsWith("values")) {
                        // Elements are compared by full text, so a change in spacing or attribute
                        // order alone counts as different.
                        Matcher m = VALUE.matcher(Files.readString(f, StandardCharsets.UTF_8));
                        while (m.find()) entries.add(new String[]{q + "/" + m.group(1) + "/" + m.group(2), m.group()});
                    } else {
                        byte[] b = Files.readAllBytes(f);
                        // Other files are compared by length and Arrays.hashCode; equal
                        // fingerprints count as the same file.
                        entries.add(new String[]{q + "/" + f.getFileName(), b.length + ":" + Arrays.hashCode(b)});
                    }
                    for (String[] e : entries) {
                        String prev = seen.putIfAbsent(e[0], e[1]);
                        // putIfAbsent returns null only for a new key, so owner is set once;
                        // conflicts++ < 20 tests the count before incrementing, so only the first
                        // 20 differences are printed.
                        if (prev == null) owner.put(e[0], root.getFileName().toString());
                        else if (!prev.equals(e[1]) && conflicts++ < 20)
                            System.out.println("[android-prep] WARNING: " + e[0] + " differs in " + owner.get(e[0])
                                    + " and " + root.getFileName() + "; aapt keeps the first");
                    }
                }
            }
        }
    }

    // --- small helpers ---------------------------------------------------------------------------------
    static boolean hasFiles(Path dir) throws IOException {
        try (Stream<Path> s = Files.walk(dir)) { return s.anyMatch(Files::isRegularFile); }
    }

    /**
     * Reverse path order puts a/b/c before a/b, so each directory is empty when deleted; a missing
     * path is a no-op.
     */
    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            for (Path f : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(f);
        }
    }

    static String req(Map<String, String> o, String k) {
        String v = o.get(k);
        if (v == null) fail("missing --" + k);
        return v;
    }

    /**
     * Ends the JVM with status 1, which the launching process sees as a failed step.
     */
    static void fail(String msg) {
        System.err.println("[android-prep] ERROR: " + msg);
        System.exit(1);
    }
}
