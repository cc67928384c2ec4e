package com.ixrevik;

import static com.ixrevik.GameRun.folder;
import static com.ixrevik.GameRun.frames;
import static com.ixrevik.GameRun.named;
import static com.ixrevik.GameRun.strings;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixrevik.data.IxrevikFolder;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The Multiplayer screen's folder jobs and its search, run through the start as a user runs them.
 * Servers at x 200, y 44, 68, 92; the search box at 350, 16; the rest as on the world screen.
 */
class ServerFoldersTest {

    @TempDir Path dir;

    private GameRun game(String... folders) throws Exception {
        GameRun g = new GameRun(dir).servers("Hypixel=mc.hypixel.net", "Local=localhost:25565", "Cube=play.cubecraft.net");
        return folders.length == 0 ? g : g.config("servers.json", "[" + String.join(",", folders) + "]");
    }

    private static List<String> servers(List<String> frame) {
        return strings(frame).stream().filter(s -> s.matches("Hypixel|Local|Cube")).toList();
    }

    @Test
    void panelFiltersServersAndOpensSubfolders() throws Exception {
        String out = game(folder("f", "Fav", null, "play.cubecraft.net"), folder("s", "Sub", "f")).run(
                "servers", "click 74 76", "text", "click 74 76", "text", "click 74 50", "text");
        List<List<String>> f = frames(out);
        assertEquals(List.of("Cube"), servers(f.get(0)));
        assertTrue(strings(f.get(1)).containsAll(List.of("<- Geri", "Sub")));
        assertEquals(List.of("Hypixel", "Local", "Cube"), servers(f.get(2)));
    }

    @Test
    void popupSavesServerFoldersUnderTheOpenFolderAndEditsThem() throws Exception {
        GameRun g = game(folder("t", "Top", null));
        String out = g.run("servers", "click 74 76", "click 74 76",
                "click 74 220", "type PvP", "click 143 148", "click 180 180", "text",
                "rclick 74 76", "click 84 86", "key 259", "type X", "key 257");
        assertTrue(frames(out).get(0).containsAll(List.of("17,68: [item minecraft:bow]", "35,72: PvP")),
                frames(out).get(0).toString());
        IxrevikFolder pvp = named(g.folders("servers.json"), "PvX");
        assertEquals(List.of("t", "minecraft:bow"), List.of(pvp.getParentId(), pvp.getIcon()));

        out = g.run("servers", "rclick 74 76", "click 84 104");
        assertEquals(List.of("PvX"), g.folders("servers.json").stream().map(IxrevikFolder::getName).toList());
        assertTrue(out.contains("Loaded 2 folder(s) from servers.json"), out);
    }

    @Test
    void serverMenuAssignsByAddressAndRemoves() throws Exception {
        GameRun g = game(folder("a", "A", null, "mc.hypixel.net"), folder("b", "B", null));
        String out = g.run("servers", "rclick 200 44", "click 210 54", "text", "click 200 130", "click 150 165", "text");
        List<List<String>> f = frames(out);
        assertTrue(f.get(0).containsAll(List.of("171,79: mc.hypixel.net", "307,100: ✓", "117,124: B")),
                f.get(0).toString());
        assertTrue(strings(f.get(1)).contains("All Servers"));
        List<IxrevikFolder> saved = g.folders("servers.json");
        assertEquals(List.of(List.of(), List.of("mc.hypixel.net")),
                List.of(named(saved, "A").getEntryIds(), named(saved, "B").getEntryIds()));

        g.run("servers", "rclick 200 44", "click 210 80");
        assertEquals(List.of(), named(g.folders("servers.json"), "B").getEntryIds());
        assertFalse(Files.exists(dir.resolve("config/ixrevik/worlds.json")));
    }

    @Test
    void dragMovesAServerByAddressAndDropOnTopRowChangesNothing() throws Exception {
        GameRun g = game(folder("a", "A", null, "localhost:25565"), folder("b", "B", null));
        g.run("servers", "click 200 68", "click 74 102", "click 200 44", "click 74 50",
                "click 74 102", "click 74 102", "click 200 44", "click 74 50");
        List<IxrevikFolder> saved = g.folders("servers.json");
        assertEquals(List.of(List.of(), List.of("localhost:25565")),
                List.of(named(saved, "A").getEntryIds(), named(saved, "B").getEntryIds()));
    }

    @Test
    void bulkMovesTheVisibleServersOrSaysNoFolder() throws Exception {
        GameRun g = game(folder("a", "A", null, "mc.hypixel.net"), folder("b", "B", null, "mc.hypixel.net"));
        String out = g.run("servers", "click 74 76", "click 74 196", "click 74 50", "click 74 196");
        assertTrue(out.contains("toast: No entries were added | \ntoast: No folder selected | \n"), out);
        List<IxrevikFolder> saved = g.folders("servers.json");
        assertEquals(List.of(List.of("mc.hypixel.net"), List.of()),
                List.of(named(saved, "A").getEntryIds(), named(saved, "B").getEntryIds()));
    }

    @Test
    void backupExportsAndImportsServerFolders() throws Exception {
        GameRun g = game(folder("a", "A", null, "mc.hypixel.net"));
        Path export = dir.resolve("config/ixrevik/exported-servers.json");
        String out = g.run("servers", "click 74 174", "text", "click 213 120",
                "click 213 196", "rclick 74 76", "click 84 104", "click 74 174", "click 213 144");
        assertTrue(frames(out).get(0).contains("57,86: " + export), frames(out).get(0).toString());
        assertTrue(out.contains("toast: Imported folders | " + export), out);
        assertEquals(List.of("A"), g.folders("servers.json").stream().map(IxrevikFolder::getName).toList());
        assertFalse(Files.exists(dir.resolve("config/ixrevik/worlds.json")));
    }

    @Test
    void searchRefiltersOnEachKeyByNameOrAddressInsideTheFolder() throws Exception {
        String out = game(folder("f", "Fav", null, "mc.hypixel.net", "play.cubecraft.net")).run("servers",
                "click 350 16", "type CUBE", "text",
                "key 259", "key 259", "key 259", "key 259", "type 25565", "text",
                "click 74 76", "click 350 16", "key 259", "key 259", "key 259", "key 259", "key 259",
                "type hyp", "text", "key 259", "text", "key 259", "key 259", "text");
        List<List<String>> f = frames(out);
        assertEquals(List.of("Cube"), servers(f.get(0)));
        assertEquals(List.of("Local"), servers(f.get(1)));
        assertEquals(List.of("Hypixel"), servers(f.get(2)));
        assertEquals(List.of("Hypixel"), servers(f.get(3)));
        assertEquals(List.of("Hypixel", "Cube"), servers(f.get(4)));
    }
}
