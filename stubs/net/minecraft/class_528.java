/*
 * Stand-in for the game's world list: a row for each world under <game dir>/saves whose name
 * contains the search text; a click goes to the row under the mouse.
 */
package net.minecraft;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.stream.Stream;

public class class_528 extends class_339 {

    private final class_526 field_3237;
    private final List<class_34> levels;
    private final List<class_7414> entries = new ArrayList<>();
    private String search = "";
    private class_7414 selected;
    private int scroll;

    public class_528(class_526 screen, class_310 client, int x, int y, int width, int height) {
        super(x, y, width, height, class_2561.method_43473());
        this.field_3237 = screen;
        this.levels = readLevels(client.getGameDir().resolve("saves"));
        method_44677("");
    }

    /** The save folders, sorted by name ignoring case. */
    private static List<class_34> readLevels(Path saves) {
        if (!Files.isDirectory(saves)) return new ArrayList<>();
        try (Stream<Path> dirs = Files.list(saves)) {
            return new ArrayList<>(dirs.filter(Files::isDirectory)
                    .map(p -> p.getFileName().toString())
                    .sorted(String.CASE_INSENSITIVE_ORDER.thenComparing(Comparator.naturalOrder()))
                    .map(class_34::new)
                    .toList());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void method_44677(String search) {
        this.search = search;
        method_43454(search, levels);
    }

    public String getSearch() { return search; }

    /** Rebuilds the rows from these levels, keeping those whose name contains the search. */
    public void method_43454(String search, List<class_34> levels) {
        String needle = search.toLowerCase(Locale.ROOT);
        String selectedName = selected instanceof class_4272 row ? row.getLevel().method_248() : null;
        entries.clear();
        selected = null;
        for (class_34 level : levels) {
            if (!level.method_248().toLowerCase(Locale.ROOT).contains(needle)) continue;
            class_4272 row = new class_4272(this, field_3237, level);
            entries.add(row);
            if (level.method_248().equals(selectedName)) selected = row;
        }
    }

    /** The live list of rows. */
    public List<class_7414> method_25396() { return entries; }

    public class_7414 getSelected() { return selected; }

    public void setSelected(class_7414 entry) { selected = entry; }

    @Override
    protected void method_48579(class_332 ctx, int mouseX, int mouseY, float delta) {
        scroll = ListRows.clampScroll(this, entries.size(), scroll);
        ListRows.draw(ctx, this, entries, selected, scroll, mouseX, mouseY);
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        class_7414 row = ListRows.rowAt(this, entries, scroll, mouseX, mouseY);
        return row != null && row.method_25402(mouseX, mouseY, button);
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontal, double vertical) {
        if (!method_25405(mouseX, mouseY)) return false;
        scroll = ListRows.clampScroll(this, entries.size(), (int) (scroll - vertical * ListRows.ROW_HEIGHT / 2));
        return true;
    }

    @Override
    protected void method_47399(class_6382 output) {}

    /** A row of the world list. */
    public abstract static class class_7414 implements ListRows.Row {

        @Override
        public boolean method_25402(double mouseX, double mouseY, int button) { return false; }
    }

    /** A world's row: its name; a left click selects it. */
    public static class class_4272 extends class_7414 {

        private final class_528 list;
        private final class_526 field_19137;
        private final class_34 level;

        public class_4272(class_528 list, class_526 screen, class_34 level) {
            this.list = list;
            this.field_19137 = screen;
            this.level = level;
        }

        public class_34 getLevel() { return level; }

        @Override
        public void renderRow(class_332 ctx, int x, int y, int width, int mouseX, int mouseY) {
            ctx.method_27535(field_19137.field_22793, class_2561.method_43470(level.method_248()), x + 4, y + 7, 0xFFFFFF);
        }

        @Override
        public boolean method_25402(double mouseX, double mouseY, int button) {
            if (button != 0) return false;
            list.setSelected(this);
            return true;
        }
    }
}
