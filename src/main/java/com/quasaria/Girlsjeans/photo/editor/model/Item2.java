/*
 * Bundles two colour strings with one int image value, all set by the constructor and read back
 * through getters, with no setters; arguments go in as colour1, colour2, then image.
 */
package com.quasaria.Girlsjeans.photo.editor.model;

public class Item2 {

    int gradListImage;
    String color1;
    String color2;

  public Item2(String color1, String color2, int gradImage) {
        this.gradListImage = gradImage;
        this.color1 = color1;
        this.color2 = color2;


    }


  public String getcolor1() {
        return color1;
    }

    /**
     * Returns the int passed as gradImage to the constructor.
     */
    public int getImage() {
        return gradListImage;
    }

  public String getcolor2() {
        return color2;
    }

}
