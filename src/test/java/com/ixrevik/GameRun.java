package com.ixrevik;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixrevik.data.IxrevikFolder;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * A game directory and a start of the game stand-in on it, as start.sh starts it: a child JVM
 * running the loader stand-in, so each start has its own Mixin state.
 */
final class GameRun {

    final Path dir;

    GameRun(Path dir) { this.dir = dir; }

    GameRun worlds(String... names) throws IOException {
        for (String n : names) Files.createDirectories(dir.resolve("saves").resolve(n));
        return this;
    }

    GameRun servers(String... nameEqualsAddress) throws IOException {
        Files.write(dir.resolve("servers.txt"), List.of(nameEqualsAddress));
        return this;
    }

    GameRun config(String file, String json) throws IOException {
        Path p = dir.resolve("config/ixrevik").resolve(file);
        Files.createDirectories(p.getParent());
        Files.writeString(p, json);
        return this;
    }

    /** One folder as the JSON files hold it, colour 0x3498DB. */
    static String folder(String id, String name, String parent, String... entries) {
        return "{\"id\":\"" + id + "\",\"name\":\"" + name + "\",\"color\":3447003,"
                + (parent != null ? "\"parentId\":\"" + parent + "\"," : "")
                + "\"entryIds\":[" + (entries.length == 0 ? "" : "\"" + String.join("\",\"", entries) + "\"") + "]}";
    }

    /** Runs the commands, one a line, and returns all that the game printed. */
    String run(String... commands) throws Exception {
        Process p = new ProcessBuilder("java", "-Djava.awt.headless=true",
                "-cp", System.getProperty("java.class.path"),
                "net.fabricmc.loader.launch.Launcher", dir.toString())
                .redirectErrorStream(true).start();
        try (OutputStream in = p.getOutputStream()) {
            in.write((String.join("\n", commands) + "\n").getBytes(StandardCharsets.UTF_8));
        }
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (!p.waitFor(60, TimeUnit.SECONDS)) p.destroyForcibly();
        return out;
    }

    /** The frames that each `text` command printed, one "X,Y: string" line each. */
    static List<List<String>> frames(String out) {
        List<List<String>> frames = new ArrayList<>();
        List<String> frame = null;
        for (String line : out.split("\n")) {
            if (line.equals("text:")) frames.add(frame = new ArrayList<>());
            else if (frame != null && line.matches("-?\\d+,-?\\d+: .*")) frame.add(line);
            else frame = null;
        }
        return frames;
    }

    /** The strings of one frame, without their positions. */
    static List<String> strings(List<String> frame) {
        return frame.stream().map(l -> l.substring(l.indexOf(": ") + 2)).toList();
    }

    /** The folders saved in config/ixrevik/FILE. */
    List<IxrevikFolder> folders(String file) throws IOException {
        String json = Files.readString(dir.resolve("config/ixrevik").resolve(file));
        return new Gson().fromJson(json, new TypeToken<List<IxrevikFolder>>() {}.getType());
    }

    static IxrevikFolder named(List<IxrevikFolder> folders, String name) {
        return folders.stream().filter(f -> f.getName().equals(name)).findFirst().orElseThrow();
    }
}
