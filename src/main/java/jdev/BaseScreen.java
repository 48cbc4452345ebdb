/*
 * Base for screens the game canvas paints and sends keys to; close unhooks the screen and
 * repaints, so the canvas falls back to plain black.
 */
package jdev;

import javax.microedition.lcdui.Graphics;

abstract class BaseScreen {

	final GameState game;
	int mode;
	byte selected, cursorX, cursorY;

	BaseScreen(GameHost host)
	{
		game = host.game;
	}

	abstract void drawMenu(Graphics g);

	abstract void handleKeyPress(int keyCode);

	final void drawBackdrop(Graphics g, int mode, int color) {
		g.setColor(color);
		g.fillRect(0, 0, GameUtil.screenWidth, GameUtil.screenHeight);
	}

	final void drawCorner(Graphics g, int x, int y, int radius) {
		g.setColor(13669736);
		// Draws a full circle of the given radius centred on x, y.
		g.fillArc(x - radius, y - radius, radius << 1, radius << 1, 0, 360);
	}

	final void close() {
		game.screen = null;
		game.redraw();
	}
}
