package com.quasaria.Girlsjeans.photo.editor.model;

/**
 * Pairs a colour string with an image value; the constructor takes the colour first, then the
 * image, the reverse of the field order.
 */
public class Item {

    int image;
    String color;

    public Item(String color, int image) {
        this.image = image;
        this.color = color;
    }

    public String getColor() {
        return color;
    }

    public int getImage() {
        return image;
    }
}
