/*
 * Holds one set of reading display options that Gson maps to and from JSON under fixed key names.
 * Several getters repair out-of-range values on read and write the repaired value back into the
 * field, so a config loaded from partial JSON still yields usable numbers. areDifferent() compares
 * the raw fields, which lets callers decide whether a change is worth announcing.
 */
package com.qualerel.reader.reader.reader;

import com.google.gson.annotations.SerializedName;
import com.qualerel.readiumreader.UserSettings;

import java.util.Objects;

public class BookViewConfig {

    @SerializedName("brightness")
    private int brightness;

    @SerializedName("theme")
    private int theme;

    @SerializedName("fontSizePercent")
    private int fontSize;

    @SerializedName("pageMargins")
    private float pageMargins;

    @SerializedName("lineHeight")
    private float lineHeight;

    @SerializedName("wordSpacing")
    private float wordSpacing;

    @SerializedName("letterSpacing")
    private float letterSpacing;

    @SerializedName("fontFamily")
    private int fontFamily;

    @SerializedName("textAlign")
    private String textAlign;

    @SerializedName("scrollMode")
    private boolean scrollMode;

    public BookViewConfig() {
    }

    /**
     * Field-by-field copy; every field is a primitive or an immutable String, so nothing in the
     * copy can be changed through the original.
     */
    public BookViewConfig(BookViewConfig bookViewConfig) {
        brightness = bookViewConfig.brightness;
        theme = bookViewConfig.theme;
        fontSize = bookViewConfig.fontSize;
        pageMargins = bookViewConfig.pageMargins;
        lineHeight = bookViewConfig.lineHeight;
        wordSpacing = bookViewConfig.wordSpacing;
        letterSpacing = bookViewConfig.letterSpacing;
        fontFamily = bookViewConfig.fontFamily;
        textAlign = bookViewConfig.textAlign;
        scrollMode = bookViewConfig.scrollMode;
    }

    public void setBrightness(int brightness) {
        this.brightness = brightness;
    }

    public int getBrightness() {
        return brightness;
    }

    public void setTheme(int theme) {
        this.theme = theme;
    }

    public int getTheme() {
        return theme;
    }

    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
    }

    public int getFontSize() {
        // Zero, which is also what a missing fontSizePercent key leaves after Gson parsing, reads
        // back as 75, while the default built in AppStates sets 100 explicitly.
        if (fontSize == 0) {
            fontSize = 75;
        }
        return fontSize;
    }

    public float getPageMargins() {
        // Any margin below 0.5, including the zero of an unset field, is raised to 0.5; for
        // example, a stored 0.2 reads back as 0.5.
        if (pageMargins < 0.5f) {
            pageMargins = 0.5f;
        }
        return pageMargins;
    }

    public void setPageMargins(float pageMargins) {
        this.pageMargins = pageMargins;
    }

    public float getLineHeight() {
        if (lineHeight < 1f) {
            lineHeight = 1f;
        }
        return lineHeight;
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
    }

    public float getWordSpacing() {
        if (wordSpacing < 0f) {
            wordSpacing = 0f;
        }
        return wordSpacing;
    }

    public void setWordSpacing(float wordSpacing) {
        this.wordSpacing = wordSpacing;
    }

    public float getLetterSpacing() {
        if (letterSpacing < 0f) {
            letterSpacing = 0f;
        }
        return letterSpacing;
    }

    public void setLetterSpacing(float letterSpacing) {
        this.letterSpacing = letterSpacing;
    }

    public int getFontFamily() {
        // Used as an index into UserSettings.FONT_FAMILY_VALUES, so both negatives and indexes
        // past its end fall back to 0; with three entries, a stored 5 reads as 0.
        if (fontFamily < 0) {
            fontFamily = 0;
        }
        if (fontFamily >= UserSettings.FONT_FAMILY_VALUES.size()) {
            fontFamily = 0;
        }
        return fontFamily;
    }

    public void setFontFamily(int fontFamily) {
        this.fontFamily = fontFamily;
    }

    public String getTextAlign() {
        // A null value or any string not found in UserSettings.ALIGN_VALUES is replaced by "start"
        // and kept.
        if (textAlign == null || !UserSettings.ALIGN_VALUES.contains(textAlign)) {
            textAlign = "start";
        }
        return textAlign;
    }

    public void setTextAlign(String textAlign) {
        this.textAlign = textAlign;
    }

    public boolean isScrollMode() {
        return scrollMode;
    }

    public void setScrollMode(boolean scrollMode) {
        this.scrollMode = scrollMode;
    }

    /**
     * Returns true at the first differing field and compares raw fields, not getter results, so a
     * stored font size of 0 and an explicit 75 count as different until getFontSize() has repaired
     * the field. Both arguments must be non-null.
     */
    public static boolean areDifferent(BookViewConfig o1, BookViewConfig o2) {
        if (o1.brightness != o2.brightness) {
            return true;
        }

        if (o1.theme != o2.theme) {
            return true;
        }

        if (o1.fontSize != o2.fontSize) {
            return true;
        }

        if (o1.pageMargins != o2.pageMargins) {
            return true;
        }

        if (o1.lineHeight != o2.lineHeight) {
            return true;
        }

        if (o1.wordSpacing != o2.wordSpacing) {
            return true;
        }

        if (o1.letterSpacing != o2.letterSpacing) {
            return true;
        }

        if (o1.fontFamily != o2.fontFamily) {
            return true;
        }

        if (!Objects.equals(o1.textAlign, o2.textAlign)) {
            return true;
        }

        return o1.scrollMode != o2.scrollMode;
    }
}
