/*
 * Caches images by filename and loads each one through the factory on first request. Later
 * requests return the stored instance found by a linear search over the filled slots. Capacity is
 * fixed at MAX_NUM_IMAGES entries, and the null image is created once in the constructor.
 */
package com.syrarix.engine.gameobject;

import com.syrarix.engine.adapters.Image2D;
import com.syrarix.engine.adapters.Image2DFactory;

public class ImageCollection
{
    //IMAGE
    public static final int MAX_NUM_IMAGES = 350;
    String[] imageNames = new String[MAX_NUM_IMAGES];
    private Image2DFactory imageFactory;
    Image2D[] images = new Image2D[MAX_NUM_IMAGES];
    private int numImages = 0;
    private Image2D nullImage;

    public ImageCollection( Image2DFactory imageFactory )
    {
        this.imageFactory = imageFactory;
        this.nullImage = imageFactory.createNullImage();
    }

    public Image2D getImage( String imageFilename )
    {
        return getImage( imageFilename, "images" );
    }

    /**
     * Matching uses the filename alone, so requesting the same name with another folder returns
     * the first cached image. A request beyond MAX_NUM_IMAGES distinct names throws
     * ArrayIndexOutOfBoundsException.
     */
    public Image2D getImage( String imageFilename, String otherFolder )
    {
        for( int i = 0; i < numImages; i++ )
        {
            if( imageFilename.equals( imageNames[i] ) )
            {
                return images[i];
            }
        }
        // The load path joins the folder and the filename with a slash, for example
        // "images/a.png".
        images[numImages] = imageFactory.create( otherFolder + "/" + imageFilename );
        imageNames[numImages++] = imageFilename;
        return images[numImages - 1];
    }

    public Image2D getNullImage()
    {
        return nullImage;
    }
}
