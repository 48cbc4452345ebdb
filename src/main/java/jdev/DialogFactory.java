/*
 * Shows a timed alert over the game canvas and returns to the canvas when the alert closes; the
 * seconds are converted to the milliseconds that Alert expects.
 */
package jdev;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Image;

final class DialogFactory {

	private final GameState game;

	private DialogFactory(GameState game)
	{
		this.game = game;
	}

	static DialogFactory create(GameState game) {
		return new DialogFactory(game);
	}

	void show(String text, Image image, int seconds) {
		Alert alert = new Alert(null, text, image, null);
		alert.setTimeout(seconds * 1000);
		game.display.setCurrent(alert, game);
	}
}
