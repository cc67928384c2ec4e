/*
 * Stand-in for the game's draw context: paints one frame into an ARGB image and keeps every
 * string it draws, with its position, in draw order. Tooltips are drawn when the frame ends.
 */
package net.minecraft;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.List;

/**
 * Unlike the game's draw context, which sends shapes and glyphs to the GPU, this one paints
 * straight into an in-memory image. Glyphs come from the JVM's monospaced font or, where that
 * fails, one solid 5x7 block per non-space character. The recorded strings exist only here, for
 * callers to read back.
 */
public class class_332 {

    /** One drawn string: its top-left position and its text. */
    public record DrawnText(int x, int y, String text) {}

    private static Boolean fontsWork;

    private final BufferedImage image;
    private final List<DrawnText> texts = new ArrayList<>();
    private final Deque<int[]> scissors = new ArrayDeque<>();
    private Runnable pendingTooltip;

    public class_332(int width, int height) {
        image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        fillRaw(0, 0, width, height, 0xFF000000, false);
    }

    public int method_51421() { return image.getWidth(); }

    public int method_51443() { return image.getHeight(); }

    public BufferedImage getImage() { return image; }

    public List<DrawnText> getDrawnTexts() { return Collections.unmodifiableList(texts); }

    // ---- Shapes ----

    public void method_25294(int x1, int y1, int x2, int y2, int argb) {
        fillRaw(x1, y1, x2, y2, argb, true);
    }

    public void method_25296(int x1, int y1, int x2, int y2, int top, int bottom) {
        int ya = Math.min(y1, y2), yb = Math.max(y1, y2);
        for (int y = ya; y < yb; y++) {
            float t = yb - ya <= 1 ? 0f : (float) (y - ya) / (yb - ya - 1);
            method_25294(x1, y, x2, y + 1, mix(top, bottom, t));
        }
    }

    public void method_49601(int x, int y, int width, int height, int argb) {
        method_25294(x, y, x + width, y + 1, argb);
        method_25294(x, y + height - 1, x + width, y + height, argb);
        method_25294(x, y + 1, x + 1, y + height - 1, argb);
        method_25294(x + width - 1, y + 1, x + width, y + height - 1, argb);
    }

    // ---- Scissor ----

    /** Pushes a clip rectangle (intersected with the current one). */
    public void method_44379(int x1, int y1, int x2, int y2) {
        int[] r = {Math.min(x1, x2), Math.min(y1, y2), Math.max(x1, x2), Math.max(y1, y2)};
        int[] top = scissors.peek();
        if (top != null) {
            r = new int[] {Math.max(r[0], top[0]), Math.max(r[1], top[1]),
                    Math.min(r[2], top[2]), Math.min(r[3], top[3])};
        }
        scissors.push(r);
    }

    public void method_44380() {
        scissors.poll();
    }

    // ---- Text ----

    public void method_27534(class_327 renderer, class_2561 text, int centreX, int y, int color) {
        String s = text.getString();
        drawString(s, centreX - renderer.method_1727(s) / 2, y, color);
    }

    public void method_27535(class_327 renderer, class_2561 text, int x, int y, int color) {
        drawString(text.getString(), x, y, color);
    }

    /** Draws the lines in a box at (x + 12, y - 12) once the rest of the frame is drawn. */
    public void method_51434(class_327 renderer, List<class_2561> lines, int x, int y) {
        List<String> strings = lines.stream().map(class_2561::getString).toList();
        pendingTooltip = () -> {
            int w = 0;
            for (String s : strings) w = Math.max(w, renderer.method_1727(s));
            int tx = x + 12, ty = y - 12, h = strings.size() * 10 - 1;
            method_25294(tx - 3, ty - 3, tx + w + 3, ty + h + 3, 0xF0100010);
            method_49601(tx - 3, ty - 3, w + 6, h + 6, 0xFF5000FF);
            for (int i = 0; i < strings.size(); i++) drawString(strings.get(i), tx, ty + i * 10, 0xFFFFFF);
        };
    }

    /** Ends the frame: draws the tooltip asked for during it, with no scissor. */
    public void finishFrame() {
        Runnable tooltip = pendingTooltip;
        pendingTooltip = null;
        scissors.clear();
        if (tooltip != null) tooltip.run();
    }

    // ---- Items ----

    /** A 16x16 square coloured from the item id; also records "[item <id>]" at (x, y). */
    public void method_51427(class_1799 stack, int x, int y) {
        class_1792 item = stack.getItem();
        // An item whose corner lies outside the scissor is skipped whole. Any other item is shown
        // as a flat square coloured from its id's hash, rather than the game's item model.
        if (item == null || item == class_1802.field_8162 || !insideScissor(x, y)) return;
        String id = item.getId().toString();
        method_25294(x, y, x + 16, y + 16, 0xFF000000 | (id.hashCode() & 0xFFFFFF) | 0x404040);
        method_49601(x, y, 16, 16, 0xFF000000);
        texts.add(new DrawnText(x, y, "[item " + id + "]"));
    }

    // ---- Pixels ----

    private void drawString(String s, int x, int y, int color) {
        // A string whose top-left corner lies outside the scissor is dropped whole, and one that
        // starts inside is recorded in full even if part of it is cut off. The game's scissor
        // clips per pixel instead.
        if (s.isEmpty() || !insideScissor(x, y)) return;
        texts.add(new DrawnText(x, y, s));
        int argb = (color >>> 24) == 0 ? color | 0xFF000000 : color;
        int[] clip = clipRect();
        if (clip[0] >= clip[2] || clip[1] >= clip[3]) return;
        int[] cps = s.codePoints().toArray();
        if (fontsWork()) {
            Graphics2D g = image.createGraphics();
            try {
                g.setClip(clip[0], clip[1], clip[2] - clip[0], clip[3] - clip[1]);
                g.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 9));
                g.setColor(new Color(argb, true));
                for (int i = 0; i < cps.length; i++) {
                    g.drawString(new String(cps, i, 1), x + i * class_327.CHAR_WIDTH, y + 7);
                }
            } finally {
                g.dispose();
            }
        } else {
            for (int i = 0; i < cps.length; i++) {
                if (!Character.isWhitespace(cps[i])) {
                    int gx = x + i * class_327.CHAR_WIDTH;
                    method_25294(gx, y + 1, gx + 5, y + 8, argb);
                }
            }
        }
    }

    private static synchronized boolean fontsWork() {
        if (fontsWork == null) {
            if (System.getProperty("java.awt.headless") == null) System.setProperty("java.awt.headless", "true");
            try {
                Graphics2D g = new BufferedImage(8, 8, BufferedImage.TYPE_INT_ARGB).createGraphics();
                g.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 9));
                g.drawString("A", 0, 7);
                g.dispose();
                fontsWork = true;
            } catch (Throwable t) {
                fontsWork = false;
            }
        }
        return fontsWork;
    }

    private boolean insideScissor(int x, int y) {
        int[] r = scissors.peek();
        return r == null || (x >= r[0] && x < r[2] && y >= r[1] && y < r[3]);
    }

    /** The current scissor, or the whole image, cut to the image. */
    private int[] clipRect() {
        int[] r = scissors.peek();
        if (r == null) return new int[] {0, 0, image.getWidth(), image.getHeight()};
        return new int[] {Math.max(0, r[0]), Math.max(0, r[1]),
                Math.min(image.getWidth(), r[2]), Math.min(image.getHeight(), r[3])};
    }

    private void fillRaw(int x1, int y1, int x2, int y2, int argb, boolean clipped) {
        int[] clip = clipped ? clipRect() : new int[] {0, 0, image.getWidth(), image.getHeight()};
        int xa = Math.max(Math.min(x1, x2), clip[0]), xb = Math.min(Math.max(x1, x2), clip[2]);
        int ya = Math.max(Math.min(y1, y2), clip[1]), yb = Math.min(Math.max(y1, y2), clip[3]);
        int alpha = argb >>> 24;
        if (alpha == 0) return;
        for (int y = ya; y < yb; y++) {
            for (int x = xa; x < xb; x++) {
                image.setRGB(x, y, alpha == 255 ? argb : blend(image.getRGB(x, y), argb));
            }
        }
    }

    /** Source over destination; the frame is always opaque. */
    private static int blend(int dst, int src) {
        float a = (src >>> 24) / 255f;
        int r = 0xFF000000;
        for (int shift = 0; shift <= 16; shift += 8) {
            r |= Math.round((src >> shift & 0xFF) * a + (dst >> shift & 0xFF) * (1 - a)) << shift;
        }
        return r;
    }

    private static int mix(int a, int b, float t) {
        int r = 0;
        for (int shift = 0; shift <= 24; shift += 8) {
            int ca = a >>> shift & 0xFF, cb = b >>> shift & 0xFF;
            r |= Math.round(ca + (cb - ca) * t) << shift;
        }
        return r;
    }
}
