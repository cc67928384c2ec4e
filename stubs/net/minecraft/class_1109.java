/*
 * Stand-in for the game's positioned sound instance: a sound and a pitch.
 */
package net.minecraft;

public class class_1109 {

    private final class_3417 sound;
    private final float pitch;

    private class_1109(class_3417 sound, float pitch) {
        this.sound = sound;
        this.pitch = pitch;
    }

    /** A user-interface sound with this pitch. */
    public static class_1109 method_47978(class_3417 sound, float pitch) {
        return new class_1109(sound, pitch);
    }

    public class_3417 getSound() { return sound; }

    public float getPitch() { return pitch; }
}
