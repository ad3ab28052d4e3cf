/*
 * Shows one image at the top-left corner of an AWT canvas. The constructor blocks until
 * MediaTracker has finished with the image, so its size is known when layout asks for the
 * preferred size.
 */
package app.client.gui.widgets.images;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;

public class ImageLabel
    extends Canvas
{

    private Image image;

    public ImageLabel(Image image)
    {
        this.image = image;
        MediaTracker tracker = new MediaTracker(this);
        tracker.addImage(image, 0);
        try
        {
            tracker.waitForID(0);
        }
        catch (InterruptedException e)
        {
            // Restores the interrupt flag for the caller; the label is still built, possibly
            // before the image has loaded.
            Thread.currentThread().interrupt();
        }
    }

    // the image's size, or 0 where it failed to load
    public Dimension getPreferredSize()
    {
        return new Dimension(Math.max(0, image.getWidth(this)), Math.max(0, image.getHeight(this)));
    }

    public void paint(Graphics g)
    {
        g.drawImage(image, 0, 0, this);
    }

}
