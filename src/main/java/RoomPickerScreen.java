/*
 * Shows a carousel of game names above a scrolling list of rooms for the selected game, grouped
 * under category header rows. Key flags and pointer events move the room cursor, scroll the list
 * or request a neighbouring game; a game change only records pendingMove, and the tab slide runs
 * in refresh once onRooms delivers that game's rooms. animate steps the scroll and the slot Points
 * each frame, and touchActive stays true while any slot is still moving. openRoom joins the room
 * under the cursor unless it is a header or a game change is pending.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class RoomPickerScreen extends BaseScreen {
	private static Image roomIcons;
	private static Image roomImage;
	private static RoomPickerScreen instance;
	private int cursor;
	/**
	 * One Point per game tab; x is the drawn offset from centerX and targetX is where move()
	 * heads.
	 */
	private Point[] slots;
	private static String[] gameNames;
	public String[] categoryNames = { "Phòng Tá điền", "Phòng Địa chủ", "Phòng Hào phú", "Đấu trường" };
	public Vector items;
	public String title = "PHÒNG TIẾN LÊN";
	public int selectedIndex;
	public static MenuCommand friendsCommand;
	private int savedScrollY = 0;
	private boolean scrollSaved = false;
	/**
	 * Direction of a requested game change (-1 or 1), kept until refresh consumes it; while
	 * nonzero, further changes and openRoom are refused.
	 */
	private int pendingMove = 0;
	private int titleWidth;
	private boolean touchActive;

	public static RoomPickerScreen getInstance() {
		if (instance == null)
			instance = new RoomPickerScreen();
		return instance;
	}

	/**
	 * Lays slots out for index 0, then shifts left selectedIndex times and snaps every x to its
	 * target so the carousel appears already in place; for the last game, slot 0 is set one width
	 * to the right so the wrap shows.
	 */
	public final void reset() {
		super.reset();
		this.pendingMove = 0;
		resetView();
		layoutSlots();
		for (int i = 0; i < selectedIndex; i++)
			shiftSlots(1);
		if (selectedIndex == GameState.menu.count - 1)
			slots[0].targetX = GameState.slotWidth;
		for (int i = 0; i < GameState.menu.count; i++)
			slots[i].x = slots[i].targetX;
	}

	public RoomPickerScreen() {
		leftCommand = new MenuCommand("Menu", new RoomMenuAction(this));
		centerCommand = new MenuCommand("Vào", new DelegatingAction(this));
		rightCommand = new MenuCommand("Đóng", new ExitGameAction(this));
		friendsCommand = new MenuCommand("Bạn bè", new ConnectAction(this));
		slots = new Point[Config.slotNames.length];
		for (int i = 0; i < Config.slotNames.length; i++)
			slots[i] = new Point(GameState.slotWidth * i, 2);
		layoutSlots();
	}

	/**
	 * Puts slot i at i*slotWidth; for the first game the last slot moves to -slotWidth so it sits
	 * left of slot 0, and targets are set equal to positions so nothing animates.
	 */
	private void layoutSlots() {
		for (int i = 0; i < Config.slotNames.length; i++)
			slots[i].x = GameState.slotWidth * i;
		if (selectedIndex == 0) {
			slots[Config.slotNames.length - 1].x = -GameState.slotWidth;
			slots[Config.slotNames.length - 1].y = 2;
		}
		for (int i = 0; i < Config.slotNames.length; i++) {
			slots[i].targetX = slots[i].x;
			slots[i].targetY = slots[i].y;
		}
	}

	/**
	 * Moves every target one width right (-1) or left (1); a slot that reaches the far end jumps,
	 * without animating, to its neighbour's current x, which keeps the strip circular.
	 */
	private void shiftSlots(int direction) {
		if (direction == -1) {
			for (int i = 0; i < Config.slotNames.length; i++) {
				slots[i].targetX += GameState.slotWidth;
				if (slots[i].targetX >= GameState.slotWidth * (Config.slotNames.length - 1))
					slots[i].x = slots[i].targetX = slots[(i + 1 < gameNames.length) ? (i + 1) : 0].x;
			}
		} else if (direction == 1) {
			for (int i = 0; i < Config.slotNames.length; i++) {
				slots[i].targetX -= GameState.slotWidth;
				if (slots[i].targetX <= -GameState.slotWidth * (Config.slotNames.length - 1))
					slots[i].x = slots[i].targetX = slots[(i - 1 >= 0) ? (i - 1) : (gameNames.length - 1)].x;
			}
		}
	}

	protected final void openRoom() {
		// Header rows carry id -1 and cannot be joined.
		byte roomId;
		if ((roomId = ((RoomEntry) items.elementAt(cursor)).id) == -1)
			return;
		if (pendingMove != 0)
			return;
		BaseGame.room = (RoomEntry) items.elementAt(cursor);
		GameServer.getInstance().joinRoom(roomId);
		GameSettings.getInstance().save();
		GameSettings.getInstance().roomIndex = 0;
		scrollTarget = 0;
		scrollOffset = 0;
		GameState.resetGame();
	}

	public final void paint(Graphics g) {
		GameState.ui.drawHeader(g, "", "Tên phòng", "T.Thái");
		if (!touchActive) {
			Platform.sprites.drawSpriteAligned(0, GameState.centerX - titleWidth / 2, 11, 6, 3, g);
			Platform.sprites.drawSpriteAligned(0, GameState.centerX + titleWidth / 2, 12, 5, 3, g);
		}

		for (int i = 0; i < gameNames.length; i++)
			if (GameState.centerX + slots[i].x + 40 > 0 && GameState.centerX + slots[i].x - 40 < GameState.centerX)
				Fonts.text.drawText(g, new StringBuffer(" ").append(gameNames[i]).toString(),
						GameState.centerX + slots[i].x, 2, 2);
		g.translate(offsetX, 0);
		drawRooms(g);
		g.translate(offsetX, 0);
		super.paint(g);
	}

	private void drawRooms(Graphics g) {
		// The list starts below the tab strip and one header-height row; the clip keeps scrolled
		// rows out of the header and footer.
		g.translate(0, 25 + rowHeight);
		g.setClip(0, 1, GameState.slotWidth,
				GameState.screenHeight - footerHeight - 28 - rowHeight + ((GameState.slotWidth < 150) ? 10 : 0));
		g.translate(0, -scrollOffset);
		int y = 0;
		for (int i = 0; i < items.size(); i++) {
			if (i == cursor)
				GameState.ui.drawHighlight(g, 1, y, GameState.slotWidth - 2, rowHeight);
			RoomEntry room;
			// Header rows are rowHeight+3 tall, room rows rowHeight, so y here runs slightly ahead
			// of cursor*rowHeight.
			if ((room = (RoomEntry) items.elementAt(i)).id == -1) {
				Fonts.label.drawText(g, categoryNames[room.category], 10, y + 3, 0);
				GameState.ui.drawLine(g, 10, y + 17, GameState.slotWidth - 10, y + 17);
				y += rowHeight + 3;
			} else {
				g.drawImage(roomImage, 10, y + 2, 0);
				(i == cursor ? Fonts.number : Fonts.label).drawText(g, new StringBuffer("Phòng ").append(room.id).toString(), 30, y + 2, 0);
				if (room.icon >= 0 && room.icon <= 2)
					g.drawRegion(roomIcons, 0, room.icon << 4, 16, 16, 0, GameState.slotWidth - 20, y + 3, 0);
				y += rowHeight;
			}
		}
	}

	public final void refresh() {
		shiftSlots(pendingMove);
		resetView();
		pendingMove = 0;
	}

	/**
	 * Wraps around the game list, e.g. step -1 from index 0 gives gameNames.length-1, and only
	 * records the slide for refresh to run.
	 */
	private void moveSelection(int step) {
		if (touchActive || this.pendingMove != 0)
			return;
		selectedIndex += step;
		if (selectedIndex > gameNames.length - 1)
			selectedIndex = 0;
		if (selectedIndex < 0)
			selectedIndex = gameNames.length - 1;
		GameState.menu.select(selectedIndex);
		this.pendingMove = step;
	}

	public final void handleInput() {
		super.handleInput();
		int moved = 0;
		// Forward wraps to 1 rather than 0 because index 0 is always a header; a header under the
		// cursor is skipped once.
		if (GameState.keys[8]) {
			GameState.keys[8] = false;
			cursor++;
			if (cursor >= items.size())
				cursor = 1;
			if (((RoomEntry) items.elementAt(cursor)).id == -1)
				cursor++;
			if (cursor >= items.size())
				cursor = 1;
			moved = 1;
		} else if (GameState.keys[2]) {
			GameState.keys[2] = false;
			// Backward wraps to the last item; a header met on the way is stepped over.
			cursor--;
			if (cursor < 0)
				cursor = items.size() - 1;
			if (((RoomEntry) items.elementAt(cursor)).id == -1)
				cursor--;
			if (cursor < 0)
				cursor = items.size() - 1;
			moved = 1;
		} else if (GameState.keys[4]) {
			prepareTabChange();
			moveSelection(-1);
			GameState.keys[4] = false;
		} else if (GameState.keys[6]) {
			prepareTabChange();
			moveSelection(1);
			GameState.keys[6] = false;
		}
		if (GameState.pointerPressed) {
			if (GameState.isPointerIn(0, 8, GameState.centerX, 16)) {
				prepareTabChange();
				moveSelection(-1);
			} else if (GameState.isPointerIn(GameState.centerX, 8, GameState.slotWidth, 16)) {
				prepareTouchTabChange();
				moveSelection(1);
			}
		}
		if (GameState.pointerDragged) {
			if (!scrollSaved) {
				savedScrollY = scrollOffset;
				scrollSaved = true;
			}
			// Drag scroll is relative to the offset when the drag began and may overscroll 30 px
			// past either end; animate pulls it back.
			if ((scrollTarget = savedScrollY + (GameState.pressY - GameState.pointerY)) < -30)
				scrollTarget = -30;
			if (scrollTarget > maxScroll + 30)
				scrollTarget = maxScroll + 30;
		}
		if (GameState.pointerReleased) {
			scrollSaved = false;
			// Under 10 px of travel counts as a tap. Row index = (scrollTarget + pointerY - top) /
			// rowHeight, e.g. rowHeight 20 gives top 42, and a tap at y 100 with no scroll hits
			// row 2; tapping the current row runs the center command, or left if center is null.
			if (Math.abs(GameState.pressY - GameState.pointerY) < 10) {
				int top = 25 + rowHeight - 3;
				int index;
				if ((index = (scrollTarget + GameState.pointerY - top) / rowHeight) == cursor)
					if (centerCommand != null)
						centerCommand.action.execute();
					else if (leftCommand != null)
						leftCommand.action.execute();
				cursor = index;
				if (cursor < 0)
					cursor = 0;
				if (cursor >= items.size())
					cursor = items.size() - 1;
			}
		}
		if (moved != 0) {
			// Centers the cursor row: with rowHeight 20, screenHeight 320, footerHeight 25 and
			// cursor 10, target = 200 - 120 = 80, clamped to 0..maxScroll; at either end the view
			// jumps instead of easing.
			if ((scrollTarget = cursor * rowHeight - (GameState.screenHeight - 35 - rowHeight - footerHeight) / 2)
					> maxScroll)
				scrollTarget = maxScroll;
			if (scrollTarget < 0)
				scrollTarget = 0;
			if (cursor == items.size() - 1 || cursor == 0)
				scrollOffset = scrollTarget;
		}
	}

	public final void animate() {
		updateScroll();
		// Near the end of an overscroll, the target snaps back to the nearest valid bound.
		if (Math.abs(scrollTarget - scrollOffset) < 15 && scrollOffset < 0)
			scrollTarget = 0;
		if (Math.abs(scrollTarget - scrollOffset) < 10 && scrollOffset > maxScroll)
			scrollTarget = maxScroll;
		int anyVisible = 0;
		for (int i = 0; i < slots.length; i++) {
			// touchActive ends true if any slot's move() returned something other than -1 this
			// frame.
			if (slots[i].move() == -1) {
				if (anyVisible == 0)
					touchActive = false;
			} else {
				anyVisible = 1;
				touchActive = true;
			}
		}
	}

	public final void setItems(Vector vector) {
		items = new Vector();
		byte last = -1;
		// Orders rooms by category first, so each header is added once as categories rise.
		sortItems(vector, 0, vector.size() - 1);
		for (int i = 0; i < vector.size(); i++) {
			RoomEntry room;
			byte category = (room = (RoomEntry) vector.elementAt(i)).category;
			if (last < category) {
				// header row for a new category
				items.addElement(new RoomEntry((byte) -1, (byte) 0, (byte) 0, category));
				last = category;
			}
			int pos;
			RoomEntry other;
			// Walks back from the end to the header or a room with id not above the new one,
			// keeping rooms of a category ascending by id; e.g. ids 5 then 3 give [header, 3, 5].
			for (pos = items.size() - 1; pos > 0; pos--)
				if ((other = (RoomEntry) items.elementAt(pos)).id == -1 || other.id <= room.id)
					break;
			items.insertElementAt(room, pos + 1);
		}
		resetView();
	}

	/** The rooms of a game arrived: they fill the list, and end the tab's slide. */
	public final void onRooms(int game, Vector rooms) {
		// A pending tab change slides the carousel, otherwise reset rebuilds it from
		// selectedIndex.
		setItems(rooms);
		if (pendingMove != 0)
			refresh();
		else
			reset();
		GameState.closeDialog();
		if (GameState.current != this)
			show();
	}

	private void prepareTabChange() {
		offsetX = -GameState.slotWidth / 4;
	}

	private void prepareTouchTabChange() {
		offsetX = GameState.slotWidth / 4;
	}

	private void resetView() {
		scrollTarget = 0;
		scrollOffset = 0;
		// Cursor 1 is the first room, since index 0 is the first category header.
		cursor = 1;
		title = "PHÒNG " + gameNames[selectedIndex];
		// maxScroll is list height minus visible height, zero when all rows fit.
		if ((maxScroll = items.size() * rowHeight - (GameState.screenHeight - 60 - footerHeight)) < 0)
			maxScroll = 0;
		titleWidth = Fonts.text.stringWidth(new StringBuffer("PHONG ").append(gameNames[selectedIndex]).append(10).toString());
	}

	/**
	 * Quicksort by category only; room order within a category is not kept, which setItems then
	 * restores by id.
	 */
	private static void sortItems(Vector vector, int low, int high) {
		if (high - low <= 0)
			return;
		byte pivot = ((RoomEntry) vector.elementAt(high)).category;
		int hi = high;
		int lo = low;
		Vector list = vector;
		int left = lo - 1;
		int right = hi;
		while (true) {
			left++;
			if (((RoomEntry) list.elementAt(left)).category >= pivot) {
				while (right > 0) {
					right--;
					if (((RoomEntry) list.elementAt(right)).category <= pivot)
						break;
				}
				if (left >= right)
					break;
				swapElements(list, left, right);
			}
		}
		swapElements(list, left, hi);
		int mid = left;
		sortItems(vector, low, mid - 1);
		sortItems(vector, mid + 1, high);
	}

	private static void swapElements(Vector vector, int i, int j) {
		Object temp = vector.elementAt(j);
		vector.setElementAt(vector.elementAt(i), j);
		vector.setElementAt(temp, i);
	}

	static {
		// Both images are taken from one resource pack, which is released once they are loaded.
		ResourcePack.load("/main.ion");
		roomIcons = ResourcePack.loadImage("stat");
		roomImage = ResourcePack.loadImage("room");
		ResourcePack.release();
		gameNames = new String[] { "TIẾN LÊN", "PHỎM", "CARO", "CỜ TƯỚNG", "XÌ DZÁCH", "3 CÂY", "MẬU BINH", "XÌ TỐ" };
	}
}
