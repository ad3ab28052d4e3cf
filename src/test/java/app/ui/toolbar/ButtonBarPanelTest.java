/*
 * Checks which controls the button bar panel builds for each layout value and flip setting, and
 * that the logo appears only after attachLogo.
 */
package app.ui.toolbar;

import static org.junit.Assert.assertEquals;

import java.awt.Button;
import java.awt.Component;
import java.awt.TextField;
import java.io.ByteArrayInputStream;
import java.io.IOException;

import org.junit.Test;

import support.io.config.ConfigLoader;

public class ButtonBarPanelTest
{

    // the shown labels in the order the panel holds its controls
    public static String labels(ButtonBarPanel panel)
    {
        StringBuffer res = new StringBuffer();
        for (int i = 0; i < panel.getComponentCount(); i++)
        {
            Component c = panel.getComponent(i);
            res.append(c instanceof Button ? ((Button) c).getLabel()
                : c instanceof TextField ? ((TextField) c).getText() : "logo").append(' ');
        }
        return res.toString().trim();
    }

    private static ButtonBarPanel panel(String layout, boolean flipped) throws IOException
    {
        // Labels 4, 7 and 8 are absent, so each layout can show only some of the labels.
        String config = layout + "\nlabel.0=L0\nlabel.1=L1\nlabel.2=L2\nlabel.3=L3\n"
            + "label.5=L5\nlabel.6=L6\nlabel.9=L9\nlabel.10=L10\n";
        return new ButtonBarPanel(new ConfigLoader(new ByteArrayInputStream(config.getBytes())), flipped);
    }

    @Test
    public void wideAndCompactLayoutsBuildInOrderAndFlip() throws IOException
    {
        // Layout 2 gives L5 L10 L9 L6, and flipping gives the same controls in reverse order.
        assertEquals("L5 L10 L9 L6", labels(panel("layout=2", false)));
        assertEquals("L6 L9 L10 L5", labels(panel("layout=2", true)));
        assertEquals("L1 L0", labels(panel("layout=3", false)));
        assertEquals("L0 L1", labels(panel("layout=3", true)));
    }

    @Test
    public void unknownLayoutWithoutLogoBuildsTheDefault() throws IOException
    {
        ButtonBarPanel panel = panel("layout=7", false);
        // Layout 7 falls back to L3 L2 L0, and the logo is added last, only when attached.
        assertEquals("L3 L2 L0", labels(panel));
        panel.attachLogo();
        assertEquals("L3 L2 L0 logo", labels(panel));
    }

}
