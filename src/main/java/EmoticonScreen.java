/*
 * Shows a 5-by-5 emoticon picker over another screen. The picker is drawn on top of its parent,
 * which still paints underneath. Taps and direction keys move a selection that is kept in a static
 * field, so it carries over between openings. A second tap on the selected cell, or a soft key,
 * runs the select listener. The static initializer loads the emoticon sprite sheet and ten
 * separate images from a resource pack, then clears the pack reference.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Single shared instance, created on first getInstance call; open must be called before update or
 * paint, because both use parent.
 */
public final class EmoticonScreen extends BaseScreen {
   private static EmoticonScreen instance;
   /**
    * Sheet of 18-pixel sprites drawn inside 20-pixel cells, so a 2-pixel offset leaves a margin
    * around each icon.
    */
   public static SpriteSheet emoticonIcons;
   public static Image[] emoticonImages;
   BaseScreen parent;
   /**
    * Index into the 25 cells, counted row by row with five cells per row; cell 7 is row 1, column
    * 2.
    */
   private static int selectedIndex = 0;
   private static int emoticonCount = 25;
   private static int cellSize = 20;

   public static EmoticonScreen getInstance() {
      if(instance == null) {
         instance = new EmoticonScreen();
      }

      return instance;
   }

   public final void open(BaseScreen parent) {
      this.parent = parent;
      // The tap that opened the list is not one on it.
      GameState.pointerPressed = false;
      super.show();
   }

   public EmoticonScreen() {
      // The left command always gets the select listener, even when its label is empty, because a
      // second tap in update runs leftCommand.action in both modes.
      SelectListener selectListener = new SelectListener(this);
      if(GameState.singleSelect) {
         this.leftCommand = new MenuCommand("Chọn", selectListener);
         this.centerCommand = null;
      } else {
         this.leftCommand = new MenuCommand("", selectListener);
         this.centerCommand = new MenuCommand("Chọn", selectListener);
      }

      this.rightCommand = new MenuCommand("Đóng", new CloseListener(this));
   }

   public final void closeParent() {
      this.parent.closeParent();
   }

   public final void update() {
      if(GameState.pointerPressed) {
         // The grid hit area is 100 by 100 pixels (five 20-pixel cells each way), with its top
         // edge 128 pixels above the screen bottom.
         if(GameState.isPointerIn(0, GameState.screenHeight - 8 - 6 * cellSize, 5 * cellSize, 5 * cellSize)) {
            int row = GameState.pointerRow(GameState.screenHeight - 8 - 6 * cellSize, cellSize);
            int column = GameState.pointerColumn(0, cellSize);
            // Row 2, column 3 gives index 13.
            int index = row * 5 + column;
            // A second tap on the same cell confirms the selection.
            if(selectedIndex == index) {
               this.leftCommand.action.execute();
            }

            selectedIndex = index;
         } else if(GameState.pointerY < GameState.screenHeight - this.footerHeight) {
            this.rightCommand.action.execute();
         }
      }

      // Key slot 2 moves up a row and clamps at 0 instead of wrapping, so from 3 the index goes to
      // -2 and then 0. Each key flag is cleared after use so one press moves the selection only
      // once.
      if(GameState.keys[2]) {
         selectedIndex -= 5;
         if(selectedIndex < 0) {
            selectedIndex = 0;
         }

         GameState.keys[2] = false;
      } else if(GameState.keys[4]) {
         // Moving left or right wraps around the whole list: 0 goes to 24, and 24 goes to 0.
         --selectedIndex;
         if(selectedIndex < 0) {
            selectedIndex = emoticonCount - 1;
         }

         GameState.keys[4] = false;
      } else if(GameState.keys[6]) {
         ++selectedIndex;
         if(selectedIndex > emoticonCount - 1) {
            selectedIndex = 0;
         }

         GameState.keys[6] = false;
      } else if(GameState.keys[8]) {
         // Moving down clamps at the last cell, so 22 becomes 27 and then 24.
         selectedIndex += 5;
         if(selectedIndex > emoticonCount - 1) {
            selectedIndex = emoticonCount - 1;
         }

         GameState.keys[8] = false;
      }

      super.update();
   }

   public final void paint(Graphics g) {
      // The parent is painted first so the picker appears as an overlay on it.
      this.parent.paint(g);
      g.setColor(14279153);
      g.fillRect(0, GameState.screenHeight - 12 - 6 * cellSize, 5 * cellSize + 8, 5 * cellSize + 7);
      g.setColor(4682453);
      g.fillRect(2, GameState.screenHeight - 10 - 6 * cellSize, 5 * cellSize + 4, 5 * cellSize + 3);
      // After this translate, cell (column, row) sits at (column * 20, row * 20), which keeps the
      // highlight and sprite math free of screen offsets.
      g.translate(3, GameState.screenHeight - 9 - 6 * cellSize);
      g.setColor(14526993);
      g.fillRect(selectedIndex % 5 * cellSize, selectedIndex / 5 * cellSize, cellSize + 1, cellSize + 1);

      for(int i = 0; i < emoticonCount; ++i) {
         emoticonIcons.drawSprite(i, 2 + i % 5 * cellSize, 2 + i / 5 * cellSize, 0, g);
      }

      super.paint(g);
   }

   static int getSelectedIndex() {
      return selectedIndex;
   }

   static {
      // Every image is taken from the pack between this load and the clearing of
      // ResourcePack.instance at the end.
      ResourcePack.load("/icon.ion");
      emoticonIcons = new SpriteSheet(ResourcePack.loadImage("emoticon"), 18, 18);
      EmoticonScreen.emoticonImages = new Image[10];

      EmoticonScreen.emoticonImages[0] = ResourcePack.loadImage("1");
      emoticonImages[1] = ResourcePack.loadImage("2");
      emoticonImages[2] = ResourcePack.loadImage("3");
      emoticonImages[3] = ResourcePack.loadImage("4");
      emoticonImages[4] = ResourcePack.loadImage("5");
      emoticonImages[5] = ResourcePack.loadImage("6");
      emoticonImages[6] = ResourcePack.loadImage("7");
      emoticonImages[7] = ResourcePack.loadImage("8");
      emoticonImages[8] = ResourcePack.loadImage("9");
      emoticonImages[9] = ResourcePack.loadImage("10");
      ResourcePack.instance = null;
   }
}
