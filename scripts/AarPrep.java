// Single-file Java program (JDK 11+ source launcher), run by exec-maven-plugin in `initialize`:
//   java scripts/AarPrep.java <basedir> <appPackage> <localRepository>
// Inputs (written by maven-dependency-plugin:build-classpath just before):
//   target/cp-main.txt  every artifact (jar and aar) of compile+runtime scope, in Maven's order
//   target/cp-test.txt  every artifact of test scope (superset of main)
// It
//   1. unzips each AAR to target/aar/NNN-name/ (res/, AndroidManifest.xml, assets/, R.txt),
//   2. extracts classes.jar and libs/*.jar of main AARs into target/classes, of test-only AARs
//      into target/test-classes (Maven never puts an .aar on a class path),
//   3. merges the libraries' manifests into the app's (components + permissions),
//   4. runs Debian's aapt (API 29 framework-res) over app res + all AAR res (overlays),
//      generating R.java for every AAR package (--extra-packages, non-final ids),
//   5. deletes any generated R.java / Manifest.java that is committed under src/main/java,
//   6. writes target/test-classes/com/android/tools/test_config.properties for Robolectric.
// System properties: -Daapt=/usr/bin/aapt -Dframework.res=/usr/share/android-framework-res/framework-res.apk
//   -Dapp.extraPackages=a.b:c.d (more R classes of the app's own table)
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.zip.*;
import javax.xml.parsers.*;
import javax.xml.transform.*;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.*;

/**
 * Prepares an Android app built with Maven for compiling and for Robolectric tests: it unpacks the
 * AAR artifacts named in the class-path lists, rewrites their resources so aapt 1 accepts them,
 * merges manifests, links all resource folders with aapt into target/aapt/resources.ap_ plus
 * generated R sources, and writes the test config that points at them. main drives every step in a
 * fixed order, while checkClosure validates the POMs first and a SHA-256 stamp of the inputs lets
 * a repeated run return early. Ids of committed R.java files become public.xml pins. TypeSwap
 * patches the linked output afterwards when those ids put a type other than attr at type id 0x01,
 * and buildFrameworkStub adds framework names missing from the API 29 framework-res.apk as a
 * second include.
 */
public class AarPrep {
    /**
     * Namespace URI used to read android:name attributes during the manifest merge.
     */
    static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    /**
     * Namespace whose attributes clean() strips from imported manifest elements, along with any
     * xmlns declaration bound to it.
     */
    static final String TOOLS_NS = "http://schemas.android.com/tools";

    /**
     * Arguments are positional: args[0] project base, args[1] app package, args[2] local
     * repository, and a missing one ends in ArrayIndexOutOfBoundsException. Each step consumes
     * what the previous one produced: AAR unpacking fills resDirs, extraPackages and libManifests,
     * the merged manifest feeds aapt, aapt's R.txt feeds verifyPins, and the stamp is written
     * last.
     */
    public static void main(String[] args) throws Exception {
        Path base = Paths.get(args[0]).toAbsolutePath().normalize();
        String appPackage = args[1];
        Path target = base.resolve("target");
        Path aarDir = target.resolve("aar");
        Path aaptDir = target.resolve("aapt");
        Path genDir = target.resolve("generated-sources/aapt");
        Path classes = target.resolve("classes");
        Path testClasses = target.resolve("test-classes");
        // Both tool paths fall back to defaults when the system properties are absent: aapt is
        // looked up on PATH, and framework-res at the Debian package location.
        String aapt = System.getProperty("aapt", "aapt");
        String frameworkRes = System.getProperty("framework.res",
                "/usr/share/android-framework-res/framework-res.apk");

        Path repo = Paths.get(args[2]).toAbsolutePath().normalize();
        List<Path> mainCp = readList(target.resolve("cp-main.txt"));
        List<Path> testCp = readList(target.resolve("cp-test.txt"));
        // Runs before the up-to-date check, so unresolved POM dependencies fail the build on every
        // run, not only when outputs are rebuilt.
        checkClosure(repo, testCp);
        List<Path> mainAars = new ArrayList<>(), testAars = new ArrayList<>();
        for (Path p : mainCp) if (p.toString().endsWith(".aar")) mainAars.add(p);
        // An AAR on both lists counts as main only. Test-only AARs contribute classes and services
        // to test-classes, but their res, manifest and assets are never linked.
        for (Path p : testCp) if (p.toString().endsWith(".aar") && !mainAars.contains(p)) testAars.add(p);

        // up to date? (same dependencies, app res/assets/manifest/R.java, this script, switches)
        String stamp = inputsStamp(base, mainCp, testCp);
        Path stampFile = target.resolve("aar-prep.stamp");
        Path tcFile = testClasses.resolve("com/android/tools/test_config.properties");
        // All three conditions are needed: a matching stamp alone would miss a deleted test config
        // or resource apk, for example after test-classes was cleaned.
        if (Files.exists(stampFile) && Files.readString(stampFile).equals(stamp) && Files.exists(tcFile)
                && Files.exists(aaptDir.resolve("resources.ap_"))) {
            System.out.println("[AarPrep] up to date");
            return;
        }
        // Deleting the stamp first means a run that fails midway leaves no stamp, so the next run
        // starts over instead of returning early.
        Files.deleteIfExists(stampFile);
        // Generated folders are wiped so stale AAR folders or R files of removed dependencies
        // don't survive; classes and test-classes are only created, never cleared.
        deleteTree(aarDir); deleteTree(aaptDir); deleteTree(genDir);
        Files.createDirectories(aarDir); Files.createDirectories(aaptDir); Files.createDirectories(genDir);
        Files.createDirectories(classes); Files.createDirectories(testClasses);
        Path assets = aaptDir.resolve("assets");
        Files.createDirectories(assets);

        // Keyed by META-INF/services path. Each set gathers provider lines from every extracted
        // jar, so the registrations of several libraries end up in one file instead of the last
        // jar's copy replacing the rest.
        Map<String, Set<String>> services = new TreeMap<>();
        Map<String, Set<String>> testServices = new TreeMap<>();
        List<Path> resDirs = new ArrayList<>();
        // Insertion-ordered and free of duplicates, so --extra-packages lists the app's own extra
        // packages first and each library package only once.
        LinkedHashSet<String> extraPackages = new LinkedHashSet<>();
        // packages of this project's own sources that read the same table through an R of their own
        for (String pkg : System.getProperty("app.extraPackages", "").split(":"))
            if (!pkg.isBlank()) extraPackages.add(pkg.trim());
        List<Path> libManifests = new ArrayList<>();
        // One counter serves main and test AARs, keeping every folder prefix unique and in
        // class-path order: three main AARs give 000-, 001-, 002-, and the first test-only one
        // gives 003-test-.
        int n = 0;
        for (Path aar : mainAars) {
            Path out = aarDir.resolve(String.format("%03d-%s", n++, stripExt(aar.getFileName().toString())));
            unzipAar(aar, out, classes, services);
            Path res = out.resolve("res");
            // Only library res is rewritten for aapt 1; the app's src/main/res goes to aapt as it
            // is. A res folder with no regular file at any depth is left out of resDirs.
            if (Files.isDirectory(res) && hasFiles(res)) { normalizeForAapt1(res); resDirs.add(res); }
            Path man = out.resolve("AndroidManifest.xml");
            if (Files.exists(man)) {
                libManifests.add(man);
                String pkg = parse(man).getDocumentElement().getAttribute("package");
                Path rtxt = out.resolve("R.txt");
                boolean hasSymbols = Files.exists(rtxt) && Files.size(rtxt) > 0;
                // A library gets an R class only if its package is non-empty, differs from the
                // app's, and it has either a non-empty R.txt or res just added to resDirs;
                // resDirs.contains(res) is true exactly in that last case.
                if (!pkg.isEmpty() && !pkg.equals(appPackage) && (hasSymbols || resDirs.contains(res)))
                    extraPackages.add(pkg);
            }
            Path a = out.resolve("assets");
            // Library assets land in the shared merged folder, and copyTree keeps any file already
            // there, so for equal paths the earlier AAR's file stays.
            if (Files.isDirectory(a)) copyTree(a, assets);
        }
        for (Path aar : testAars) {
            Path out = aarDir.resolve(String.format("%03d-test-%s", n++, stripExt(aar.getFileName().toString())));
            unzipAar(aar, out, testClasses, testServices);
        }
        // Written only after all AARs, because the service maps are filled across every extractJar
        // call.
        writeServices(classes, services);
        writeServices(testClasses, testServices);

        // app sources
        Path appRes = base.resolve("src/main/res");
        Path appAssets = base.resolve("src/main/assets");
        if (Files.isDirectory(appAssets)) copyTree(appAssets, assets);
        Path manifest = aaptDir.resolve("AndroidManifest.xml");
        // The merge needs every library manifest collected in the loop above, so it must come
        // after it.
        mergeManifests(base.resolve("src/main/AndroidManifest.xml"), libManifests, manifest, appPackage);

        // ids of the committed R.java files -> public.xml pins (unless the app keeps its own public.xml)
        Path src = base.resolve("src/main/java");
        // Pins are read only when r.noPins is not true and the app has no values/public.xml of its
        // own; otherwise pins stays empty, which also leaves out the pins -S folder and the type
        // swap.
        boolean pinFromR = !Boolean.getBoolean("r.noPins") && !Files.exists(appRes.resolve("values/public.xml"));
        Map<String, Map<String, Integer>> pins = pinFromR ? readCommittedR(src) : new TreeMap<>();
        List<Path> allRes = new ArrayList<>();
        if (Files.isDirectory(appRes)) allRes.add(appRes);
        allRes.addAll(resDirs);
        // Built over app and library res, so writePins can give public.xml the dotted name a
        // resource really has while the pin keeps R's underscore field name.
        Map<String, String> realNames = definedValueNames(allRes); // "style/Theme_X" -> "Theme.X"
        // Computed once from the committed ids; an empty pin map yields TypeSwap(0, 0), under
        // which mapId returns every id unchanged and apply is never called.
        TypeSwap swap = TypeSwap.forPins(pins);
        Path pinsDir = aaptDir.resolve("pins");
        Path apk = aaptDir.resolve("resources.ap_");

        List<String> cmd = new ArrayList<>(List.of(aapt, "package", "-f", "-m",
                "--auto-add-overlay", "--non-constant-id", "--no-version-vectors",
                "-M", manifest.toString(), "-I", frameworkRes));
        Path androidAll = null;
        // The last android-all jar found on the test class path is used; without one, aapt links
        // against framework-res.apk alone.
        for (Path p : testCp) if (p.toString().contains("/org/robolectric/android-all/")) androidAll = p;
        if (androidAll != null && !Boolean.getBoolean("framework.noStub")) {
            Path stub = buildFrameworkStub(aapt, frameworkRes, androidAll, aaptDir.resolve("framework-stub"));
            cmd.add("-I"); cmd.add(stub.toString());
        }
        // Resource folders go in this order: app res, then library res in class-path order, then
        // the generated pins folder.
        if (Files.isDirectory(appRes)) { cmd.add("-S"); cmd.add(appRes.toString()); }
        for (Path r : resDirs) { cmd.add("-S"); cmd.add(r.toString()); }
        if (!pins.isEmpty()) { cmd.add("-S"); cmd.add(pinsDir.toString()); }
        cmd.addAll(List.of("-A", assets.toString(), "-J", genDir.toString(),
                "-F", apk.toString(), "--output-text-symbols", aaptDir.toString()));
        if (!extraPackages.isEmpty()) { cmd.add("--extra-packages"); cmd.add(String.join(":", extraPackages)); }
        // The exact command is saved with shell line continuations so a failed link can be rerun
        // by hand; the failure message points at this file.
        Files.write(aaptDir.resolve("aapt-command.txt"), List.of(String.join(" \\\n  ", cmd)));
        System.out.println("[AarPrep] " + mainAars.size() + " main AARs, " + testAars.size()
                + " test-only AARs, " + resDirs.size() + " res dirs, " + extraPackages.size() + " extra packages, "
                + pins.values().stream().mapToInt(Map::size).sum() + " pinned ids" + (swap.a != 0 ? ", " + swap : ""));
        List<String> undefined = new ArrayList<>();
        // Each pass rewrites public.xml from the current pins and reruns aapt. A failed run that
        // removed at least one pin retries while attempt is below 3, so aapt runs at most four
        // times; any other failure prints aapt's output and throws.
        for (int attempt = 0; ; attempt++) {
            if (!pins.isEmpty()) writePins(pinsDir, pins, realNames, swap);
            Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
            String outText = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            int rc = p.waitFor();
            // a committed id whose resource nobody defines yet: drop the pin, name it, link again
            var m = java.util.regex.Pattern.compile("Public symbol (\\w+)/(\\S+) declared here is not defined").matcher(outText);
            boolean dropped = false;
            while (m.find()) {
                // aapt reports the real resource name, which may contain dots such as Theme.X;
                // pins are keyed by R field names, so dots become underscores before the lookup.
                String type = m.group(1), name = m.group(2).replace('.', '_');
                // Only names that were still pinned count as dropped; an error naming something
                // absent from pins leaves dropped false, so the loop stops and throws.
                if (pins.containsKey(type) && pins.get(type).remove(name) != null) { undefined.add(type + "/" + name); dropped = true; }
            }
            if (rc == 0 || Boolean.getBoolean("aapt.verbose")) {
                if (Boolean.getBoolean("aapt.verbose")) System.out.println(outText);
            }
            if (rc == 0) break;
            if (dropped && attempt < 3) continue;
            System.out.println(outText);
            throw new IllegalStateException("aapt failed (" + rc + "); command in " + aaptDir.resolve("aapt-command.txt"));
        }
        if (!undefined.isEmpty()) {
            // At most the first 60 names are printed; the full list goes to
            // undefined-resources.txt.
            System.out.println("[AarPrep] WARNING: " + undefined.size() + " ids of the committed R have no resource yet (not pinned): "
                    + String.join(" ", undefined.subList(0, Math.min(60, undefined.size()))) + (undefined.size() > 60 ? " ..." : ""));
            Files.write(aaptDir.resolve("undefined-resources.txt"), undefined);
        }
        // The swap must be undone before verifyPins: aapt linked with attr at 0x01, and only after
        // apply do R.txt, the generated R.java files and the apk use the committed type ids.
        if (swap.a != 0) swap.apply(apk, genDir, aaptDir.resolve("R.txt"));
        // Throws when any pinned name got a different id; names with no line in R.txt are not
        // checked.
        verifyPins(aaptDir.resolve("R.txt"), pins);

        // the committed R.java (and any other committed generated file) wins: drop the generated copy
        try (var walk = Files.walk(genDir)) {
            for (Path g : (Iterable<Path>) walk.filter(Files::isRegularFile)::iterator) {
                // A generated file is deleted when the same relative path exists under
                // src/main/java, e.g. generated com/x/R.java against src/main/java/com/x/R.java,
                // so only the committed copy is compiled.
                if (Files.exists(src.resolve(genDir.relativize(g).toString()))) {
                    Files.delete(g);
                    System.out.println("[AarPrep] kept committed " + genDir.relativize(g));
                }
            }
        }

        // Robolectric reads these keys to locate the merged manifest, merged assets and resource
        // apk, and the package whose R it uses.
        Properties tc = new Properties();
        tc.setProperty("android_merged_manifest", manifest.toString());
        tc.setProperty("android_merged_assets", assets.toString());
        tc.setProperty("android_resource_apk", aaptDir.resolve("resources.ap_").toString());
        tc.setProperty("android_custom_package", appPackage);
        Files.createDirectories(tcFile.getParent());
        try (OutputStream o = Files.newOutputStream(tcFile)) { tc.store(o, "written by scripts/AarPrep.java"); }
        // The stamp is written last, after every output exists, so an interrupted run is never
        // taken as up to date.
        Files.writeString(stampFile, stamp);
    }

    // Some POMs (material <= 1.4, constraintlayout, glide, lottie, pictureselector ...) name AAR
    // dependencies without <type>aar</type>; the pom excludes those and lists them itself. This check
    // reads the POM beside every resolved artifact and fails when a compile/runtime dependency
    // (group:artifact) is not resolved at all, so a forgotten one is named instead of failing later.
    static void checkClosure(Path repo, List<Path> cp) throws IOException {
        // have holds group:artifact of every resolved artifact, versions the version found on
        // disk, and poms the POM paths of resolved AARs only, in class-path order.
        Set<String> have = new HashSet<>();
        Map<String, String> versions = new HashMap<>();
        Map<String, Path> poms = new LinkedHashMap<>();
        for (Path p : cp) {
            // Artifacts outside the local repository have no repository layout to read and are
            // skipped.
            if (!p.startsWith(repo)) continue;
            Path rel = repo.relativize(p); // g/r/o/u/p/artifact/version/file
            int n = rel.getNameCount();
            if (n < 4) continue;
            // The layout is group dirs/artifact/version/file: for com/example/lib/1.0/lib-1.0.aar
            // the name count is 5, artifact is name 2, version is name 3, and the group is
            // com.example.
            String artifact = rel.getName(n - 3).toString(), version = rel.getName(n - 2).toString();
            String group = rel.subpath(0, n - 3).toString().replace(File.separatorChar, '.');
            have.add(group + ":" + artifact);
            versions.put(group + ":" + artifact, version);
            if (p.toString().endsWith(".aar")) // only AAR POMs are suspect
                poms.put(group + ":" + artifact, p.getParent().resolve(artifact + "-" + version + ".pom"));
        }
        List<String> missing = new ArrayList<>(), older = new ArrayList<>();
        for (var e : poms.entrySet()) {
            // An AAR whose POM file is not beside it is not checked at all.
            if (!Files.exists(e.getValue())) continue;
            // These sections hold <dependency> elements that are not the library's own
            // dependencies, so they are cut before scanning; managed versions, plugin dependencies
            // and profile-only entries are never reported.
            String pom = Files.readString(e.getValue()).replaceAll("(?s)<dependencyManagement>.*?</dependencyManagement>", "")
                    .replaceAll("(?s)<build>.*?</build>", "").replaceAll("(?s)<profiles>.*?</profiles>", "");
            var m = java.util.regex.Pattern.compile("(?s)<dependency>(.*?)</dependency>").matcher(pom);
            while (m.find()) {
                // With exclusions removed, tag() can only pick up the dependency's own groupId and
                // artifactId, never those of an excluded artifact.
                String d = m.group(1).replaceAll("(?s)<exclusions>.*?</exclusions>", "");
                String g = tag(d, "groupId"), a = tag(d, "artifactId"), s = tag(d, "scope"), o = tag(d, "optional");
                // Dependencies with a property in the group, with test, provided or system scope,
                // or marked optional are not expected on the class path and are skipped.
                if (g.contains("${") || "test".equals(s) || "provided".equals(s) || "system".equals(s) || "true".equals(o)) continue;
                if (!have.contains(g + ":" + a)) missing.add(g + ":" + a + " (needed by " + e.getKey() + ")");
                else {
                    // Range brackets are stripped from the wanted version; a version that is empty
                    // or still holds a property after that is not compared.
                    String want = tag(d, "version").replaceAll("[\\[\\]()]", ""), got = versions.get(g + ":" + a);
                    if (!want.isEmpty() && !want.contains("$") && compareVersions(got, want) < 0)
                        older.add(g + ":" + a + " " + got + " < " + want + " asked by " + e.getKey() + ":" + versions.get(e.getKey()));
                }
            }
        }
        // Older versions only print a warning; only missing dependencies can fail the build.
        if (!older.isEmpty()) {
            System.out.println("[AarPrep] WARNING: pinned below what a library asks for (NoSuchMethodError risk):");
            for (String s : older) System.out.println("  " + s);
        }
        if (!missing.isEmpty()) {
            System.out.println("[AarPrep] dependencies named in POMs but not resolved (add them to the pom, <type>aar</type> for an AAR):");
            for (String s : missing) System.out.println("  " + s);
            // Setting aar.allowMissing=true leaves the printed list as the only effect.
            if (!Boolean.getBoolean("aar.allowMissing")) throw new IllegalStateException("unresolved dependencies, see above");
        }
    }

    /**
     * Splits on dots and hyphens and compares part by part, numerically when both parts are digits
     * and as text otherwise, with a missing part counting as "0". Example: 1.4.0 against 1.10
     * gives 1=1, then 4<10, so -1; 2.0 against 2 pads the second to 2.0 and returns 0.
     */
    static int compareVersions(String x, String y) {
        String[] p = x.split("[.-]"), q = y.split("[.-]");
        for (int i = 0; i < Math.max(p.length, q.length); i++) {
            String s = i < p.length ? p[i] : "0", t = i < q.length ? q[i] : "0";
            int c = (s.matches("\\d+") && t.matches("\\d+")) ? Long.compare(Long.parseLong(s), Long.parseLong(t)) : s.compareTo(t);
            if (c != 0) return c;
        }
        return 0;
    }

    /**
     * Returns the trimmed text of the first <t>...</t> in the fragment, or an empty string when
     * there is none, which callers treat as absent.
     */
    static String tag(String xml, String t) {
        var m = java.util.regex.Pattern.compile("<" + t + ">\\s*(.*?)\\s*</" + t + ">").matcher(xml);
        return m.find() ? m.group(1) : "";
    }

    // aapt 1 rejects three constructs that aapt2-era AARs use; rewrite them without changing meaning:
    //  <id name="x"/>                                  -> <item type="id" name="x"/>
    //  <dimen name="x">30%</dimen>                     -> <item type="dimen" format="fraction" ...>
    //  <attr name="android:foo" format="..."/> in a declare-styleable -> drop format (framework attr)
    //  the same <attr> twice in one declare-styleable  -> keep the first
    //  ="@id/x" in layout/menu/xml files (forward reference) -> ="@+id/x"
    // and drops folders qualified for an API level above the framework aapt links against
    // (values-v31 of material >= 1.5 names @android:color/system_* of API 31).
    static void normalizeForAapt1(Path res) throws Exception {
        // Macro expansion runs before any folder is dropped, so it sees every XML file of the res
        // tree.
        expandMacros(res);
        // The API ceiling follows what aapt links against: 35 when the stub of newer framework
        // names is used, 29 when framework.noStub is set; aar.maxApi overrides both.
        int maxApi = Integer.getInteger("aar.maxApi", Boolean.getBoolean("framework.noStub") ? 29 : 35);
        try (var dirs = Files.list(res)) {
            for (Path d : (Iterable<Path>) dirs::iterator) {
                // Matches a trailing -vNN of the folder name: with a ceiling of 29, values-v31 and
                // values-night-v31 are deleted while drawable-v21 is kept.
                var m = java.util.regex.Pattern.compile("-v(\\d+)$").matcher(d.getFileName().toString());
                if (m.find() && Integer.parseInt(m.group(1)) > maxApi) {
                    System.out.println("[AarPrep] dropped " + res.getParent().getFileName() + "/res/" + d.getFileName());
                    deleteTree(d);
                }
            }
        }
        try (var dirs = Files.list(res)) {
            // Non-values folders only. A plain text replace turns every quoted "@id/ into "@+id/,
            // and a file is rewritten only when that changed it.
            for (Path d : (Iterable<Path>) dirs.filter(x -> !x.getFileName().toString().startsWith("values"))::iterator) {
                try (var files = Files.list(d)) {
                    for (Path f : (Iterable<Path>) files.filter(x -> x.toString().endsWith(".xml"))::iterator) {
                        String s = Files.readString(f);
                        String t = s.replace("\"@id/", "\"@+id/");
                        if (!t.equals(s)) Files.writeString(f, t);
                    }
                }
            }
        }
        try (var dirs = Files.list(res)) {
            for (Path d : (Iterable<Path>) dirs.filter(x -> x.getFileName().toString().startsWith("values"))::iterator) {
                try (var files = Files.list(d)) {
                    for (Path f : (Iterable<Path>) files.filter(x -> x.toString().endsWith(".xml"))::iterator) {
                        // Values files are parsed as DOM; children() returns a copied list, so
                        // replacing or removing nodes while looping over it does not disturb the
                        // loop.
                        Document doc = parse(f);
                        boolean changed = false;
                        Element root = doc.getDocumentElement();
                        for (Element e : children(root)) {
                            // The text is trimmed before the check, so <dimen> 30% </dimen> also
                            // counts as a fraction, and the new item gets the trimmed text.
                            if (e.getTagName().equals("dimen") && e.getTextContent().trim().endsWith("%")) {
                                // <dimen>30%</dimen> (aapt2 only) -> <item type="dimen" format="fraction">
                                Element item = doc.createElement("item");
                                item.setAttribute("name", e.getAttribute("name"));
                                item.setAttribute("type", "dimen");
                                item.setAttribute("format", "fraction");
                                item.setTextContent(e.getTextContent().trim());
                                root.replaceChild(item, e);
                                changed = true;
                            } else if (e.getTagName().equals("id")) {
                                Element item = doc.createElement("item");
                                item.setAttribute("type", "id");
                                item.setAttribute("name", e.getAttribute("name"));
                                root.replaceChild(item, e);
                                changed = true;
                            } else if (e.getTagName().equals("declare-styleable")) {
                                Set<String> names = new HashSet<>();
                                for (Element at : children(e)) {
                                    if (!at.getTagName().equals("attr")) continue;
                                    String name = at.getAttribute("name");
                                    // A repeated attr name is removed, keeping the first
                                    // occurrence; continue skips the android: check for the
                                    // removed node.
                                    if (!names.add(name)) { e.removeChild(at); changed = true; continue; }
                                    // For android: attrs, both a format attribute and child
                                    // elements such as enum or flag values are removed, leaving a
                                    // bare reference to the framework attr.
                                    if (name.startsWith("android:") && (at.hasAttribute("format") || !children(at).isEmpty())) {
                                        at.removeAttribute("format");
                                        for (Element c : children(at)) at.removeChild(c);
                                        changed = true;
                                    }
                                }
                            }
                        }
                        // Files are re-serialised only when something changed, so untouched files
                        // keep their original text.
                        if (changed) {
                            Transformer t = TransformerFactory.newInstance().newTransformer();
                            t.transform(new DOMSource(doc), new StreamResult(f.toFile()));
                        }
                    }
                }
            }
        }
    }

    // ---------- framework stub ----------
    // framework-res.apk of Debian is API 29; AARs name newer framework resources (android:lStar of
    // API 31 in androidx.core >= 1.7, @android:color/system_* in material's values-v31 ...). aapt 1
    // cannot read android-all's resources.arsc, but android-all's android.R$<type> classes give every
    // public name and id. Every one that framework-res.apk lacks goes into a small package "android"
    // (id 0x01, same ids), linked as a second -I. Robolectric's runtime framework (SDK 35) has the
    // real ones under the same ids.
    static Path buildFrameworkStub(String aapt, String frameworkRes, Path androidAll, Path dir) throws Exception {
        // Returns the path of the built stub apk; dir is wiped and rebuilt on each call.
        Path apk = dir.resolve("android-stub.apk");
        deleteTree(dir);
        Files.createDirectories(dir.resolve("res/values"));
        Set<String> have = new HashSet<>();
        // have is filled from aapt's dump of the framework apk as type/name pairs taken from its
        // spec resource lines, e.g. attr/textColor.
        Process p = new ProcessBuilder(aapt, "dump", "resources", frameworkRes).redirectErrorStream(true).start();
        try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream(), StandardCharsets.UTF_8))) {
            var m = java.util.regex.Pattern.compile("^\\s*spec resource 0x[0-9a-f]+ android:(\\w+)/([^:]+):");
            for (String line; (line = r.readLine()) != null; ) {
                var mm = m.matcher(line);
                if (mm.find()) have.add(mm.group(1) + "/" + mm.group(2));
            }
        }
        // The dump's exit code is not checked; an empty have would put every android.R name into
        // the stub.
        p.waitFor();
        StringBuilder res = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        Map<String, Integer> counts = new TreeMap<>();
        // With a null parent, android.R is looked up only in the android-all jar, not on this
        // program's own class path.
        try (java.net.URLClassLoader cl = new java.net.URLClassLoader(new java.net.URL[]{androidAll.toUri().toURL()}, null)) {
            for (String type : List.of("attr", "color", "dimen", "string", "style", "integer", "bool", "id", "drawable", "fraction")) {
                Class<?> c;
                try { c = Class.forName("android.R$" + type, false, cl); } catch (ClassNotFoundException e) { continue; }
                // The type byte of each int field's value is counted, and fields whose type byte
                // differs from the most common one are left out of the stub.
                Map<Integer, Integer> typeCodes = new HashMap<>(); // staged ids (0x01b7....) live outside the type
                for (java.lang.reflect.Field f : c.getFields())
                    if (f.getType() == int.class) typeCodes.merge((f.getInt(null) >>> 16) & 0xff, 1, Integer::sum);
                if (typeCodes.isEmpty()) continue;
                // Highest count wins: if 1500 attr fields carry type 0x01 and 40 carry another
                // type byte, 0x01 is the type code and those 40 are skipped.
                int typeCode = Collections.max(typeCodes.entrySet(), Map.Entry.comparingByValue()).getKey();
                for (java.lang.reflect.Field f : c.getFields()) {
                    if (f.getType() != int.class) continue;
                    int id = f.getInt(null);
                    if (((id >>> 16) & 0xff) != typeCode) continue;
                    String name = f.getName();
                    // Names that framework-res.apk already has are not declared again, so the stub
                    // holds only those it lacks.
                    if (have.contains(type + "/" + name)) continue;
                    if (type.equals("style")) { // field Theme_Material3 -> real name unknown: try dotted
                        if (have.contains(type + "/" + name.replace('_', '.'))) continue;
                        name = name.replace('_', '.');
                    }
                    // The values are placeholders (transparent color, 0dp, 0, false, the name
                    // itself as string); the <public> line appended after each one fixes its id to
                    // the android.R value.
                    String decl = switch (type) {
                        case "attr" -> "<attr name=\"" + name + "\"/>";
                        case "color", "drawable" -> "<item type=\"" + type + "\" name=\"" + name + "\">#00000000</item>";
                        case "dimen" -> "<dimen name=\"" + name + "\">0dp</dimen>";
                        case "fraction" -> "<item type=\"fraction\" name=\"" + name + "\">0%</item>";
                        case "string" -> "<string name=\"" + name + "\">" + name + "</string>";
                        case "style" -> "<style name=\"" + name + "\" parent=\"\"/>";
                        case "integer" -> "<integer name=\"" + name + "\">0</integer>";
                        case "bool" -> "<bool name=\"" + name + "\">false</bool>";
                        default -> "<item type=\"id\" name=\"" + name + "\"/>";
                    };
                    res.append("  ").append(decl).append(String.format("<public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>%n", type, name, id));
                    counts.merge(type, 1, Integer::sum);
                }
            }
        }
        Files.writeString(dir.resolve("res/values/stub.xml"), res.append("</resources>\n"));
        Files.writeString(dir.resolve("AndroidManifest.xml"),
                "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"android\"/>\n");
        // The manifest's package is android, so the stub takes the framework package's place as a
        // second include for the app link.
        Process b = new ProcessBuilder(aapt, "package", "-f", "-x", "-M", dir.resolve("AndroidManifest.xml").toString(),
                "-S", dir.resolve("res").toString(), "-F", apk.toString()).redirectErrorStream(true).start();
        String out = new String(b.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // A failing stub link stops the whole run, with aapt's output in the message.
        if (b.waitFor() != 0) throw new IllegalStateException("framework stub: aapt failed\n" + out);
        System.out.println("[AarPrep] framework stub (API 30+ names from " + androidAll.getFileName() + "): " + counts);
        return apk;
    }

    // ---------- committed R -> pins ----------
    // Reads every R.java under src/main/java (class R with nested type classes holding
    // `int name = <number>;`), skipping styleable. All of them share one id table.
    static Map<String, Map<String, Integer>> readCommittedR(Path src) throws IOException {
        // Returns type to field name to id, with both levels sorted; a missing src folder yields
        // an empty map.
        Map<String, Map<String, Integer>> pins = new TreeMap<>();
        if (!Files.isDirectory(src)) return pins;
        List<Path> rs;
        // Paths are sorted so files are read, and conflicts reported, in a stable order.
        try (var w = Files.walk(src)) { rs = w.filter(p -> p.getFileName().toString().equals("R.java")).sorted().toList(); }
        var cls = java.util.regex.Pattern.compile("class\\s+(\\w+)");
        var fld = java.util.regex.Pattern.compile("\\bint\\s+(\\w+)\\s*=\\s*(0[xX][0-9a-fA-F]+|\\d+)\\s*;");
        for (Path r : rs) {
            String type = null;
            for (String line : Files.readAllLines(r)) {
                var c = cls.matcher(line);
                // Line by line: a class line sets the current type, and the outer class R resets
                // it to null, so int fields outside a nested class are ignored.
                if (c.find()) { type = c.group(1).equals("R") ? null : c.group(1); continue; }
                var f = fld.matcher(line);
                if (type == null || type.equals("styleable") || !f.find()) continue;
                // Hex and decimal literals both parse through Long and are cast to int, so
                // 0x7f010000 keeps its bit pattern despite exceeding Integer.MAX_VALUE as a
                // positive long.
                int id = (int) Long.parseLong(f.group(2).toLowerCase().startsWith("0x") ? f.group(2).substring(2) : f.group(2),
                        f.group(2).toLowerCase().startsWith("0x") ? 16 : 10);
                // Only ids whose top byte is 0x7f become pins; any other id is ignored.
                if ((id >>> 24) != 0x7f) continue;
                // All R.java files share one table, so the same type and name in two files must
                // carry the same id; a difference throws with both values.
                Integer old = pins.computeIfAbsent(type, k -> new TreeMap<>()).put(f.group(1), id);
                if (old != null && old != id)
                    throw new IllegalStateException(r + ": " + type + "." + f.group(1) + " = 0x" + Integer.toHexString(id)
                            + " but another R.java says 0x" + Integer.toHexString(old));
            }
        }
        return pins;
    }

    // values resources may have dots in their names (styles mostly); R fields use underscores
    static Map<String, String> definedValueNames(List<Path> resDirs) throws Exception {
        // Maps "type/field_name" to the real dotted name, only for names that contain a dot; names
        // without dots read the same in both forms and need no entry.
        Map<String, String> names = new HashMap<>();
        for (Path res : resDirs) {
            try (var dirs = Files.list(res)) {
                for (Path d : (Iterable<Path>) dirs.filter(x -> x.getFileName().toString().startsWith("values"))::iterator) {
                    try (var files = Files.list(d)) {
                        for (Path f : (Iterable<Path>) files.filter(x -> x.toString().endsWith(".xml"))::iterator) {
                            String s = Files.readString(f);
                            // A regex over each start tag captures the tag name and its
                            // attributes. The type comes from an explicit type attribute, else
                            // "array" for any *-array tag, else the tag name. Example: <style
                            // name="Theme.X"> gives style/Theme_X to Theme.X; <string-array
                            // name="a.b"> gives array/a_b to a.b.
                            var m = java.util.regex.Pattern.compile("<(\\w+)((?:\\s+[\\w:]+=\"[^\"]*\")*)\\s*/?>").matcher(s);
                            while (m.find()) {
                                String tag = m.group(1), attrs = m.group(2);
                                var n = java.util.regex.Pattern.compile("\\bname=\"([^\"]+)\"").matcher(attrs);
                                if (!n.find() || !n.group(1).contains(".")) continue;
                                var t = java.util.regex.Pattern.compile("\\btype=\"([^\"]+)\"").matcher(attrs);
                                String type = t.find() ? t.group(1) : tag.endsWith("-array") ? "array" : tag;
                                // When two dotted names map to the same underscore form, the one
                                // read last is kept.
                                names.put(type + "/" + n.group(1).replace('.', '_'), n.group(1));
                            }
                        }
                    }
                }
            }
        }
        return names;
    }

    /**
     * Called before every aapt attempt and overwriting both files, so pins dropped after a failure
     * vanish from them. Each <public> id goes through swap.mapId so aapt sees attr at 0x01: with a
     * 1<->3 swap, pin 0x7f030005 is written as 0x7f010005. Pinned id names are also declared in
     * ids.xml.
     */
    static void writePins(Path dir, Map<String, Map<String, Integer>> pins, Map<String, String> realNames, TypeSwap swap) throws IOException {
        Path values = dir.resolve("values");
        Files.createDirectories(values);
        StringBuilder pub = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<!-- generated by AarPrep from the committed R.java files -->\n<resources>\n");
        StringBuilder ids = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        for (var t : pins.entrySet()) {
            for (var e : t.getValue().entrySet()) {
                String name = realNames.getOrDefault(t.getKey() + "/" + e.getKey(), e.getKey());
                pub.append(String.format("  <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>%n", t.getKey(), name, swap.mapId(e.getValue())));
                if (t.getKey().equals("id")) ids.append("  <item type=\"id\" name=\"").append(name).append("\"/>\n");
            }
        }
        Files.writeString(values.resolve("public.xml"), pub.append("</resources>\n"));
        Files.writeString(values.resolve("ids.xml"), ids.append("</resources>\n"));
    }

    /**
     * Reads R.txt lines of the form "int type name 0xID"; styleable int[] lines and any other
     * shape fail the four-field check and are skipped.
     */
    static void verifyPins(Path rtxt, Map<String, Map<String, Integer>> pins) throws IOException {
        Map<String, Integer> got = new HashMap<>();
        for (String line : Files.readAllLines(rtxt)) {
            String[] f = line.split(" ");
            if (f.length == 4 && f[0].equals("int") && f[3].startsWith("0x")) got.put(f[1] + "/" + f[2], (int) Long.parseLong(f[3].substring(2), 16));
        }
        List<String> bad = new ArrayList<>();
        for (var t : pins.entrySet())
            for (var e : t.getValue().entrySet()) {
                Integer g = got.get(t.getKey() + "/" + e.getKey());
                if (g != null && !g.equals(e.getValue()))
                    bad.add(String.format("%s/%s committed 0x%08x table 0x%08x", t.getKey(), e.getKey(), e.getValue(), g));
            }
        if (!bad.isEmpty()) throw new IllegalStateException("resource table does not match the committed R: " + bad);
    }

    // ---------- type id swap ----------
    // aapt 1 aborts ("First type is not attr!") unless the attr type has id 0x01. When the committed R
    // puts another type there (aapt2 order: anim 0x7f01, attr 0x7f03), aapt links with the two type
    // ids exchanged, and this rewrites the output: type chunks, type-name pool, every 0x7fTT.... id
    // in resources.arsc and in each binary XML of the apk, the generated R.java files and R.txt.
    // Entry indices do not change, so every patch is in place (no offsets move).
    static final class TypeSwap {
        /**
         * When a swap is active, a is 1 and b is the type id the committed R gives attr, or a free
         * type id when attr has no pins.
         */
        final int a, b; // 0 = no swap
        TypeSwap(int a, int b) { this.a = a; this.b = b; }
        public String toString() { return String.format("type ids 0x%02x<->0x%02x swapped after aapt", a, b); }

        /**
         * Every pin of one type must share a single type byte, otherwise it throws. Example: anim
         * ids 0x7f01.... and attr ids 0x7f03.... give TypeSwap(1, 3); with no attr pins but types
         * 1 to 3 in use, the first free code is 4, giving TypeSwap(1, 4).
         */
        static TypeSwap forPins(Map<String, Map<String, Integer>> pins) {
            Map<String, Integer> typeIds = new TreeMap<>();
            for (var t : pins.entrySet())
                for (var e : t.getValue().entrySet()) {
                    int tid = (e.getValue() >>> 16) & 0xff;
                    Integer old = typeIds.put(t.getKey(), tid);
                    if (old != null && old != tid) throw new IllegalStateException("committed R: type " + t.getKey() + " has ids of two type codes");
                }
            Integer attr = typeIds.get("attr");
            if (attr != null && attr != 1) return new TypeSwap(1, attr);
            if (attr == null && typeIds.containsValue(1)) {
                int f = 2;
                while (typeIds.containsValue(f)) f++;
                return new TypeSwap(1, f);
            }
            return new TypeSwap(0, 0);
        }

        /**
         * Exchanges a and b and returns every other type id as it is; with a = b = 0 it is the
         * identity.
         */
        int mapType(int t) { return t == a ? b : t == b ? a : t; }

        /**
         * Only the type byte of 0x7f ids changes: with a 1<->3 swap, 0x7f030005 becomes 0x7f010005
         * and back, while 0x01010000 and ids of other types come back unchanged.
         */
        int mapId(int id) {
            if (a == 0 || (id >>> 24) != 0x7f) return id;
            int t = (id >>> 16) & 0xff, m = mapType(t);
            return m == t ? id : (id & 0xff00ffff) | (m << 16);
        }

        /**
         * Rebuilds the apk into a .tmp sibling and moves it over the original, then rewrites the
         * text outputs: every 0x7fTTEEEE literal in R.txt and the generated .java files gets its
         * TT passed through mapType.
         */
        void apply(Path apk, Path genDir, Path rtxt) throws IOException {
            Path tmp = apk.resolveSibling(apk.getFileName() + ".tmp");
            try (ZipFile in = new ZipFile(apk.toFile());
                 ZipOutputStream out = new ZipOutputStream(Files.newOutputStream(tmp))) {
                for (ZipEntry e : Collections.list(in.entries())) {
                    byte[] data;
                    try (InputStream is = in.getInputStream(e)) { data = is.readAllBytes(); }
                    java.nio.ByteBuffer buf = java.nio.ByteBuffer.wrap(data).order(java.nio.ByteOrder.LITTLE_ENDIAN);
                    // resources.arsc gets the table patch; other .xml entries count as binary XML
                    // only when longer than 8 bytes and starting with chunk type 0x0003, and
                    // everything else is copied unchanged.
                    if (e.getName().equals("resources.arsc")) patchArsc(buf);
                    else if (e.getName().endsWith(".xml") && data.length > 8 && buf.getShort(0) == 0x0003) patchXml(buf);
                    ZipEntry o = new ZipEntry(e.getName());
                    o.setMethod(e.getMethod());
                    // ZipOutputStream needs size, compressed size and CRC before the data for
                    // STORED entries; other entries are compressed again on write.
                    if (e.getMethod() == ZipEntry.STORED) {
                        CRC32 crc = new CRC32(); crc.update(data);
                        o.setSize(data.length); o.setCompressedSize(data.length); o.setCrc(crc.getValue());
                    }
                    out.putNextEntry(o);
                    out.write(data);
                    out.closeEntry();
                }
            }
            Files.move(tmp, apk, StandardCopyOption.REPLACE_EXISTING);
            var hex = java.util.regex.Pattern.compile("0x7f([0-9a-fA-F]{2})([0-9a-fA-F]{4})");
            List<Path> texts = new ArrayList<>(List.of(rtxt));
            try (var w = Files.walk(genDir)) { w.filter(p -> p.toString().endsWith(".java")).forEach(texts::add); }
            for (Path t : texts) {
                String s = Files.readString(t);
                // Example with a 1<->3 swap: 0x7f030005 becomes 0x7f010005 and 0x7f010002 becomes
                // 0x7f030002, the type written back as two lowercase hex digits.
                var m = hex.matcher(s);
                StringBuilder sb = new StringBuilder();
                while (m.find()) m.appendReplacement(sb, String.format("0x7f%02x%s", mapType(Integer.parseInt(m.group(1), 16)), m.group(2)));
                m.appendTail(sb);
                Files.writeString(t, sb.toString());
            }
        }

        /**
         * v is the start of an 8-byte value; for data types 0x01, 0x02, 0x07 and 0x08 the data
         * word goes through mapId, and values of every other data type are left alone.
         */
        void patchValue(java.nio.ByteBuffer buf, int v) { // Res_value: size(2) res0(1) dataType(1) data(4)
            int dt = buf.get(v + 3) & 0xff;
            if (dt == 0x01 || dt == 0x02 || dt == 0x07 || dt == 0x08) buf.putInt(v + 4, mapId(buf.getInt(v + 4)));
        }

        void patchArsc(java.nio.ByteBuffer buf) {
            // Walks the top-level chunks from the end of the file header up to the total size
            // stored in it, patching each package chunk whose id is 0x7f.
            int pos = buf.getShort(2) & 0xffff, total = buf.getInt(4);
            while (pos < total) {
                int type = buf.getShort(pos) & 0xffff, size = buf.getInt(pos + 4);
                if (type == 0x0200 && buf.getInt(pos + 8) == 0x7f) patchPackage(buf, pos);
                pos += size;
            }
        }

        void patchPackage(java.nio.ByteBuffer buf, int start) {
            int hsize = buf.getShort(start + 2) & 0xffff, size = buf.getInt(start + 4);
            // The type-name pool begins at the offset stored 268 bytes into the package chunk.
            int typeStrings = start + buf.getInt(start + 268); // header 8, id 4, name 256
            int spHeader = buf.getShort(typeStrings + 2) & 0xffff, count = buf.getInt(typeStrings + 8);
            if (Math.max(a, b) > count) throw new IllegalStateException("type string pool has " + count + " names");
            // Type ids are 1-based, so the pool's offset entry for type t sits at index t-1, and
            // swapping the two offset words swaps the type names. Example a=1, b=3: indices 0 and
            // 2 trade places.
            int oa = typeStrings + spHeader + 4 * (a - 1), ob = typeStrings + spHeader + 4 * (b - 1);
            int va = buf.getInt(oa); buf.putInt(oa, buf.getInt(ob)); buf.putInt(ob, va);
            // Then each child chunk after the package header: typeSpec and type chunks get their
            // type id byte mapped, and type chunks also have every entry's references patched.
            for (int pos = start + hsize; pos < start + size; ) {
                int ct = buf.getShort(pos) & 0xffff, ch = buf.getShort(pos + 2) & 0xffff, cs = buf.getInt(pos + 4);
                if (ct == 0x0202) { // ResTable_typeSpec
                    buf.put(pos + 8, (byte) mapType(buf.get(pos + 8) & 0xff));
                } else if (ct == 0x0201) { // ResTable_type
                    buf.put(pos + 8, (byte) mapType(buf.get(pos + 8) & 0xff));
                    // Only dense type chunks are handled, because the entry loop reads one 4-byte
                    // offset per entry index.
                    if ((buf.get(pos + 9) & 0x01) != 0) throw new IllegalStateException("sparse type chunk");
                    int entryCount = buf.getInt(pos + 12), entriesStart = buf.getInt(pos + 16);
                    for (int i = 0; i < entryCount; i++) {
                        int off = buf.getInt(pos + ch + 4 * i);
                        // An offset of -1 marks an entry index with no value in this
                        // configuration.
                        if (off == -1) continue;
                        int e = pos + entriesStart + off;
                        int esize = buf.getShort(e) & 0xffff, eflags = buf.getShort(e + 2) & 0xffff;
                        // For map entries the word at e+8 is mapped, then each 12-byte item after
                        // the entry header has its 4-byte name id mapped and its value patched; a
                        // plain entry has one value right after its header.
                        if ((eflags & 0x0001) != 0) { // map entry: size flags key parent count, then ResTable_map[]
                            buf.putInt(e + 8, mapId(buf.getInt(e + 8)));
                            int n = buf.getInt(e + 12);
                            for (int k = 0, mp = e + esize; k < n; k++, mp += 12) {
                                buf.putInt(mp, mapId(buf.getInt(mp)));
                                patchValue(buf, mp + 4);
                            }
                        } else {
                            patchValue(buf, e + esize);
                        }
                    }
                }
                pos += cs;
            }
        }

        /**
         * The same chunk walk for binary XML: attribute ids in the resource map, each attribute's
         * typed value 12 bytes into its record, and CDATA values all pass through mapId.
         */
        void patchXml(java.nio.ByteBuffer buf) {
            int pos = buf.getShort(2) & 0xffff, total = buf.getInt(4);
            while (pos < total) {
                int ct = buf.getShort(pos) & 0xffff, ch = buf.getShort(pos + 2) & 0xffff, cs = buf.getInt(pos + 4);
                if (ct == 0x0180) { // resource map: attribute ids
                    for (int p = pos + ch; p < pos + cs; p += 4) buf.putInt(p, mapId(buf.getInt(p)));
                } else if (ct == 0x0102) { // start element: attrExt after the node header
                    int ext = pos + ch;
                    // Start, size and count of the attribute records are read from the extension
                    // itself, so records of any declared size are stepped over.
                    int attrStart = buf.getShort(ext + 8) & 0xffff, attrSize = buf.getShort(ext + 10) & 0xffff;
                    int attrCount = buf.getShort(ext + 12) & 0xffff;
                    for (int k = 0; k < attrCount; k++) patchValue(buf, ext + attrStart + k * attrSize + 12);
                } else if (ct == 0x0104) { // CDATA: data(4) then Res_value
                    patchValue(buf, pos + ch + 4);
                }
                pos += cs;
            }
        }
    }

    // <macro name="m">?attr/x</macro> (aapt2 only, material >= 1.8): put the text in place of
    // every @macro/m of this AAR and drop the definitions
    static void expandMacros(Path res) throws IOException {
        // Two sweeps over every XML file of the res tree: the first collects each macro's trimmed
        // text and removes the definitions, the second replaces uses.
        Map<String, String> macros = new HashMap<>();
        var def = java.util.regex.Pattern.compile("\\s*<macro\\s+name=\"([^\"]+)\"\\s*>(.*?)</macro>", java.util.regex.Pattern.DOTALL);
        List<Path> xmls;
        try (var w = Files.walk(res)) { xmls = w.filter(p -> p.toString().endsWith(".xml")).toList(); }
        for (Path f : xmls) {
            String s = Files.readString(f);
            if (!s.contains("<macro")) continue;
            var m = def.matcher(s);
            while (m.find()) macros.put(m.group(1), m.group(2).trim());
            // Definitions are removed together with their leading whitespace; a later definition
            // with the same name replaces an earlier one in the map.
            Files.writeString(f, def.matcher(s).replaceAll(""));
        }
        if (macros.isEmpty()) return;
        var use = java.util.regex.Pattern.compile("@macro/([A-Za-z0-9_.]+)");
        for (Path f : xmls) {
            String s = Files.readString(f), t = s;
            // Up to five rounds, so a macro whose text names another macro still resolves; an
            // unknown macro name is left in place, which keeps the loop running all five rounds
            // without change.
            for (int pass = 0; pass < 5 && t.contains("@macro/"); pass++) {
                var m = use.matcher(t);
                // quoteReplacement stops $ and backslashes in macro text from being read as group
                // references.
                StringBuilder sb = new StringBuilder();
                while (m.find()) m.appendReplacement(sb, java.util.regex.Matcher.quoteReplacement(macros.getOrDefault(m.group(1), m.group())));
                m.appendTail(sb);
                t = sb.toString();
            }
            if (!t.equals(s)) Files.writeString(f, t);
        }
        System.out.println("[AarPrep] expanded " + macros.size() + " macros in " + res.getParent().getFileName());
    }

    /**
     * Hashes path, size and modification time, not contents, of this script, the app manifest,
     * every file under src/main/res and src/main/assets and every R.java under src/main/java, then
     * both class-path lists and every system property named aapt*, framework*, r.*, aar.* or
     * app.*. A touched file therefore counts as changed even with equal bytes.
     */
    static String inputsStamp(Path base, List<Path> mainCp, List<Path> testCp) throws Exception {
        java.security.MessageDigest md = java.security.MessageDigest.getInstance("SHA-256");
        List<Path> files = new ArrayList<>();
        files.add(base.resolve("scripts/AarPrep.java"));
        files.add(base.resolve("src/main/AndroidManifest.xml"));
        for (String d : List.of("src/main/res", "src/main/assets", "src/main/java")) {
            Path dir = base.resolve(d);
            if (!Files.isDirectory(dir)) continue;
            try (var w = Files.walk(dir)) {
                w.filter(Files::isRegularFile)
                 .filter(p -> !d.equals("src/main/java") || p.getFileName().toString().equals("R.java"))
                 .sorted().forEach(files::add);
            }
        }
        for (Path f : files) {
            // Missing files, such as an absent app manifest, are skipped instead of failing.
            if (!Files.exists(f)) continue;
            md.update((f + "|" + Files.size(f) + "|" + Files.getLastModifiedTime(f).toMillis() + "\n").getBytes(StandardCharsets.UTF_8));
        }
        md.update((mainCp + "|" + testCp + "|" + System.getProperties().entrySet().stream()
                .filter(e -> String.valueOf(e.getKey()).matches("aapt.*|framework.*|r\\..*|aar\\..*|app\\..*"))
                .map(String::valueOf).sorted().toList()).getBytes(StandardCharsets.UTF_8));
        return java.util.HexFormat.of().formatHex(md.digest());
    }

    /**
     * Splits the file on the platform path separator; a missing file gives an empty list, so every
     * later step sees no artifacts.
     */
    static List<Path> readList(Path f) throws IOException {
        List<Path> r = new ArrayList<>();
        if (!Files.exists(f)) return r;
        for (String s : Files.readString(f).trim().split(File.pathSeparator))
            if (!s.isBlank()) r.add(Paths.get(s.trim()));
        return r;
    }

    /**
     * lib-1.0.aar becomes lib-1.0; a name whose only dot is at index 0 is returned whole.
     */
    static String stripExt(String s) { int i = s.lastIndexOf('.'); return i > 0 ? s.substring(0, i) : s; }

    /**
     * True when a regular file exists at any depth; a tree of empty folders counts as none.
     */
    static boolean hasFiles(Path d) throws IOException {
        try (var w = Files.walk(d)) { return w.anyMatch(Files::isRegularFile); }
    }

    /**
     * Jars inside the AAR are expanded into classesOut, while res/, assets/, AndroidManifest.xml
     * and R.txt are copied under out; any other entry is ignored.
     */
    static void unzipAar(Path aar, Path out, Path classesOut, Map<String, Set<String>> services) throws IOException {
        Files.createDirectories(out);
        try (ZipFile z = new ZipFile(aar.toFile())) {
            for (ZipEntry e : Collections.list(z.entries())) {
                String name = e.getName();
                if (e.isDirectory()) continue;
                if (name.equals("classes.jar") || (name.startsWith("libs/") && name.endsWith(".jar"))) {
                    try (InputStream in = z.getInputStream(e)) { extractJar(in, classesOut, services); }
                } else if (name.startsWith("res/") || name.startsWith("assets/")
                        || name.equals("AndroidManifest.xml") || name.equals("R.txt")) {
                    // An entry whose normalised path leaves out, such as res/../../x, is skipped.
                    Path t = out.resolve(name).normalize();
                    if (!t.startsWith(out)) continue;
                    Files.createDirectories(t.getParent());
                    try (InputStream in = z.getInputStream(e)) { Files.copy(in, t, StandardCopyOption.REPLACE_EXISTING); }
                }
            }
        }
    }

    /**
     * Skips module-info.class, META-INF/versions/, signature files and the jar manifest, and
     * gathers service files into the map instead of writing them. Every other file overwrites an
     * earlier copy at the same path, so the last jar extracted wins.
     */
    static void extractJar(InputStream jar, Path outDir, Map<String, Set<String>> services) throws IOException {
        ZipInputStream zin = new ZipInputStream(jar);
        for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
            String name = e.getName();
            if (e.isDirectory() || name.equals("module-info.class") || name.startsWith("META-INF/versions/")
                    || name.matches("META-INF/[^/]+\\.(SF|RSA|DSA|EC)") || name.equals("META-INF/MANIFEST.MF")) continue;
            if (name.startsWith("META-INF/services/")) {
                String body = new String(zin.readAllBytes(), StandardCharsets.UTF_8);
                Set<String> set = services.computeIfAbsent(name, k -> new LinkedHashSet<>());
                // Text after # and blank lines are dropped; the LinkedHashSet keeps a provider
                // listed by several jars once, at its first position.
                for (String line : body.split("\n")) { line = line.replaceAll("#.*", "").trim(); if (!line.isEmpty()) set.add(line); }
                continue;
            }
            Path t = outDir.resolve(name).normalize();
            if (!t.startsWith(outDir)) continue;
            Files.createDirectories(t.getParent());
            Files.copy(zin, t, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    /**
     * Each file is written whole from its set, one provider per line, replacing any file already
     * at that path.
     */
    static void writeServices(Path outDir, Map<String, Set<String>> services) throws IOException {
        for (var e : services.entrySet()) {
            Path t = outDir.resolve(e.getKey());
            Files.createDirectories(t.getParent());
            Files.write(t, e.getValue());
        }
    }

    /**
     * The walk visits a folder before its contents, so each target folder exists before files are
     * copied into it.
     */
    static void copyTree(Path from, Path to) throws IOException {
        try (var w = Files.walk(from)) {
            for (Path p : (Iterable<Path>) w::iterator) {
                Path t = to.resolve(from.relativize(p).toString());
                if (Files.isDirectory(p)) Files.createDirectories(t);
                else if (!Files.exists(t)) Files.copy(p, t); // first (app, then earlier library) wins
            }
        }
    }

    /**
     * Paths are collected and reversed so each file and subfolder is deleted before the folder
     * holding it; a missing d is a no-op.
     */
    static void deleteTree(Path d) throws IOException {
        if (!Files.exists(d)) return;
        try (var w = Files.walk(d)) {
            List<Path> l = new ArrayList<>(); w.forEach(l::add);
            Collections.reverse(l);
            for (Path p : l) Files.delete(p);
        }
    }

    /**
     * Namespace awareness is needed for getAttributeNS(ANDROID_NS, ...) in the manifest merge; a
     * new factory is created per call.
     */
    static Document parse(Path f) throws Exception {
        DocumentBuilderFactory f2 = DocumentBuilderFactory.newInstance();
        f2.setNamespaceAware(true);
        return f2.newDocumentBuilder().parse(f.toFile());
    }

    // Minimal manifest merge: the app's manifest, plus each library's <uses-permission>, <permission>
    // and <application> components (activity, activity-alias, service, receiver, provider, meta-data)
    // not already declared by name (a component declared twice gets the <meta-data> of both);
    // ${applicationId} replaced; tools:* attributes dropped. No <queries>, no uses-sdk merge.
    static void mergeManifests(Path app, List<Path> libs, Path out, String appPackage) throws Exception {
        // Starts from the app manifest: a missing package attribute is filled with appPackage, and
        // an <application> is created if absent so library components have a parent.
        Document doc = parse(app);
        Element root = doc.getDocumentElement();
        if (root.getAttribute("package").isEmpty()) root.setAttribute("package", appPackage);
        Element application = first(root, "application");
        if (application == null) { application = doc.createElement("application"); root.appendChild(application); }
        // seen maps "tag:name" to the element already in the merged tree; app entries go in first,
        // so for an equal key the app's declaration is kept and a library's is skipped or merged
        // into it.
        Map<String, Element> seen = new HashMap<>();
        for (Element e : children(root))
            if (e.getTagName().startsWith("uses-permission") || e.getTagName().equals("permission"))
                seen.put(e.getTagName() + ":" + e.getAttributeNS(ANDROID_NS, "name"), e);
        // App components are keyed by their name qualified against appPackage, the same form
        // library names get, so ".MainActivity" and appPackage + ".MainActivity" produce one key.
        for (Element e : children(application)) seen.put(e.getTagName() + ":" + qualify(e.getAttributeNS(ANDROID_NS, "name"), appPackage), e);
        for (Path lib : libs) {
            Document ld = parse(lib);
            Element lroot = ld.getDocumentElement();
            String lpkg = lroot.getAttribute("package");
            for (Element e : children(lroot)) {
                String tag = e.getTagName();
                if (!tag.equals("uses-permission") && !tag.equals("permission")) continue;
                // ${applicationId} is resolved in the key as well, so a library's
                // ${applicationId}.permission.X matches the app's declaration of the resolved
                // name.
                String key = tag + ":" + e.getAttributeNS(ANDROID_NS, "name").replace("${applicationId}", appPackage);
                if (seen.containsKey(key)) continue;
                Element imp = (Element) doc.importNode(e, true);
                clean(imp, appPackage);
                // Imported permissions are placed before <application>, next to the app's own
                // top-level entries.
                root.insertBefore(imp, application);
                seen.put(key, imp);
            }
            Element la = first(lroot, "application");
            if (la == null) continue;
            for (Element e : children(la)) {
                String tag = e.getTagName();
                if (!Set.of("activity", "activity-alias", "service", "receiver", "provider", "meta-data").contains(tag)) continue;
                // Names are qualified against the library's package: with package p.lib, both .Foo
                // and Foo become p.lib.Foo.
                String name = qualify(e.getAttributeNS(ANDROID_NS, "name"), lpkg);
                Element have = seen.get(tag + ":" + name);
                if (have != null) { // e.g. androidx.startup.InitializationProvider of several libraries: join the <meta-data>
                    Set<String> metas = new HashSet<>();
                    for (Element c : children(have)) metas.add(c.getTagName() + ":" + c.getAttributeNS(ANDROID_NS, "name"));
                    for (Element c : children(e))
                        if (metas.add(c.getTagName() + ":" + c.getAttributeNS(ANDROID_NS, "name"))) {
                            Element imp = (Element) doc.importNode(c, true);
                            clean(imp, appPackage);
                            have.appendChild(imp);
                        }
                    continue;
                }
                Element imp = (Element) doc.importNode(e, true);
                // The full name is written back because the merged manifest carries the app's
                // package, against which a relative name would resolve; meta-data names are not
                // class names and stay as written.
                if (!tag.equals("meta-data")) imp.setAttributeNS(ANDROID_NS, "android:name", name);
                clean(imp, appPackage);
                application.appendChild(imp);
                seen.put(tag + ":" + name, imp);
            }
        }
        // Blank text nodes are removed so the output's indentation comes from the transformer
        // alone.
        stripBlankText(root);
        Transformer t = TransformerFactory.newInstance().newTransformer();
        t.setOutputProperty(OutputKeys.INDENT, "yes");
        t.transform(new DOMSource(doc), new StreamResult(out.toFile()));
    }

    /**
     * next is read before a possible removal, since removeChild detaches the node from its
     * siblings.
     */
    static void stripBlankText(Node n) {
        for (Node c = n.getFirstChild(); c != null; ) {
            Node next = c.getNextSibling();
            if (c.getNodeType() == Node.TEXT_NODE && c.getTextContent().isBlank()) n.removeChild(c);
            else if (c instanceof Element) stripBlankText(c);
            c = next;
        }
    }

    /**
     * Three cases: a leading dot prefixes pkg, a name without any dot gets pkg plus a dot, and a
     * dotted or empty name is returned unchanged. Example with pkg a.b: .X gives a.b.X, X gives
     * a.b.X, c.X stays c.X.
     */
    static String qualify(String name, String pkg) {
        if (name.startsWith(".")) return pkg + name;
        if (!name.contains(".") && !name.isEmpty()) return pkg + "." + name;
        return name;
    }

    /**
     * Walks attributes backwards because removing one shifts the indices of those after it, then
     * recurses into every child element.
     */
    static void clean(Element e, String appPackage) {
        NamedNodeMap attrs = e.getAttributes();
        for (int i = attrs.getLength() - 1; i >= 0; i--) {
            Attr a = (Attr) attrs.item(i);
            if (TOOLS_NS.equals(a.getNamespaceURI()) || (a.getName().startsWith("xmlns:") && TOOLS_NS.equals(a.getValue()))) {
                e.removeAttributeNode(a);
            } else if (a.getValue().contains("${applicationId}")) {
                a.setValue(a.getValue().replace("${applicationId}", appPackage));
            }
        }
        for (Element c : children(e)) clean(c, appPackage);
    }

    /**
     * Returns the first child element with the tag, or null when there is none.
     */
    static Element first(Element p, String tag) {
        for (Element e : children(p)) if (e.getTagName().equals(tag)) return e;
        return null;
    }

    /**
     * Returns a new list of element children only, so callers may remove or replace nodes of p
     * while looping over it.
     */
    static List<Element> children(Element p) {
        List<Element> l = new ArrayList<>();
        for (Node c = p.getFirstChild(); c != null; c = c.getNextSibling()) if (c instanceof Element) l.add((Element) c);
        return l;
    }
}
