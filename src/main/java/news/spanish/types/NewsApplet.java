package news.spanish.types;

import b.a.b.a;

public class NewsApplet extends a {

	
	public NewsApplet() {



	}

}
