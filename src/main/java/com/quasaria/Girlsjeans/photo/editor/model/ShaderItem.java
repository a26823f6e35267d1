/*
 * Wraps a single int shader image value, set in the constructor and returned by getShadeImage.
 */
package com.quasaria.Girlsjeans.photo.editor.model;

public class ShaderItem {

    int shaderImage;

    public ShaderItem(int shaderImage) {
        this.shaderImage = shaderImage;

    }

    public int getShadeImage() {
        return shaderImage;
    }
}
