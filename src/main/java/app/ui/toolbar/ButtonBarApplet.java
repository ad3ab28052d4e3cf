/*
 * Builds a button bar applet from a properties resource named after the applet's runtime class. It
 * fills its whole area with the bar, shows the bar's logo while running and removes it when
 * stopped.
 */
package app.ui.toolbar;

import support.io.config.ConfigLoader;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.io.IOException;
import java.io.InputStream;

public class ButtonBarApplet
    extends Applet
{

    private ButtonBarPanel bar;

    // loads the configuration shipped beside the running class
    public void init()
    {
        ConfigLoader config;
        try
        {
            // getClass() gives the runtime class, so a subclass reads a file named after itself,
            // found beside itself.
            InputStream in = getClass().getResourceAsStream(getClass().getSimpleName() + ".properties");
            try
            {
                config = new ConfigLoader(in);
            }
            finally
            {
                // The stream is closed as soon as the loader is built.
                in.close();
            }
        }
        catch (IOException e)
        {
            throw new IllegalStateException(e.toString());
        }
        // Only the exact text "true" flips the bar; a missing value or any other text leaves it
        // unflipped.
        boolean flipped = "true".equals(config.getProperties().getProperty("flipped"));
        bar = new ButtonBarPanel(config, flipped);
        setLayout(new BorderLayout());
        add(bar, BorderLayout.CENTER);
    }

    public void start()
    {
        bar.attachLogo();
    }

    public void stop()
    {
        bar.detachLogo();
    }

}
