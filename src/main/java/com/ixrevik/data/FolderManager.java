/*
 * Holds the world and server folder lists in one shared singleton and keeps each list in step with
 * its JSON file. init sets both file paths and loads them, so it must run before any save, because
 * the save paths are null until then. Methods that add or remove folders save the affected list
 * right away. Code that edits a folder returned by a getter must call saveWorlds or saveServers
 * itself. Export writes a list to any path, and import reads one back, either replacing the list
 * or merging it by folder ID, and then saves it.
 */
package com.ixrevik.data;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.ixrevik.IxrevikMod;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Type;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import net.fabricmc.loader.api.FabricLoader;

/**
 * Manages two independent folder sets — one for worlds (singleplayer) and one
 * for servers (multiplayer). Each set persists to its own JSON file:
 *   config/ixrevik/worlds.json
 *   config/ixrevik/servers.json
 */
public class FolderManager {

    /**
     * Built eagerly when the class loads; getInstance always returns this one object, so every
     * screen shares the same lists.
     */
    private static final FolderManager INSTANCE = new FolderManager();
    /**
     * Pretty printing writes multi-line, readable files, and this one instance serves load, save,
     * import and export.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final String CONFIG_DIR = "ixrevik";

    /**
     * Final and never reassigned: the getters hand out these live lists, so load and import clear
     * and refill them in place instead of replacing them.
     */
    private final List<IxrevikFolder> worldFolders  = new ArrayList<>();
    private final List<IxrevikFolder> serverFolders = new ArrayList<>();

    /**
     * Null until init runs.
     */
    private Path worldsPath;
    private Path serversPath;

    private FolderManager() {}

    public static FolderManager getInstance() { return INSTANCE; }

    // -------------------------------------------------------------------------
    // Init
    // -------------------------------------------------------------------------

    public void init() {
        Path base = FabricLoader.getInstance().getConfigDir().resolve(CONFIG_DIR);
        worldsPath  = base.resolve("worlds.json");
        serversPath = base.resolve("servers.json");
        // Must follow the path assignments, because load reads the fields they set.
        loadAll();
    }

    // -------------------------------------------------------------------------
    // Export / Import
    // -------------------------------------------------------------------------

    /** Returns Ixrevik's config directory. */
    public Path getConfigBase() {
        // Resolved again on every call instead of cached, so it works even before init.
        return FabricLoader.getInstance().getConfigDir().resolve(CONFIG_DIR);
    }

    /** Returns the default export path for world folders. */
    public Path getDefaultWorldsExportPath() {
        return getConfigBase().resolve("exported-worlds.json");
    }

    /** Returns the default export path for server folders. */
    public Path getDefaultServersExportPath() {
        return getConfigBase().resolve("exported-servers.json");
    }

    /** Exports world folders to a JSON file. */
    public void exportWorlds(Path dest) throws IOException {
        // Creates the parent directories first, so exporting into a new folder works; unlike the
        // private save, an IOException here reaches the caller.
        Files.createDirectories(dest.getParent());
        try (Writer w = Files.newBufferedWriter(dest)) {
            GSON.toJson(worldFolders, w);
        }
    }

    /** Exports server folders to a JSON file. */
    public void exportServers(Path dest) throws IOException {
        Files.createDirectories(dest.getParent());
        try (Writer w = Files.newBufferedWriter(dest)) {
            GSON.toJson(serverFolders, w);
        }
    }

    /**
     * Imports world folders from a JSON file.
     * @param src source file
     * @param replace if true, clears existing data; if false, merges (skips duplicate entry IDs)
     */
    public void importWorlds(Path src, boolean replace) throws IOException {
        // The file is read and parsed completely before the current list is touched, so a read or
        // parse failure leaves the list unchanged.
        List<IxrevikFolder> loaded = readFolderList(src);
        if (replace) {
            // Replacing with an empty file clears every world folder, because readFolderList
            // returns an empty list for it.
            worldFolders.clear();
            worldFolders.addAll(loaded);
        } else {
            mergeFolderLists(worldFolders, loaded);
        }
        saveWorlds();
    }

    /**
     * Imports server folders from a JSON file.
     * @param src source file
     * @param replace if true, clears existing data; if false, merges (skips duplicate entry IDs)
     */
    public void importServers(Path src, boolean replace) throws IOException {
        // Same flow as importWorlds, applied to the server list and servers.json.
        List<IxrevikFolder> loaded = readFolderList(src);
        if (replace) {
            serverFolders.clear();
            serverFolders.addAll(loaded);
        } else {
            mergeFolderLists(serverFolders, loaded);
        }
        saveServers();
    }

    private static List<IxrevikFolder> readFolderList(Path src) throws IOException {
        try (Reader r = Files.newBufferedReader(src)) {
            // The TypeToken subclass keeps the generic element type, so Gson builds IxrevikFolder
            // objects instead of maps.
            Type listType = new TypeToken<List<IxrevikFolder>>() {}.getType();
            List<IxrevikFolder> loaded = GSON.fromJson(r, listType);
            // A null result, which Gson gives for empty input, becomes an empty list; the copy
            // gives callers a mutable ArrayList.
            return loaded != null ? new ArrayList<>(loaded) : new ArrayList<>();
        }
    }

    /** Merges source folders into target. If a folder ID already exists, new entry IDs are appended; duplicates are skipped. */
    private static void mergeFolderLists(List<IxrevikFolder> target, List<IxrevikFolder> source) {
        // Example: target holds folder A with entries [x], and source holds A with [x, y] and B
        // with [z]. A gains y, x is skipped, and B is appended whole. A matched folder keeps all
        // of its own fields except the merged entries.
        for (IxrevikFolder src : source) {
            // Each source folder is matched by a linear search on ID; a folder appended earlier in
            // this loop is found as well, so two source folders that share an ID merge into one.
            Optional<IxrevikFolder> existing = target.stream()
                    .filter(f -> f.getId().equals(src.getId()))
                    .findFirst();
            if (existing.isPresent()) {
                IxrevikFolder exist = existing.get();
                for (String entryId : src.getEntryIds()) {
                    // The contains check also sees entries added earlier in this loop, so an ID
                    // repeated inside one source folder is added once.
                    if (!exist.getEntryIds().contains(entryId))
                        exist.addEntry(entryId);
                }
            } else {
                // The source object itself is added, not a copy.
                target.add(src);
            }
        }
    }

    // -------------------------------------------------------------------------
    // Worlds (singleplayer)
    // -------------------------------------------------------------------------

    /** Returns world folders; same as getWorldFolders(). */
    public List<IxrevikFolder> getFolders() { return worldFolders; }
    /**
     * Returns the live list, the same one getFolders returns; adding or removing through it is not
     * saved until saveWorlds runs.
     */
    public List<IxrevikFolder> getWorldFolders() { return worldFolders; }

    /**
     * A null parentId selects top-level folders, those with a null parent; any other value matches
     * only direct children, not deeper ones. The result is a new list, so adding to it or removing
     * from it does not change the stored list.
     */
    public List<IxrevikFolder> getWorldFoldersByParent(String parentId) {
        return worldFolders.stream()
            .filter(f -> (parentId == null && f.getParentId() == null) ||
                         (parentId != null && parentId.equals(f.getParentId())))
            .collect(Collectors.toList());
    }

    /**
     * Searches world folders only and returns the first folder with that ID; server folders need
     * findServerFolderById.
     */
    public Optional<IxrevikFolder> findById(String id) {
        return worldFolders.stream().filter(f -> f.getId().equals(id)).findFirst();
    }

    /**
     * Appends without checking for an existing ID, then writes worlds.json at once.
     */
    public void addFolder(IxrevikFolder folder) {
        worldFolders.add(folder);
        saveWorlds();
    }

    public void removeFolder(String id) {
        // Removes every folder with a matching ID; folders whose parent is that ID stay in the
        // list.
        worldFolders.removeIf(f -> f.getId().equals(id));
        saveWorlds();
    }

    public void saveWorlds() {
        save(worldsPath, worldFolders, "worlds.json");
    }

    // -------------------------------------------------------------------------
    // Servers (multiplayer)
    // -------------------------------------------------------------------------

    public List<IxrevikFolder> getServerFolders() { return serverFolders; }

    /**
     * Same parent rule as getWorldFoldersByParent, applied to the server list.
     */
    public List<IxrevikFolder> getServerFoldersByParent(String parentId) {
        return serverFolders.stream()
            .filter(f -> (parentId == null && f.getParentId() == null) ||
                         (parentId != null && parentId.equals(f.getParentId())))
            .collect(Collectors.toList());
    }

    public Optional<IxrevikFolder> findServerFolderById(String id) {
        return serverFolders.stream().filter(f -> f.getId().equals(id)).findFirst();
    }

    public void addServerFolder(IxrevikFolder folder) {
        serverFolders.add(folder);
        saveServers();
    }

    public void removeServerFolder(String id) {
        serverFolders.removeIf(f -> f.getId().equals(id));
        saveServers();
    }

    public void saveServers() {
        save(serversPath, serverFolders, "servers.json");
    }

    // -------------------------------------------------------------------------
    // I/O
    // -------------------------------------------------------------------------

    private void loadAll() {
        load(worldsPath,  worldFolders,  "worlds.json");
        load(serversPath, serverFolders, "servers.json");
    }

    /**
     * A missing file leaves the target as it is and is logged at info level, not as an error.
     */
    private void load(Path path, List<IxrevikFolder> target, String label) {
        if (!Files.exists(path)) {
            IxrevikMod.LOGGER.info("No {} found, starting fresh.", label);
            return;
        }
        try (Reader r = Files.newBufferedReader(path)) {
            Type listType = new TypeToken<List<IxrevikFolder>>(){}.getType();
            List<IxrevikFolder> loaded = GSON.fromJson(r, listType);
            // If the file parses to null, as empty input does, the target keeps what it holds;
            // clear runs only when a real list was read.
            if (loaded != null) {
                target.clear();
                target.addAll(loaded);
            }
            IxrevikMod.LOGGER.info("Loaded {} folder(s) from {}", target.size(), label);
        } catch (IOException | JsonParseException e) {
            // Read and parse errors are logged and swallowed so startup goes on; parsing ends
            // before clear, so the list is left as it was.
            IxrevikMod.LOGGER.error("Failed to load {}", label, e);
        }
    }

    /** Saves world folders. */
    public void save() { saveWorlds(); }

    /**
     * Failures are logged, not thrown, so callers such as addFolder cannot tell whether the write
     * succeeded.
     */
    private void save(Path path, List<IxrevikFolder> data, String label) {
        try {
            Files.createDirectories(path.getParent());
            // newBufferedWriter truncates an existing file, so the file always holds the whole
            // current list.
            try (Writer w = Files.newBufferedWriter(path)) {
                GSON.toJson(data, w);
            }
        } catch (IOException e) {
            IxrevikMod.LOGGER.error("Failed to save {}", label, e);
        }
    }
}
