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

public class class_528 extends RowList<class_528.class_7414> {

    private final class_526 field_3237;
    private final List<class_34> levels;

    public class_528(class_526 screen, class_310 client, int x, int y, int width, int height) {
        super(x, y, width, height);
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

    /** Sets the search text and shows the worlds that match it. */
    public void method_44677(String search) {
        method_43454(search, levels);
    }

    /** Rebuilds the rows from these levels, keeping those whose name contains the search. */
    public void method_43454(String search, List<class_34> levels) {
        String needle = search.toLowerCase(Locale.ROOT);
        List<class_7414> rows = new ArrayList<>();
        for (class_34 level : levels) {
            if (level.method_248().toLowerCase(Locale.ROOT).contains(needle)) rows.add(new class_4272(this, field_3237, level));
        }
        setRows(rows);
    }

    /** Declared here as well as in RowList, since the mod's mixin injects into this class's own. */
    @Override
    protected void method_48579(class_332 ctx, int mouseX, int mouseY, float delta) {
        super.method_48579(ctx, mouseX, mouseY, delta);
    }

    /** A row of the world list. */
    public abstract static class class_7414 implements RowList.Row {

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

        @Override
        public String key() { return level.method_248(); }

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
