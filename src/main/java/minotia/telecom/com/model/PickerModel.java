/*
 * Immutable row data. value has no getter, so only image and text can be read from outside.
 */
package minotia.telecom.com.model;

/**
 * A spinner row: an optional image, the value it stands for and the text shown.
 */
public class PickerModel {

    private int image;
    private String value;
    private String text;

    public PickerModel(int image, String value, String text) {
        this.image = image;
        this.value = value;
        this.text = text;
    }

    public int getImage() {
        return image;
    }

    public String getText() {
        return text;
    }
}
