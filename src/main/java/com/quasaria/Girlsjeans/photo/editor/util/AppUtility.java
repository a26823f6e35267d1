package com.quasaria.Girlsjeans.photo.editor.util;

/**
 * This holds a name, not a path: it has no separator.
 */
public class AppUtility {
    /** The folder under Pictures where the finished pictures are saved. */
    public static final String photodir = "PhotoEditor";
}
