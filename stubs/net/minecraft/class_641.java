/*
 * Stand-in for the game's saved server list: read from <game dir>/servers.txt, one
 * "name=address" a line (blank lines, lines starting with # and lines without '=' are skipped).
 */
package net.minecraft;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

public class class_641 {

    private final List<class_642> servers = new ArrayList<>();

    public class_641(class_310 client) {
        Path file = client.getGameDir().resolve("servers.txt");
        if (!Files.isRegularFile(file)) return;
        try {
            for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
                String s = line.strip();
                int eq = s.indexOf('=');
                if (s.isEmpty() || s.startsWith("#") || eq < 0) continue;
                servers.add(new class_642(s.substring(0, eq).strip(), s.substring(eq + 1).strip()));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int size() { return servers.size(); }

    public class_642 get(int index) { return servers.get(index); }
}
