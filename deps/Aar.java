// Build helper run by exec-maven-plugin as a single-file Java program.
//   unpack <deps target>: jetify AARs that use android.support (not androidx core's own AIDL names) and arouter-compiler, unzip classes.jar + libs/*.jar
//     into target/classes, rewrite each AAR's res for Debian's aapt, list res dirs and R-reading packages in aapt.txt.
//   aapt <deps target> <app target> <repo root> <package> <extra packages>: run aapt (library R = thin subclasses of the
//     app's R), write Robolectric's test_config.
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.zip.*;

public class Aar {
    /**
     * Dispatches on the first argument: "unpack" uses only a[1], the deps target; any other value
     * runs the aapt step with a[1] to a[5].
     */
    public static void main(String[] a) throws Exception {
        if (a[0].equals("unpack")) unpack(Paths.get(a[1])); else aapt(Paths.get(a[1]), Paths.get(a[2]), Paths.get(a[3]), a[4], a[5]);
    }

    static void unpack(Path t) throws Exception {
        Path aars = t.resolve("aars"), classes = t.resolve("classes"), list = t.resolve("aapt.txt");
        File[] files = aars.toFile().listFiles();
        // Sorting fixes the order of the signature and of the res dirs and R packages in aapt.txt,
        // so reruns over the same inputs give the same output.
        Arrays.sort(files);
        // The signature holds this script's size, then each input's name and size, one per line; a
        // change to any of them reruns the unpack.
        StringBuilder sig = new StringBuilder("Aar.java " + t.resolveSibling("Aar.java").toFile().length() + "\n");
        for (File f : files) sig.append(f.getName()).append(' ').append(f.length()).append('\n');
        Path stamp = t.resolve("aar.stamp");
        // Work is skipped only when the stamp matches exactly and aapt.txt exists; the stamp is
        // written last, so a run that fails partway is redone.
        if (Files.exists(stamp) && Files.readString(stamp).equals(sig.toString()) && Files.exists(list)) return;
        Map<String, StringBuilder> services = new TreeMap<>();
        List<String> resDirs = new ArrayList<>(), rPackages = new ArrayList<>();
        Files.createDirectories(classes);
        for (File f : files) {
            // Strips one trailing .aar or .jar, so "foo-1.0.aar" becomes "foo-1.0", the name used
            // for res/<name> and as the kotlin_module prefix.
            String name = f.getName().replaceAll("\\.(aar|jar)$", "");
            if (f.getName().endsWith(".jar")) { // arouter-compiler: jetified for kapt, never on the class path
                if (name.startsWith("arouter-compiler")) jetify(f, t.resolve("arouter-compiler.jar").toFile());
                continue;
            }
            File aar = f;
            if (!name.startsWith("core-") && usesSupport(f)) jetify(f, aar = t.resolve("jetified/" + f.getName()).toFile());
            String pkg = null;
            Path res = t.resolve("res/" + name);
            try (ZipFile z = new ZipFile(aar)) {
                for (ZipEntry e : Collections.list(z.entries())) {
                    String n = e.getName();
                    // && binds before ||, so this matches classes.jar or any libs/ entry ending in
                    // .jar.
                    if (n.equals("classes.jar") || n.startsWith("libs/") && n.endsWith(".jar")) {
                        byte[] jar = z.getInputStream(e).readAllBytes();
                        if (pkg == null) pkg = manifestPackage(z);
                        // For package "a.b" the needle is "a/b/R$", which matches references to
                        // its nested R classes such as R$id; a package is listed once however many
                        // of its jars match.
                        if (unzipJar(jar, name, classes, services, pkg.replace('.', '/') + "/R$") && !rPackages.contains(pkg)) rPackages.add(pkg);
                    } else if (n.startsWith("res/") && !e.isDirectory()) {
                        // substring(4) drops "res/", so "res/values/values.xml" lands at
                        // res/<name>/values/values.xml.
                        Path out = res.resolve(n.substring(4));
                        Files.createDirectories(out.getParent());
                        byte[] b = z.getInputStream(e).readAllBytes();
                        if (n.endsWith(".xml")) b = rewrite(n, new String(b, StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
                        Files.write(out, b);
                    }
                }
            }
            if (Files.isDirectory(res)) resDirs.add(res.toString());
        }
        // Service files are written after every AAR is read, so each file holds the entries of all
        // jars rather than only the last one's.
        for (Map.Entry<String, StringBuilder> s : services.entrySet()) {
            Path p = classes.resolve("META-INF/services/" + s.getKey());
            Files.createDirectories(p.getParent());
            Files.writeString(p, s.getValue());
        }
        // First line: R packages joined by colons, possibly empty; then one res dir per line, e.g.
        // "a.b:c.d\n/t/res/x\n", the shape aapt() reads.
        Files.writeString(list, String.join(":", rPackages) + "\n" + String.join("\n", resDirs) + "\n");
        Files.writeString(stamp, sig);
    }

    /**
     * Scans only classes.jar and stops at the first class naming android/support/; an AAR without
     * classes.jar counts as not using it.
     */
    static boolean usesSupport(File aar) throws IOException {
        try (ZipFile z = new ZipFile(aar)) {
            ZipEntry e = z.getEntry("classes.jar");
            return e != null && unzipJar(z.getInputStream(e).readAllBytes(), null, null, null, "android/support/");
        }
    }

    // jetifier-processor, called by reflection so that the aapt step compiles without it on the class path
    static void jetify(File from, File to) throws Exception {
        to.getParentFile().mkdirs();
        String j = "com.android.tools.build.jetifier.";
        Class<?> cp = Class.forName(j + "core.config.ConfigParser"), pr = Class.forName(j + "processor.Processor");
        // Kotlin objects are reached through their INSTANCE field and companion members through
        // the Companion field.
        Object cfg = cp.getMethod("loadDefaultConfig").invoke(cp.getField("INSTANCE").get(null));
        Object comp = pr.getField("Companion").get(null);
        Object p = comp.getClass().getMethod("createProcessor3", Class.forName(j + "core.config.Config"), boolean.class, boolean.class,
                boolean.class, boolean.class, boolean.class, String.class).invoke(comp, cfg, false, false, true, false, false, null);
        Object map = Class.forName(j + "processor.FileMapping").getConstructor(File.class, File.class).newInstance(from, to);
        pr.getMethod("transform2", Set.class, boolean.class, boolean.class).invoke(p, Set.of(map), true, false);
    }

    /**
     * Takes the first package attribute in the manifest text, or an empty string when there is
     * none.
     */
    static String manifestPackage(ZipFile z) throws IOException {
        String m = new String(z.getInputStream(z.getEntry("AndroidManifest.xml")).readAllBytes(), StandardCharsets.UTF_8);
        java.util.regex.Matcher x = java.util.regex.Pattern.compile("package=\"([^\"]+)\"").matcher(m);
        return x.find() ? x.group(1) : "";
    }

    // Unzips a jar into classes (when given); tells whether some class names `needle` in its constant pool.
    static boolean unzipJar(byte[] jar, String aar, Path classes, Map<String, StringBuilder> services, String needle) throws IOException {
        boolean found = false;
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(jar))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                String n = e.getName();
                // Directories, the jar manifest and module-info classes are never copied into
                // classes.
                if (e.isDirectory() || n.equals("META-INF/MANIFEST.MF") || n.endsWith("module-info.class")) continue;
                // Scan-only mode: returns true at the first matching class without reading later
                // entries.
                if (classes == null) {
                    if (n.endsWith(".class") && contains(in.readAllBytes(), needle)) return true;
                    continue;
                }
                if (n.startsWith("META-INF/services/")) {
                    // substring(18) drops "META-INF/services/"; each jar's contents get a trailing
                    // newline so entries from different jars do not run together.
                    services.computeIfAbsent(n.substring(18), k -> new StringBuilder()).append(new String(in.readAllBytes(), StandardCharsets.UTF_8)).append('\n');
                    continue;
                }
                // Keeps same-named module files apart: "META-INF/x.kotlin_module" from AAR "foo"
                // becomes "META-INF/foo_x.kotlin_module".
                if (n.startsWith("META-INF/") && n.endsWith(".kotlin_module")) n = "META-INF/" + aar + "_" + n.substring(9);
                Path out = classes.resolve(n);
                Files.createDirectories(out.getParent());
                byte[] b = in.readAllBytes();
                // Once a match is found, !found skips further searching while every entry is still
                // written.
                found |= n.endsWith(".class") && !found && contains(b, needle);
                Files.write(out, b);
            }
        }
        return found;
    }

    static boolean contains(byte[] hay, String needle) {
        byte[] n = needle.getBytes(StandardCharsets.UTF_8);
        outer:
        for (int i = 0; i <= hay.length - n.length; i++) {
            for (int j = 0; j < n.length; j++) if (hay[i + j] != n[j]) continue outer;
            return true;
        }
        return false;
    }

    // The three changes Debian's aapt (v1) needs in AAR resources.
    static String rewrite(String path, String x) {
        if (path.startsWith("res/values")) {
            // Example: <id name="a"/> becomes <item type="id" name="a"/>; the prefix test also
            // takes qualified folders such as values-v21.
            x = x.replaceAll("<id\\s+name=\"([^\"]*)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
            // Removes a format attribute placed before the name of an android: attr; the next line
            // removes one placed after it.
            x = x.replaceAll("<attr\\s+format=\"[^\"]*\"\\s+name=\"android:", "<attr name=\"android:");
            return x.replaceAll("(<attr\\s+name=\"android:[^\"]*\")\\s+format=\"[^\"]*\"", "$1");
        }
        // Outside values, @id/ references become @+id/, so aapt creates the id if nothing else
        // declares it.
        return x.replace("=\"@id/", "=\"@+id/");
    }

    static void aapt(Path deps, Path t, Path root, String pkg, String extra) throws Exception {
        List<String> lines = Files.readAllLines(deps.resolve("aapt.txt"));
        Path manifest = root.resolve(System.getProperty("manifest", "src/main/AndroidManifest.xml")).toAbsolutePath();
        Path res = root.resolve("src/main/res"), assets = root.resolve("src/main/assets"), gen = t.resolve("generated-sources/r");
        Path ap = t.resolve("resources.ap_"), cfg = t.resolve("test-classes/com/android/tools/test_config.properties");
        // Newest modification time of the manifest, aapt.txt and every path under res and assets;
        // a missing folder adds nothing.
        long newest = Math.max(Files.getLastModifiedTime(manifest).toMillis(), Files.getLastModifiedTime(deps.resolve("aapt.txt")).toMillis());
        for (Path d : List.of(res, assets))
            if (Files.isDirectory(d)) try (var s = Files.walk(d)) { newest = Math.max(newest, s.mapToLong(p -> p.toFile().lastModified()).max().orElse(0)); }
        // aapt is skipped only when both outputs exist and the resource apk is no older than any
        // of those inputs.
        if (Files.exists(ap) && Files.exists(cfg) && ap.toFile().lastModified() >= newest) return;
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
                "-M", manifest.toString(), "-I", "/usr/share/android-framework-res/framework-res.apk"));
        if (Files.isDirectory(res)) cmd.addAll(List.of("-S", res.toString()));
        // The first line of aapt.txt holds packages, so library res dirs start at the second;
        // blank lines are ignored.
        for (String l : lines.subList(1, lines.size())) if (!l.isBlank()) cmd.addAll(List.of("-S", l));
        if (Files.isDirectory(assets)) cmd.addAll(List.of("-A", assets.toString()));
        // E.g. extra "x.y" with library packages "a.b:c.d" gives "x.y:a.b:c.d"; with none listed
        // only extra is passed.
        String packages = extra + (lines.get(0).isEmpty() ? "" : ":" + lines.get(0));
        // Clearing gen keeps R files of packages no longer listed from lingering.
        deleteTree(gen);
        Files.createDirectories(gen);
        cmd.addAll(List.of("-J", gen.toString(), "--custom-package", pkg, "--extra-packages", packages, "-F", ap.toString()));
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");
        // Every R holds the same ids: libraries' R classes become empty subclasses of the app's (static fields resolve upward).
        Path appR = gen.resolve(pkg.replace('.', '/') + "/R.java");
        // Dropping final lets the thin library classes below extend the app's nested R classes.
        String r = Files.readString(appR).replace("public static final class ", "public static class ");
        Files.writeString(appR, r);
        StringBuilder thin = new StringBuilder();
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("public static class (\\w+) \\{").matcher(r);
        while (m.find()) thin.append("    public static final class ").append(m.group(1)).append(" extends ").append(pkg).append(".R.").append(m.group(1)).append(" {}\n");
        if (!lines.get(0).isEmpty()) for (String lib : lines.get(0).split(":"))
            Files.writeString(gen.resolve(lib.replace('.', '/') + "/R.java"), "package " + lib + ";\n\npublic final class R {\n" + thin + "}\n");
        Files.createDirectories(cfg.getParent());
        Files.writeString(cfg, "android_merged_manifest=" + manifest + "\nandroid_resource_apk=" + ap.toAbsolutePath()
                + "\nandroid_custom_package=" + pkg + "\n");
    }

    static void deleteTree(Path d) throws IOException {
        if (!Files.exists(d)) return;
        // Reverse path order puts children before their parents, so each folder is already empty
        // when deleted; a missing tree is a no-op.
        try (var s = Files.walk(d)) { s.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete()); }
    }
}
