/*
 * An abstract AWT Button that only passes its label to Button.
 */
package app.client.gui.controls;

import java.awt.Button;

public abstract class ButtonBase
    extends Button
{

    protected ButtonBase(String label)
    {
        super(label);
    }

}
