/*
 * Draws an in-game menu of eight titled panels inside an outer frame, and turns key presses into
 * cursor moves over a two-column, four-row grid or into opening the chosen entry. Every rectangle
 * comes from game.layoutPoint with the same screen centre and mode, read as pairs of start and end
 * points. handleKeyPress writes cursorX, cursorY and selected, and drawMenu reads selected to
 * place the cursor icon. Key presses that reach the end of handleKeyPress set mode to 8 and bit 0
 * of game.repaintFlags, and drawMenu clears those flags once it has drawn.
 */
package jdev;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class MenuScreen extends BaseScreen {

	public MenuScreen(GameHost host)
	{
		super(host);
	}

	/**
	 * Layout indices 2 and 3 bound the outer frame, and entry n (0 to 7) uses indices 2n+4 and
	 * 2n+5, so "Nhân Vật" is 0 and "Cheat" is 7.
	 */
	final void drawMenu(Graphics g) {
		drawBackdrop(g, mode, 0);

		// outer frame
		short[] start = this.game.layoutPoint(null, this.game.items, GameUtil.screenWidth / 2, GameUtil.screenHeight / 2, mode, 2);
		short x = start[0];
		short y = start[1];
		short[] end = this.game.layoutPoint(null, this.game.items, GameUtil.screenWidth / 2, GameUtil.screenHeight / 2, mode, 3);
		// The width leaves the same margin on both sides, so a 240-wide screen with x 10 gives
		// 220.
		int w = GameUtil.screenWidth - (x << 1);
		// Only the end point's y is used here, because the width comes from the left margin.
		int h = end[1] - y;
		this.game.drawPanel(g, x, y, w, h, 16771517, 16, 16, 0, 5, 3);

		start = this.game.layoutPoint(null, this.game.items, GameUtil.screenWidth / 2, GameUtil.screenHeight / 2, mode, 4);
		x = start[0];
		y = start[1];
		end = this.game.layoutPoint(null, this.game.items, GameUtil.screenWidth / 2, GameUtil.screenHeight / 2, mode, 5);
		w = end[0] - x;
		h = end[1] - y;
		this.game.drawPanel(g, x, y, w, h, 16579056, 16, 16, 0, 5, 2);
		// The anchor is HCENTER | TOP, so the title is centred between the rect's left and
		// right edges. For example, x 20 and end 100 give 60.
		GameUtil.drawText("Nhân Vật", (x + end[0]) / 2, y + 3, g, 5912108, 13669736, Graphics.HCENTER | Graphics.TOP);

		start = this.game.layoutPoint(null, this.game.items, GameUtil.screenWidth / 2, GameUtil.screenHeight / 2, mode, 6);
		x = start[0];
		y = start[1];
		end = this.game.layoutPoint(null, this.game.items, GameUtil.screenWidth / 2, GameUtil.screenHeight / 2, mode, 7);
		w = end[0] - x;
		h = end[1] - y;
		this.game.drawPanel(g, x, y, w, h, 16579056, 16, 16, 0, 5, 2);
		GameUtil.drawText("Túi Đồ", (x + end[0]) / 2, y + 3, g, 5912108, 13669736, Graphics.HCENTER | Graphics.TOP);

		start = this.game.layoutPoint(null, this.game.items, GameUtil.screenWidth / 2, GameUtil.screenHeight / 2, mode, 8);
		x = start[0];
		y = start[1];
		end = this.game.layoutPoint(null, this.game.items, GameUtil.screenWidth / 2, GameUtil.screenHeight / 2, mode, 9);
		w = end[0] - x;
		h = end[1] - y;
		this.game.drawPanel(g, x, y, w, h, 16579056, 16, 16, 0, 5, 2);
		GameUtil.drawText("Kỹ Năng", (x + end[0]) / 2, y + 3, g, 5912108, 13669736, Graphics.HCENTER | Graphics.TOP);

		start = this.game.layoutPoint(null, this.game.items, GameUtil.screenWidth / 2, GameUtil.screenHeight / 2, mode, 10);
		x = start[0];
		y = start[1];
		end = this.game.layoutPoint(null, this.game.items, GameUtil.screenWidth / 2, GameUtil.screenHeight / 2, mode, 11);
		w = end[0] - x;
		h = end[1] - y;
		this.game.drawPanel(g, x, y, w, h, 16579056, 16, 16, 0, 5, 2);
		GameUtil.drawText("Nhiệm Vụ", (x + end[0]) / 2, y + 3, g, 5912108, 13669736, Graphics.HCENTER | Graphics.TOP);

		start = this.game.layoutPoint(null, this.game.items, GameUtil.screenWidth / 2, GameUtil.screenHeight / 2, mode, 12);
		x = start[0];
		y = start[1];
		end = this.game.layoutPoint(null, this.game.items, GameUtil.screenWidth / 2, GameUtil.screenHeight / 2, mode, 13);
		w = end[0] - x;
		h = end[1] - y;
		this.game.drawPanel(g, x, y, w, h, 16579056, 16, 16, 0, 5, 2);
		GameUtil.drawText("Bản Đồ", (x + end[0]) / 2, y + 3, g, 5912108, 13669736, Graphics.HCENTER | Graphics.TOP);
		
		start = this.game.layoutPoint(null, this.game.items, GameUtil.screenWidth / 2, GameUtil.screenHeight / 2, mode, 14);
		x = start[0];
		y = start[1];
		end = this.game.layoutPoint(null, this.game.items, GameUtil.screenWidth / 2, GameUtil.screenHeight / 2, mode, 15);
		w = end[0] - x;
		h = end[1] - y;
		this.game.drawPanel(g, x, y, w, h, 16579056, 16, 16, 0, 5, 2);
		GameUtil.drawText("Huy Chương", (x + end[0]) / 2, y + 3, g, 5912108, 13669736, Graphics.HCENTER | Graphics.TOP);
		
		start = this.game.layoutPoint(null, this.game.items, GameUtil.screenWidth / 2, GameUtil.screenHeight / 2, mode, 16);
		x = start[0];
		y = start[1];
		end = this.game.layoutPoint(null, this.game.items, GameUtil.screenWidth / 2, GameUtil.screenHeight / 2, mode, 17);
		w = end[0] - x;
		h = end[1] - y;
		this.game.drawPanel(g, x, y, w, h, 16579056, 16, 16, 0, 5, 2);
		GameUtil.drawText("Hệ Thống", (x + end[0]) / 2, y + 3, g, 5912108, 13669736, Graphics.HCENTER | Graphics.TOP);

		start = this.game.layoutPoint(null, this.game.items, GameUtil.screenWidth / 2, GameUtil.screenHeight / 2, mode, 18);
		x = start[0];
		y = start[1];
		end = this.game.layoutPoint(null, this.game.items, GameUtil.screenWidth / 2, GameUtil.screenHeight / 2, mode, 19);
		w = end[0] - x;
		h = end[1] - y;
		this.game.drawPanel(g, x, y, w, h, 16579056, 16, 16, 0, 5, 2);
		GameUtil.drawText("Cheat", (x + end[0]) / 2, y + 3, g, 16711680, 13669736, Graphics.HCENTER | Graphics.TOP);

		// bouncing cursor next to the selected entry
		short[] cursor = this.game.layoutPoint(null, this.game.items, GameUtil.screenWidth / 2, GameUtil.screenHeight / 2, mode, (selected << 1) + 5);
		int iconX = cursor[0] - 20;
		int iconY = cursor[1] - 15;
		// The icon is skipped when either offset coordinate comes out as -1.
		if(iconX!=-1&&iconY!=-1) {
			// For non-negative ticks, k steps 1, 2, 3 and changes every two ticks (ticks 0 and 1
			// give 1, ticks 6 and 7 give 1 again), so the icon moves diagonally in a small loop.
			int k = (this.game.ticks[0] / 2) % 3 + 1;
			this.game.drawImage(g, this.game.iconSheet, iconX + k, iconY + k, 5, 2, null);
		}

		short[] corner = this.game.layoutPoint(null, this.game.items, GameUtil.screenWidth / 2, GameUtil.screenHeight / 2, mode, 1);
		// The corner x is measured back from the right screen edge.
		drawCorner(g, GameUtil.screenWidth - corner[0], corner[1], 3);

		this.game.repaintFlags = 0;
	}

	final void handleKeyPress(int keyCode) {
		switch (keyCode) {
		// This case returns before mode and repaintFlags are set at the end of the method.
		case -7:
			this.game.allowReload = false;
			close();
			return;
		case -6:
		case -5:
		case 53: // '5'
			// the map entry (4) is blocked while in the arena states 53..62
			if (this.game.stateCode != 53 && this.game.stateCode != 54 && this.game.stateCode != 55 && this.game.stateCode != 56 && this.game.stateCode != 57
					&& this.game.stateCode != 58 && this.game.stateCode != 59 && this.game.stateCode != 60 && this.game.stateCode != 61 && this.game.stateCode != 62
					|| selected != 4) {
				// While locked, only entry 6 ("Hệ Thống") can open, and every other entry shows a
				// dialog.
				if (this.game.locked) {
					if (selected == 6) {
						// Entries 0 to 7 map to the second setMode argument 6 to 13, so entry 6
						// gives 12. The item list is then emptied and trimmed, and allowReload is
						// set.
						this.game.setMode(0, selected + 6, true);
						this.game.items.removeAllElements();
						this.game.items.trimToSize();
						this.game.allowReload = true;
					} else {
						DialogFactory.create(this.game).show("Tạm thời không thể sử dụng", null, 2);
					}
				} else {
					this.game.setMode(0, selected + 6, true);
					this.game.items.removeAllElements();
					this.game.items.trimToSize();
					this.game.allowReload = true;
				}

				this.game.redraw();
			} else {
				DialogFactory.create(this.game).show("Trong Đấu Trường không thể mở bản đồ", null, 2);
				// Returning here skips the mode and repaintFlags update below.
				return;
			}
			break;

		case -1:
		case -4:
		case -3:
		case -2:
		case 50: // '2'
		case 52: // '4'
		case 54: // '6'
		case 56: // '8'
			// Columns are stepped with a limit of 2 and rows with a limit of 4, and selected is
			// row*2+column. For example, row 2 and column 1 give 5, which is "Huy Chương".
			cursorX = (byte) GameUtil.step(cursorX, 2, keyCode, Canvas.RIGHT);
			cursorY = (byte) GameUtil.step(cursorY, 4, keyCode, Canvas.DOWN);
			selected = (byte) ((cursorY << 1) + cursorX);
			this.game.redraw();
			break;

		default:
			break;
		}
		// Confirm and navigation presses, and keys that fall to the default case, all end here.
		mode = 8;
		this.game.repaintFlags |= 1;
	}
}
