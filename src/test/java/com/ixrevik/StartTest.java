package com.ixrevik;

import static com.ixrevik.GameRun.frames;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** J0: the start loads the mod as its host does, with its entrypoint called and its mixins applied. */
class StartTest {

    @TempDir Path dir;

    @Test
    void startCallsTheEntrypointAndAppliesTheMixins() throws Exception {
        String out = new GameRun(dir).worlds("Alpha", "Beta").servers("Hub=hub.example.net")
                .run("worlds", "text", "key 256", "text", "servers", "text");
        assertTrue(out.contains("No worlds.json found, starting fresh."), out);
        assertTrue(out.contains("Ixrevik loaded"), out);
        List<List<String>> f = frames(out);
        assertTrue(f.get(0).containsAll(List.of("17,46: All Worlds", "161,43: Alpha", "161,67: Beta")),
                f.get(0).toString());
        assertEquals(List.of(), f.get(1));
        assertTrue(f.get(2).containsAll(List.of("17,46: All Servers", "87,38: Hub", "87,48: hub.example.net",
                "281,12: Search servers...")), f.get(2).toString());
    }

    @Test
    void malformedFolderFileIsLoggedAndTheStartGoesOn() throws Exception {
        String out = new GameRun(dir).worlds("Alpha").config("worlds.json", "[{").run("worlds", "text");
        assertTrue(out.contains("Failed to load worlds.json"), out);
        assertTrue(frames(out).get(0).containsAll(List.of("17,46: All Worlds", "161,43: Alpha")), out);
    }
}
