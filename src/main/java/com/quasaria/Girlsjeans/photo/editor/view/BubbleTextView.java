// SKELETON: signatures only, replaced by the real class.
package com.quasaria.Girlsjeans.photo.editor.view;

public class BubbleTextView {
    public static float previewsize;
}
