package com.quasaria.Girlsjeans.photo.editor.model;

/**
 * Pairs a display name with an image value; the constructor takes the name first, then the image,
 * the reverse of the field order.
 */
public class Item {

    int birdListImage;
    String birdListName;

    public Item(String birdname, int birdimg) {
        this.birdListImage = birdimg;
        this.birdListName = birdname;
    }

    public String getbirdName() {
        return birdListName;
    }

    public int getbirdImage() {
        return birdListImage;
    }
}
