package com.quasaria.Girlsjeans.photo.editor.util;

/** The move-and-zoom tool of the cut and erase screens: the same gestures as MultiTouchListener. */
public class ZoomMultiTouchListener extends MultiTouchListener {
}
