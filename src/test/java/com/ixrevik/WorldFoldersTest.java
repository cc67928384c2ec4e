package com.ixrevik;

import static com.ixrevik.GameRun.folder;
import static com.ixrevik.GameRun.frames;
import static com.ixrevik.GameRun.named;
import static com.ixrevik.GameRun.strings;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixrevik.data.IxrevikFolder;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The Select World screen's folder jobs, run through the start as a user runs them. The screen is
 * 427 x 240: panel rows at y 50 (top row), 76, 102, ...; worlds at x 200, y 46, 70, ...; the
 * buttons Backup, bulk assign and New Folder at y 174, 196, 220.
 */
class WorldFoldersTest {

    @TempDir Path dir;

    private GameRun game(String... folders) throws Exception {
        GameRun g = new GameRun(dir).worlds("Alpha", "Beta");
        return folders.length == 0 ? g : g.config("worlds.json", "[" + String.join(",", folders) + "]");
    }

    @Test
    void panelFiltersTheListAndOpensSubfolders() throws Exception {
        String out = game(folder("m", "Mine", null, "Alpha"), folder("d", "Deep", "m")).run(
                "worlds", "text",
                "click 74 76", "text",
                "click 74 50", "text",
                "click 74 76", "click 74 76", "text",
                "click 74 50", "text");
        List<List<String>> f = frames(out);
        assertTrue(f.get(0).containsAll(List.of("17,46: All Worlds", "17,72: Mine", "161,43: Alpha", "161,67: Beta")),
                f.get(0).toString());
        assertFalse(strings(f.get(0)).contains("Deep"));
        assertTrue(strings(f.get(1)).contains("Alpha"));
        assertFalse(strings(f.get(1)).contains("Beta"));
        assertTrue(strings(f.get(2)).containsAll(List.of("Alpha", "Beta")));
        assertTrue(strings(f.get(3)).containsAll(List.of("<- Geri", "Deep")));
        assertFalse(strings(f.get(3)).contains("All Worlds"));
        assertTrue(strings(f.get(4)).containsAll(List.of("All Worlds", "Mine", "Alpha", "Beta")));
    }

    @Test
    void tooltipListsFiveEntriesAndWheelScrollsALongPanel() throws Exception {
        String out = game(folder("a", "A", null, "w1", "w2", "w3", "w4", "w5", "w6", "w7"),
                folder("b", "B", null), folder("c", "C", null), folder("d", "D", null),
                folder("e", "E", null), folder("f", "F", null), folder("g", "G", null), folder("h", "H", null))
                .run("worlds", "move 74 76", "text", "move 74 102", "text", "scroll 74 100 -40", "text");
        List<List<String>> f = frames(out);
        assertEquals(List.of("- w1", "- w2", "- w3", "- w4", "- w5", "+2 more"),
                strings(f.get(0)).subList(f.get(0).size() - 6, f.get(0).size()));
        assertEquals("empty", strings(f.get(1)).get(f.get(1).size() - 1));
        assertFalse(strings(f.get(1)).contains("H"));
        assertTrue(f.get(2).contains("17,136: H"), f.get(2).toString());
        assertFalse(strings(f.get(2)).contains("All Worlds"));
    }

    @Test
    void newFolderPopupSavesNameColourIconAndParent() throws Exception {
        GameRun g = game();
        String out = g.run("worlds",
                "click 74 220", "type Caves", "key 259", "click 225 110", "click 263 148", "click 180 180",
                "click 74 220", "type Plain", "click 143 148", "click 143 148", "key 257",
                "text",
                "click 74 76", "click 74 76", "click 74 220", "type Inner", "key 257", "text");
        List<List<String>> f = frames(out);
        assertTrue(f.get(0).containsAll(List.of("17,68: [item minecraft:book]", "35,72: Cave", "17,98: Plain")),
                f.get(0).toString());
        assertTrue(strings(f.get(1)).containsAll(List.of("<- Geri", "Inner")));

        List<IxrevikFolder> saved = g.folders("worlds.json");
        IxrevikFolder cave = named(saved, "Cave");
        assertEquals(List.of(0x3498DB, "minecraft:book"), List.of(cave.getColor(), cave.getIcon()));
        assertNull(cave.getParentId());
        assertNull(named(saved, "Plain").getIcon());
        assertEquals(cave.getId(), named(saved, "Inner").getParentId());

        String next = g.run("worlds", "text");
        assertTrue(next.contains("Loaded 3 folder(s) from worlds.json"));
        assertTrue(strings(frames(next).get(0)).containsAll(List.of("Cave", "Plain")));
    }

    @Test
    void popupKeepsBlankNameAndClosesUnsavedOnEscCancelAndOutsideClick() throws Exception {
        GameRun g = game();
        String out = g.run("worlds",
                "click 74 220", "type    ", "key 257", "click 180 180", "text",
                "key 256", "text",
                "click 74 220", "type X", "click 280 180", "text",
                "click 74 220", "type Y", "click 400 220", "text");
        List<List<String>> f = frames(out);
        assertTrue(strings(f.get(0)).contains("Create"));
        for (List<String> closed : f.subList(1, 4)) {
            assertFalse(strings(closed).contains("Create"), closed.toString());
            assertTrue(strings(closed).contains("All Worlds"), closed.toString());
        }
        assertFalse(Files.exists(dir.resolve("config/ixrevik/worlds.json")));
    }

    @Test
    void folderMenuEditsInPlaceAndDeletes() throws Exception {
        GameRun g = game(folder("r", "Red", null, "Alpha"), folder("b", "Blue", null));
        String out = g.run("worlds",
                "rclick 74 50", "text",
                "rclick 74 76", "click 84 86", "text",
                "key 259", "key 259", "key 259", "key 259", "type Navy", "click 129 110", "key 257",
                "rclick 74 102", "click 84 130", "text");
        List<List<String>> f = frames(out);
        assertFalse(strings(f.get(0)).contains("Edit folder"));
        assertTrue(strings(f.get(1)).containsAll(List.of("New Folder", "Blue")));
        assertEquals(List.of("All Worlds", "Navy"),
                strings(f.get(2)).stream().filter(s -> s.matches("All Worlds|Navy|Red|Blue")).toList());

        List<IxrevikFolder> saved = g.folders("worlds.json");
        assertEquals(1, saved.size());
        assertEquals(List.of("b", "Navy", 0xE74C3C),
                List.of(saved.get(0).getId(), saved.get(0).getName(), saved.get(0).getColor()));
    }

    @Test
    void worldMenuAssignsToExactlyOneFolderCancelsAndRemoves() throws Exception {
        GameRun g = game(folder("a", "A", null, "Alpha"), folder("b", "B", null));
        String out = g.run("worlds",
                "rclick 200 46", "click 210 56", "click 150 165", "text",
                "click 200 130", "click 150 165", "text");
        List<List<String>> f = frames(out);
        assertTrue(f.get(0).containsAll(List.of("177,79: World: Alpha", "117,100: A", "307,100: ✓", "117,124: B")),
                f.get(0).toString());
        assertFalse(f.get(0).contains("307,124: ✓"));
        assertTrue(strings(f.get(1)).contains("All Worlds"));
        List<IxrevikFolder> saved = g.folders("worlds.json");
        assertEquals(List.of(List.of(), List.of("Alpha")),
                List.of(named(saved, "A").getEntryIds(), named(saved, "B").getEntryIds()));

        g.run("worlds", "rclick 200 46", "click 210 56", "click 200 106", "click 260 165",
                "rclick 200 46", "click 210 82");
        saved = g.folders("worlds.json");
        assertEquals(List.of(List.of(), List.of()),
                List.of(named(saved, "A").getEntryIds(), named(saved, "B").getEntryIds()));
    }

    @Test
    void assignScreenWithNoFoldersSaysSo() throws Exception {
        String out = game().run("worlds", "rclick 200 46", "click 210 56", "text");
        assertTrue(strings(frames(out).get(0)).contains("No folders yet"));
    }

    @Test
    void dragMovesAWorldIntoTheFolderRowAndNowhereElse() throws Exception {
        GameRun g = game(folder("a", "A", null, "Beta"), folder("b", "B", null));
        String out = g.run("worlds",
                "click 200 46", "move 300 100", "text", "click 74 76",
                "click 200 70", "click 74 102",
                "click 200 46", "click 74 50",
                "click 200 46", "click 74 150", "text",
                "click 74 102", "click 74 102", "click 200 46", "click 74 50");
        List<List<String>> f = frames(out);
        assertTrue(f.get(0).contains("285,84: Alpha"), f.get(0).toString());
        assertFalse(f.get(1).contains("285,84: Alpha"));
        List<IxrevikFolder> saved = g.folders("worlds.json");
        assertEquals(List.of(List.of("Alpha"), List.of("Beta")),
                List.of(named(saved, "A").getEntryIds(), named(saved, "B").getEntryIds()));
    }

    @Test
    void bulkMovesTheVisibleWorldsOrSaysWhyNot() throws Exception {
        GameRun g = game(folder("a", "A", null, "Alpha"), folder("b", "B", null, "Alpha", "Beta"), folder("c", "C", null));
        String out = g.run("worlds",
                "click 74 76", "click 74 196",
                "click 74 128", "click 74 196",
                "click 74 50", "click 74 196");
        assertTrue(out.contains("toast: No entries were added | \n"
                + "toast: No entries were added | \n"
                + "toast: No folder selected | \n"), out);
        List<IxrevikFolder> saved = g.folders("worlds.json");
        assertEquals(List.of(List.of("Alpha"), List.of("Beta")),
                List.of(named(saved, "A").getEntryIds(), named(saved, "B").getEntryIds()));
    }

    @Test
    void backupExportsMergesReplacesAndReportsAMissingFile() throws Exception {
        GameRun g = game(folder("a", "A", null, "Alpha"));
        Path export = dir.resolve("config/ixrevik/exported-worlds.json");
        String out = g.run("worlds", "click 74 174", "text", "click 213 120",
                "click 213 196", "click 74 220", "type B", "key 257", "click 74 174",
                "click 213 144", "text");
        assertTrue(frames(out).get(0).contains("57,86: " + export), frames(out).get(0).toString());
        assertTrue(out.contains("toast: Exported folders | " + export));
        assertTrue(out.contains("toast: Imported folders | " + export));
        assertEquals(List.of("A", "B"), g.folders("worlds.json").stream().map(IxrevikFolder::getName).toList());
        assertEquals(List.of("A"), g.folders("exported-worlds.json").stream().map(IxrevikFolder::getName).toList());

        out = g.run("worlds", "click 74 174", "click 213 168",
                "click 213 90", "key 259", "type x", "click 213 144", "click 213 196", "text");
        assertTrue(out.contains("toast: Import failed | NoSuchFileException"), out);
        assertEquals(List.of("A"), g.folders("worlds.json").stream().map(IxrevikFolder::getName).toList());
        assertTrue(strings(frames(out).get(0)).contains("All Worlds"));
    }
}
