/*
 * Holds a single drag state in static fields shared by every caller: startDrag records the entry
 * and sets the current position to the start point, updateDrag moves the current position, and
 * endDrag clears the entry and the flag.
 */
package com.ixrevik.widget;

/** Manages drag-and-drop state during folder entry drag operations. */
public final class DragDropHandler {
    private static String draggingEntry = null;
    private static boolean isDragging = false;
    private static int dragStartX, dragStartY;
    private static int currentX, currentY;

    public static void startDrag(String entryId, int x, int y) {
        draggingEntry = entryId;
        isDragging = true;
        dragStartX = x;
        dragStartY = y;
        currentX = x;
        currentY = y;
    }

    public static void updateDrag(int x, int y) {
        currentX = x;
        currentY = y;
    }

    /**
     * Coordinates keep their last values here, so readers check isDragging before using them.
     */
    public static void endDrag() {
        draggingEntry = null;
        isDragging = false;
    }

    public static boolean isDragging() { return isDragging; }
    public static String getDraggingEntry() { return draggingEntry; }
    public static int getCurrentX() { return currentX; }
    public static int getCurrentY() { return currentY; }
}
