package com.quasaria.Girlsjeans.photo.editor.model;

/**
 * Holds a single int set once in the constructor.
 */
public class ShaderItem {

    int ShaderListImage;

    public ShaderItem(int shadelist) {
        this.ShaderListImage = shadelist;

    }

    public int getShadeImage() {
        return ShaderListImage;
    }
}
