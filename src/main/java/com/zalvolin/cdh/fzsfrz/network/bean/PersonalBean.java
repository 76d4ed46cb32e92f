package com.zalvolin.cdh.fzsfrz.network.bean;

/**
 * One entry of the personal page grid: an icon and the title that picks its action.
 */
public class PersonalBean {
    private int image;
    private String title;

    /**
     * Both values are stored as given, with no check.
     */
    public PersonalBean(int image, String title) {
        this.image = image;
        this.title = title;
    }

    public int getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }
}
