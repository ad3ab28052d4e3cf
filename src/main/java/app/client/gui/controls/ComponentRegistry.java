/*
 * Keeps one process-wide list of component groups and repaints every member of every registered
 * group on refresh. Both methods synchronize on the single instance, so a registration cannot
 * interleave with a repaint pass. Groups are never removed, and a group registered twice has its
 * members repainted twice.
 */
package app.client.gui.controls;

import java.awt.Component;
import java.util.Vector;

public class ComponentRegistry
{

    private static final ComponentRegistry instance = new ComponentRegistry();

    private Vector groups = new Vector();

    private ComponentRegistry()
    {
    }

    public static ComponentRegistry getInstance()
    {
        return instance;
    }

    public synchronized void register(ComponentGroup group)
    {
        groups.addElement(group);
    }

    public synchronized void refresh()
    {
        for (int g = 0; g < groups.size(); g++)
        {
            Vector members = ((ComponentGroup) groups.elementAt(g)).members;
            for (int m = 0; m < members.size(); m++)
            {
                ((Component) members.elementAt(m)).repaint();
            }
        }
    }

}
