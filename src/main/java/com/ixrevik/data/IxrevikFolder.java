package com.ixrevik.data;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * One folder of worlds or servers. Gson reads and writes it field by field, so the JSON files
 * hold exactly these fields.
 */
public class IxrevikFolder {

    private final String id;
    private String name;
    /** RGB with no alpha byte; the drawing code ORs in full opacity. */
    private int color;
    /** null for a top-level folder. */
    private final String parentId;
    /** Item id such as "minecraft:book", or null for no icon. */
    private String icon;
    /** World save-folder names or server addresses. */
    private final List<String> entryIds = new ArrayList<>();

    public IxrevikFolder(String name, int color) {
        this(name, color, null);
    }

    public IxrevikFolder(String name, int color, String parentId) {
        this.id = UUID.randomUUID().toString();
        this.name = name;
        this.color = color;
        this.parentId = parentId;
    }

    public String getId() { return id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public int getColor() { return color; }
    public void setColor(int color) { this.color = color; }
    public String getParentId() { return parentId; }
    public String getIcon() { return icon; }
    public void setIcon(String icon) { this.icon = icon; }
    public List<String> getEntryIds() { return entryIds; }

    public void addEntry(String entryId) { entryIds.add(entryId); }

    public void removeEntry(String entryId) { entryIds.remove(entryId); }
}
