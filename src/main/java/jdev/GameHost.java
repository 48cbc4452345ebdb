/*
 * MIDlet entry point: on the first start it builds the game canvas, installs a menu screen in mode
 * 8 and starts the tick thread. Later starts only make the canvas current again.
 */
package jdev;

import java.io.IOException;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public final class GameHost extends MIDlet {

	GameState game;

	protected void startApp() throws MIDletStateChangeException
	{
		if (game == null) {
			try {
				game = new GameState(Display.getDisplay(this));
			} catch (IOException e) {
				throw new MIDletStateChangeException(e.toString());
			}
			MenuScreen menu = new MenuScreen(this);
			menu.mode = 8;
			game.screen = menu;
			new Thread(game).start();
		}
		game.display.setCurrent(game);
	}

	protected void pauseApp() {
	}

	protected void destroyApp(boolean unconditional) {
	}
}
