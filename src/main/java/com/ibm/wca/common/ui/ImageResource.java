package com.ibm.wca.common.ui;

import com.ibm.wca.common.util.ResourceManager;

/**
 * Class to get image paths from resource bundle
 */
public class ImageResource {
    /**
     * Bundle read once per class load; an unknown id is returned as itself.
     */
    private final static ResourceManager resourceManager = new ResourceManager("com.ibm.wca.common.ui.images");

    /**
     * Return the class path of an image, for ImageLoader.loadIcon.
     *
     * @param	imageId		image id
     * @return	image path
     */
    public static String getName(String imageId) {
        return resourceManager.getMessage(imageId);
    }
}
