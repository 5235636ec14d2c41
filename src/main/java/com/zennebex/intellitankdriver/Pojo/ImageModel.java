package com.zennebex.intellitankdriver.Pojo;

/**
 * One walkthrough page: a drawable, a title and a string resource.
 */
public class ImageModel {

    private int images;
    private String text1;
    private int text2;

    public ImageModel(int images, String text1, int text2) {
        this.images = images;
        this.text1 = text1;
        this.text2 = text2;
    }

    public int getImages() {
        return images;
    }

    public String getText1() {
        return text1;
    }

    public int getText2() {
        return text2;
    }
}
