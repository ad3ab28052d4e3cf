/*
 * Subclass of ButtonBarApplet that adds nothing beyond an explicit empty no-argument constructor.
 */
package news.spanish.types;

import app.ui.toolbar.ButtonBarApplet;

public class NewsApplet extends ButtonBarApplet {

	public NewsApplet() {
	}

}
