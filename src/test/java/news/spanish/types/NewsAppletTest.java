/*
 * Runs the news applet through the host's lifecycle calls and checks the shipped button labels and
 * that the logo is shown only while started.
 */
package news.spanish.types;

import static app.ui.toolbar.ButtonBarPanelTest.labels;
import static org.junit.Assert.assertEquals;

import app.ui.toolbar.ButtonBarPanel;

import org.junit.Test;

public class NewsAppletTest {

	@Test
	public void showsTheShippedButtonBarAndItsLogoWhileRunning() {
		NewsApplet applet = new NewsApplet();
		applet.init();
		// init puts the bar in as the first component.
		ButtonBarPanel bar = (ButtonBarPanel) applet.getComponent(0);
		applet.start();
		assertEquals("Manual Browse Install logo",labels(bar));
		applet.stop();
		assertEquals("Manual Browse Install",labels(bar));
		applet.destroy();
	}
}
