/*
 * Collects AWT components in a Vector that ComponentRegistry reads directly, through package
 * access, to repaint them.
 */
package app.client.gui.controls;

import java.awt.Component;
import java.util.Vector;

public class ComponentGroup
{

    Vector members = new Vector();

    public void addMember(Component member)
    {
        members.addElement(member);
    }

}
