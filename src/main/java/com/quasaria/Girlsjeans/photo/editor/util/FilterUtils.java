// SKELETON: signatures only, replaced by the real class.
package com.quasaria.Girlsjeans.photo.editor.util;

public class FilterUtils {
    public static class FilterBean {
        public String getName() { return ""; }
    }
}
