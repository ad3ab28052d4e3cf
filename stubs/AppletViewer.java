// A stand-in for the applet host (a browser's applet plug-in, or the JDK's
// old appletviewer), which today's JDKs no longer have. Run by Java's
// single-file launcher, it plays the host's part and nothing more: it loads
// the applet class named by its argument, puts it into a Frame, calls init()
// then start(), and shows the frame; closing the window calls stop() and
// destroy() and exits.

import java.applet.Applet;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class AppletViewer
{

    @SuppressWarnings("removal")
    public static void main(String[] args) throws Exception
    {
        final Applet applet = (Applet) Class.forName(args[0]).getDeclaredConstructor().newInstance();
        final Frame frame = new Frame(args[0]);
        frame.add(applet);
        applet.init();
        applet.start();
        frame.addWindowListener(new WindowAdapter()
        {
            public void windowClosing(WindowEvent e)
            {
                applet.stop();
                applet.destroy();
                frame.dispose();
                System.exit(0);
            }
        });
        frame.pack();
        frame.setVisible(true);
    }

}
