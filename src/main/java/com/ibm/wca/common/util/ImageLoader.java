package com.ibm.wca.common.util;

import java.net.URL;

import javax.swing.ImageIcon;

/**
 * Loads images from the class path.
 */
public class ImageLoader {

    /**
     * Loads an icon.
     *
     * @param path  class path resource path of the image, e.g. "/com/ibm/.../x.png"
     * @return the icon, null if there is no such image
     */
    public static ImageIcon loadIcon(String path) {
        // Resolved relative to this class's package unless the path starts with "/".
        URL url = ImageLoader.class.getResource(path);
        return (url != null) ? new ImageIcon(url) : null;
    }
}
