/*
 * Stand-in for the game client's main loop: reads one command a line (a piped script or a
 * person typing), acts on the screen open at that moment and draws a 427x240 frame after it.
 */
package net.minecraft;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Locale;

import javax.imageio.ImageIO;

/**
 * Unlike the game, which redraws on every tick, this loop draws a frame only at start, after a
 * failed command and after each command other than quit, text, shot and unknown ones. Input goes
 * to the open screen directly.
 */
public final class ClientCommands {

    private static final long WINDOW_HANDLE = 1L;

    private final class_310 client;
    private class_332 frame;
    private int mouseX = -1;
    private int mouseY = -1;

    private ClientCommands(class_310 client) {
        this.client = client;
    }

    /** Starts the client for this game directory, no screen open, and runs the commands in {@code in}. */
    public static void run(Path gameDir, InputStream in) throws IOException {
        ClientCommands loop = new ClientCommands(new class_310(gameDir));
        loop.render();
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        for (String line; (line = reader.readLine()) != null; System.out.flush()) {
            if (line.isBlank() || line.strip().startsWith("#")) continue;
            try {
                if (!loop.execute(line.stripLeading())) break;
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    loop.render(); // the failed command may still have changed the screen
                } catch (Exception again) {
                    again.printStackTrace();
                }
            }
        }
        System.out.flush();
    }

    /** Runs one command; false for "quit". */
    private boolean execute(String line) throws IOException {
        int space = line.indexOf(' ');
        String command = (space < 0 ? line : line.substring(0, space)).toLowerCase(Locale.ROOT);
        String rest = space < 0 ? "" : line.substring(space + 1);
        String[] args = rest.isBlank() ? new String[0] : rest.strip().split("\\s+");
        class_437 screen = client.field_1755;
        switch (command) {
            case "quit" -> {
                return false;
            }
            case "text" -> {
                System.out.println("text:");
                for (class_332.DrawnText t : frame.getDrawnTexts()) System.out.println(t.x() + "," + t.y() + ": " + t.text());
                return true;
            }
            case "shot" -> {
                Path file = Path.of(rest.strip());
                if (file.getParent() != null) Files.createDirectories(file.getParent());
                if (!ImageIO.write(frame.getImage(), "png", file.toFile())) throw new IOException("no PNG writer");
                System.out.println("shot: " + rest.strip());
                return true;
            }
            case "worlds" -> client.method_1507(new class_526(screen));
            case "servers" -> client.method_1507(new class_500(screen));
            case "click", "rclick" -> {
                moveMouse(args);
                // Only the press is sent. The game's mouse handler also calls the screen's release
                // method when the button comes up, which never happens here.
                if (screen != null) screen.method_25402(mouseX, mouseY, command.equals("click") ? 0 : 1);
            }
            case "move" -> moveMouse(args);
            case "scroll" -> {
                moveMouse(args);
                double amount = Double.parseDouble(args[2]);
                if (screen != null) screen.method_25401(mouseX, mouseY, 0, amount);
            }
            case "type" -> rest.codePoints().forEach(cp -> client.keyboard.onChar(WINDOW_HANDLE, cp, 0));
            case "key" -> client.keyboard.onKey(WINDOW_HANDLE, Integer.parseInt(args[0]), 0, class_309.ACTION_PRESS, 0);
            default -> {
                System.out.println("unknown command: " + line.strip());
                return true;
            }
        }
        render();
        return true;
    }

    private void moveMouse(String[] args) {
        if (args.length < 2) throw new IllegalArgumentException("expected X Y, got " + args.length + " argument(s)");
        mouseX = Integer.parseInt(args[0]);
        mouseY = Integer.parseInt(args[1]);
    }

    /** Draws the open screen, if any, into a new frame. */
    private void render() {
        class_310.Window window = client.method_22683();
        frame = new class_332(window.method_4486(), window.method_4502());
        class_437 screen = client.field_1755;
        try {
            if (screen != null) screen.method_25394(frame, mouseX, mouseY, 0f);
        } finally {
            frame.finishFrame();
        }
    }
}
