/*
 * Serializable holder for an image path and a count, with imageCount kept behind accessors and
 * imagePath a public field.
 */
package com.belrelia.tunhuoji.model;

import java.io.Serializable;

public class ImageItemModel implements Serializable {
    private static final long serialVersionUID = 9036856688204096830L;

    private int imageCount;

    public String imagePath;

    public int getImageCount() {
        return imageCount;
    }

    public void setImageCount(int imageCount) {
        this.imageCount = imageCount;
    }

}
