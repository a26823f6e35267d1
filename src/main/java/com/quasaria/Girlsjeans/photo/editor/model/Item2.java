package com.quasaria.Girlsjeans.photo.editor.model;

public class Item2 {

    int gradListImage;
    String colorList1;
    String colorList2;

  /**
   * The two color strings are stored as given, with no parsing or null check; the int comes last.
   */
  public Item2(String color1, String color2, int grdlist) {
        this.gradListImage = grdlist;
        this.colorList1 = color1;
        this.colorList2 = color2;


    }


  public String getcolor1() {
        return colorList1;
    }

    /**
     * Returns the int passed as grdlist to the constructor.
     */
    public int getbirdImage() {
        return gradListImage;
    }

  public String getcolor2() {
        return colorList2;
    }

}
