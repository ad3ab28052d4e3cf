/*
 * Button labelled with the property label.<index>, e.g. label.2 for index 2, and laid out right to
 * left when flipped.
 */
package app.ui.toolbar;

import app.client.gui.controls.ButtonBase;

import java.awt.ComponentOrientation;
import java.util.Properties;

public class ConfigButton
    extends ButtonBase
{

    public ConfigButton(int index, Properties p, boolean flipped)
    {
        super(p.getProperty("label." + index));
        if (flipped)
        {
            setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
        }
    }

}
