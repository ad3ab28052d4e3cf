/*
 * Text field whose initial text is the property label.<index> from the given Properties.
 */
package app.ui.toolbar;

import java.awt.TextField;
import java.util.Properties;

public class PropertyTextField
    extends TextField
{

    public PropertyTextField(int index, Properties p)
    {
        super(p.getProperty("label." + index));
    }

}
