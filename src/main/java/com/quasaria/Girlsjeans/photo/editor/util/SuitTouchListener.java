package com.quasaria.Girlsjeans.photo.editor.util;

/** Drags and pinch-zooms the photo under the suit on the home screen, as MultiTouchListener does. */
public class SuitTouchListener extends MultiTouchListener {
}
