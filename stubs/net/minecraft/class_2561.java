/*
 * Stand-in for the game's text: a literal or a translation key with arguments. getString()
 * translates from every assets/<namespace>/lang/en_us.json on the class path; a key with no
 * entry stays as it is.
 */
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

/**
 * Unlike the game's text, a value here carries no style and no appended parts. getString fills in
 * %s, %n$s and %% itself and reads a text argument through that argument's own getString. An index
 * past the arguments gives an empty string.
 */
public class class_2561 {

    private static final Pattern LANG_FILE = Pattern.compile("assets/[^/]+/lang/en_us\\.json");
    private static final Pattern ARG = Pattern.compile("%(?:(\\d+)\\$)?([s%])");
    private static volatile Map<String, String> language;

    private final String key;
    private final String literal;
    private final Object[] args;

    private class_2561(String key, String literal, Object[] args) {
        this.key = key;
        this.literal = literal;
        this.args = args;
    }

    public static class_2561 method_43471(String key) {
        return new class_2561(key, null, new Object[0]);
    }

    public static class_2561 method_43469(String key, Object... args) {
        return new class_2561(key, null, args.clone());
    }

    public static class_2561 method_43470(String literal) {
        return new class_2561(null, literal, new Object[0]);
    }

    public static class_2561 method_43473() {
        return method_43470("");
    }

    /** Formatting is not drawn here; the text keeps its caller's colour. */
    public class_2561 method_27692(class_124 format) {
        return this;
    }

    /**
     * The formats are dropped and this text comes back unchanged, whereas the game's formatted
     * adds them to the text's style.
     */
    public class_2561 method_27695(class_124... formats) {
        return this;
    }

    /** The text as shown: the literal, or the translation with its arguments filled in. */
    public String getString() {
        if (key == null) return literal;
        String pattern = language().get(key);
        if (pattern == null) return key;
        Matcher m = ARG.matcher(pattern);
        StringBuilder out = new StringBuilder();
        int next = 0;
        while (m.find()) {
            String replacement;
            if (m.group(2).equals("%")) {
                replacement = "%";
            } else {
                int index = m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next++;
                replacement = index >= 0 && index < args.length ? argString(args[index]) : "";
            }
            m.appendReplacement(out, Matcher.quoteReplacement(replacement));
        }
        m.appendTail(out);
        return out.toString();
    }

    private static String argString(Object arg) {
        return arg instanceof class_2561 text ? text.getString() : String.valueOf(arg);
    }

    @Override
    public String toString() { return getString(); }

    // ---- English strings from the class path, read once ----

    private static Map<String, String> language() {
        Map<String, String> map = language;
        if (map == null) {
            synchronized (class_2561.class) {
                if (language == null) language = loadLanguage();
                map = language;
            }
        }
        return map;
    }

    /** Reads assets/<namespace>/lang/en_us.json from every directory and jar on the class path. */
    private static Map<String, String> loadLanguage() {
        // Later class-path entries overwrite earlier ones for the same key; the game instead loads
        // language files through its resource manager.
        Map<String, String> map = new HashMap<>();
        for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
            Path root = Path.of(entry);
            try {
                if (Files.isDirectory(root.resolve("assets"))) {
                    try (Stream<Path> namespaces = Files.list(root.resolve("assets"))) {
                        for (Path file : namespaces.map(ns -> ns.resolve("lang/en_us.json")).filter(Files::isRegularFile).toList()) {
                            readInto(Files.newInputStream(file), map);
                        }
                    }
                } else if (Files.isRegularFile(root)) {
                    try (JarFile jar = new JarFile(root.toFile())) {
                        for (JarEntry e : Collections.list(jar.entries())) {
                            if (LANG_FILE.matcher(e.getName()).matches()) readInto(jar.getInputStream(e), map);
                        }
                    }
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return map;
    }

    private static void readInto(InputStream in, Map<String, String> map) throws IOException {
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            JsonElement root = JsonParser.parseReader(reader);
            if (!root.isJsonObject()) return;
            JsonObject obj = root.getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : obj.entrySet()) {
                if (e.getValue().isJsonPrimitive()) map.put(e.getKey(), e.getValue().getAsString());
            }
        }
    }
}
