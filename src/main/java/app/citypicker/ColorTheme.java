/*
 * Holds app colors as static ints parsed from hex strings when the class is initialized;
 * CityPicker reads colorSelectedText and colorBlack to highlight and reset its grid buttons.
 */
package app.citypicker;

import android.graphics.Color;

public class ColorTheme {
    /**
     * colorPrimary and colorMaroon hold the same value, as do colorWhite and colorSelectedText;
     * none of these fields is final, so assigning one changes it for every reader.
     */
    public static int colorPrimary = Color.parseColor("#9f2639");
    public static int colorWhite = Color.parseColor("#FFFFFF");
    public static int colorSelectedText = Color.parseColor("#FFFFFF");
    public static int colorRed = Color.parseColor("#FF0000");
    public static int colorBlack = Color.parseColor("#000000");
    public static int colorGray = Color.parseColor("#797979");
    public static int colorGold = Color.parseColor("#c69d65");
    public static int colorPinkLight = Color.parseColor("#f1cfcf");
    public static int colorLightGray = Color.parseColor("#eaeaea");
    public static int colorBrown = Color.parseColor("#a47b46");
    public static int colorMaroon = Color.parseColor("#9f2639");
    public static int colorCream = Color.parseColor("#f4ecbd");
    public static int colorOffWhite = Color.parseColor("#F5F5F5");
    public static int colorPaleYellow = Color.parseColor("#f0eec9");
    public static int colorBronze = Color.parseColor("#b07d41");
} // end colors
