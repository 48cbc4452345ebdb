package jdev;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

final class GameUtil {

	static int screenWidth, screenHeight;

	static void drawText(String s, int x, int y, Graphics g, int color, int outline, int anchor) {
		g.setColor(outline);
		g.drawString(s, x - 1, y, anchor);
		g.drawString(s, x + 1, y, anchor);
		g.drawString(s, x, y - 1, anchor);
		g.drawString(s, x, y + 1, anchor);
		g.setColor(color);
		g.drawString(s, x, y, anchor);
	}

	// action is the game action of the axis' forward direction (RIGHT or DOWN)
	static int step(int value, int count, int keyCode, int action) {
		int a;
		switch (keyCode) {
		case -1:
		case Canvas.KEY_NUM2:
			a = Canvas.UP;
			break;
		case -2:
		case Canvas.KEY_NUM8:
			a = Canvas.DOWN;
			break;
		case -3:
		case Canvas.KEY_NUM4:
			a = Canvas.LEFT;
			break;
		case -4:
		case Canvas.KEY_NUM6:
			a = Canvas.RIGHT;
			break;
		default:
			return value;
		}
		if (a == action) {
			return (value + 1) % count;
		}
		// UP + DOWN == LEFT + RIGHT == 7, so this is the opposite direction
		if (a == 7 - action) {
			return (value + count - 1) % count;
		}
		return value;
	}
}
