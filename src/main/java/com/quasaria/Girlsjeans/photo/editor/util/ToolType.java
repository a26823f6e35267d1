package com.quasaria.Girlsjeans.photo.editor.util;

/** The kinds of editing tool that FilterTool lists. */
public enum ToolType {
    /**
     * Reordering changes each constant's ordinal and the order values() returns.
     */
    FILTER, SETWALL, BRUSH, ADJUST, OVERLAY, TEXT
}
