package com.ixrevik.data;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The rules of FolderManager's files that the backup and the saved folders rest on. */
class FolderManagerTest {

    @TempDir Path dir;
    private final FolderManager fm = FolderManager.getInstance();

    @BeforeEach
    void emptyManager() throws Exception {
        FabricLoader.getInstance().setGameDir(dir);
        fm.init();
        Path empty = Files.writeString(dir.resolve("empty.json"), "[]");
        fm.importWorlds(empty, true);
        fm.importServers(empty, true);
    }

    @Test
    void mergeAppendsMissingEntriesOnceAndAddsMissingFolders() throws Exception {
        IxrevikFolder a = new IxrevikFolder("A", 0x3498DB);
        a.addEntry("Alpha");
        a.addEntry("Gamma");
        IxrevikFolder c = new IxrevikFolder("C", 0xE74C3C);
        fm.addFolder(a);
        fm.addFolder(c);
        Path backup = fm.getDefaultWorldsExportPath();
        fm.exportWorlds(backup);

        a.removeEntry("Gamma");
        a.addEntry("Beta");
        fm.removeFolder(c.getId());
        fm.addFolder(new IxrevikFolder("B", 1));
        fm.importWorlds(backup, false);

        assertEquals(List.of("A", "B", "C"), fm.getWorldFolders().stream().map(IxrevikFolder::getName).toList());
        assertEquals(List.of("Alpha", "Beta", "Gamma"), fm.findById(a.getId()).orElseThrow().getEntryIds());
    }

    @Test
    void replaceDropsFoldersTheFileLacks() throws Exception {
        fm.addServerFolder(new IxrevikFolder("Old", 1));
        Path backup = dir.resolve("servers-backup.json");
        fm.exportServers(backup);
        fm.addServerFolder(new IxrevikFolder("New", 2));

        fm.importServers(backup, true);

        assertEquals(List.of("Old"), fm.getServerFolders().stream().map(IxrevikFolder::getName).toList());
        assertEquals(0, fm.getWorldFolders().size());
    }

    @Test
    void importOfMissingFileThrowsAndKeepsFolders() {
        fm.addFolder(new IxrevikFolder("Kept", 1));
        assertThrows(NoSuchFileException.class, () -> fm.importWorlds(dir.resolve("missing.json"), true));
        assertEquals(1, fm.getWorldFolders().size());
    }

    @Test
    void savedFoldersAreLoadedBackWithEveryField() throws Exception {
        IxrevikFolder parent = new IxrevikFolder("Parent", 0x2ECC71);
        IxrevikFolder child = new IxrevikFolder("Child", 0x9B59B6, parent.getId());
        child.setIcon("minecraft:book");
        child.addEntry("Alpha");
        fm.addFolder(parent);
        fm.addFolder(child);

        fm.getWorldFolders().clear();
        fm.init();

        IxrevikFolder loaded = fm.findById(child.getId()).orElseThrow();
        assertEquals(List.of("Child", 0x9B59B6, parent.getId(), "minecraft:book", List.of("Alpha")),
                List.of(loaded.getName(), loaded.getColor(), loaded.getParentId(), loaded.getIcon(),
                        loaded.getEntryIds()));
        assertEquals(List.of(parent.getId()),
                fm.getWorldFoldersByParent(null).stream().map(IxrevikFolder::getId).toList());
    }
}
