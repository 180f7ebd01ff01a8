/*
 * Supplies the visual skin used by the game's views: soft-key labels and the frame around them,
 * tiled backgrounds, panels, boxes, headers, icons, avatars and a splash screen. It also holds
 * server settings and the update and help addresses. The static initializer loads every image from
 * one resource pack and chooses the logo and menu-bar variants by screen size. It also pre-renders
 * the menu-bar strip once, so drawMenuBar only has to blit it. menuBarHeight, set there to 24 or
 * 15, drives the vertical layout of most drawing methods, and the screen cache lives in
 * BaseScreen's shared screenBuffer.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class MenuScreen extends GameView {
   private static Image tileBackground;

   private static Image logoImage;
   private static Image menuBarImage;

   private static Image panelImage;
   private static Image decorImage;
   private static Image titleTile;
   private static Image[] messageIcons = new Image[2];

   private static SpriteSheet userNameIcon;
   private static SpriteSheet cornerIcon;
   private static SpriteSheet menuBarCornerIcon;
   private static SpriteSheet tickIcon;
   private static SpriteSheet checkIcon;
   private static SpriteSheet bigIcon;
   private static SpriteSheet smallIcon;
   private static SpriteSheet bigPlayIcon;
   private static SpriteSheet smallPlayIcon;
   /**
    * Set once in the static initializer: 24 on screens wider than 200 pixels, otherwise 15.
    */
   private static int menuBarHeight;
   /**
    * Seven row colors returned by getRowColors; the first two are different and the last five are
    * the same.
    */
   private int[] rowColors = new int[]{14514688, 16760832, 2039583, 2039583, 2039583, 2039583, 2039583};

   /**
    * Fills GameMidlet's static connection fields; server mode and provider id are both set to 0.
    */
   public final void configureServer() {
      GameMidlet.serverHost = "203.0.113.58";
      GameMidlet.serverPort = 18158;
      GameMidlet.serverMode = 0;
      GameMidlet.providerId = 0;
      GameMidlet.ipListUrl = "http://portal.example/serverip.txt";
   }

   public final void drawSoftKeys(Graphics g, MenuCommand left, MenuCommand middle, MenuCommand right) {
      // Each label is vertically centered in the menu bar: with screen height 320, bar height 24
      // and font height 12, y = 320 - 12 - 12 + 6 = 302. The left, middle and right labels use
      // alignment codes 0, 2 and 1.
      if(left != null) {
         Fonts.smallFont.drawText(g, left.label, 5, GameState.screenHeight - Fonts.smallFont.getHeight() - menuBarHeight / 2 + Fonts.smallFont.getHeight() / 2, 0);
      }

      if(middle != null) {
         Fonts.smallFont.drawText(g, middle.label, GameState.centerX, GameState.screenHeight - Fonts.smallFont.getHeight() - menuBarHeight / 2 + Fonts.smallFont.getHeight() / 2, 2);
      }

      if(right != null) {
         Fonts.smallFont.drawText(g, right.label, GameState.screenWidth - 5, GameState.screenHeight - Fonts.smallFont.getHeight() - menuBarHeight / 2 + Fonts.smallFont.getHeight() / 2, 1);
      }

      // The labels are drawn first, then the frame: a 4-pixel strip just above the menu bar, two
      // nested outlines, 8-pixel corner sprites, and the decor image centered at the top and
      // bottom edges (anchor 3 is horizontal plus vertical center).
      g.setColor(5046272);
      g.fillRect(1, GameState.screenHeight - menuBarHeight - 4, GameState.screenWidth - 4, 4);
      g.setColor(15435523);
      g.drawRect(0, 1, GameState.screenWidth - 1, GameState.screenHeight - menuBarHeight - 4);
      g.setColor(1);
      g.drawRect(1, 2, GameState.screenWidth - 3, GameState.screenHeight - menuBarHeight - 6);
      menuBarCornerIcon.drawSprite(0, 0, 1, 0, g);
      menuBarCornerIcon.drawSprite(1, GameState.screenWidth - 8, 1, 0, g);
      menuBarCornerIcon.drawSprite(2, 0, GameState.screenHeight - menuBarHeight - 10, 0, g);
      menuBarCornerIcon.drawSprite(3, GameState.screenWidth - 8, GameState.screenHeight - menuBarHeight - 10, 0, g);
      g.drawImage(decorImage, GameState.centerX, 2, 3);
      g.drawImage(decorImage, GameState.centerX, GameState.screenHeight - menuBarHeight - 3, 3);
   }

   public final void drawBackground(Graphics g) {
      drawTiledBackground(g, 0, 0, GameState.screenWidth, GameState.screenHeight);
   }

   /**
    * Tiles 24-pixel squares: width / 24 + 1 columns, so the partly visible last column is covered,
    * and height / 24 full rows. A 240 by 320 area gets 11 columns and 13 rows. The panel image is
    * then centered, raised by half the menu-bar height plus 1.
    */
   private static void drawTiledBackground(Graphics g, int x, int y, int width, int height) {
      int i;
      for(i = 0; i < width / 24 + 1; ++i) {
         for(int j = 0; j < height / 24; ++j) {
            g.drawImage(tileBackground, 0 + i * 24, y + j * 24, 0);
         }
      }

      g.drawImage(panelImage, width / 2, height / 2 - menuBarHeight / 2 - 1, 3);
   }

   public final void drawMenuBar(Graphics g) {
      // Blits the strip pre-rendered in the static initializer, then adds a 1-pixel line at each
      // side edge.
      g.drawImage(menuBarImage, 0, GameState.screenHeight - menuBarHeight, 0);
      g.setColor(15435523);
      g.fillRect(0, GameState.screenHeight - menuBarHeight, 1, menuBarHeight);
      g.fillRect(GameState.screenWidth - 1, GameState.screenHeight - menuBarHeight, 1, menuBarHeight);
   }

   public final void drawBottomPanel(Graphics g, int height) {
      g.setColor(2039583);
      // The panel bottom always sits 33 pixels above the screen bottom: its top is at screenHeight
      // - (height + 37) and its height is height + 4, so a height of 40 starts 77 pixels from the
      // bottom.
      g.fillRect(8, GameState.screenHeight - (height + 37), GameState.screenWidth - 16, height + 4);
      g.setColor(16740864);
      g.drawRect(8, GameState.screenHeight - (height + 37), GameState.screenWidth - 16, height + 4);
   }

   public final void drawClippedBackground(Graphics g) {
      drawBackground(g);
      // The clip is set after the background is drawn, so only later drawing loses the 1-pixel
      // left and right edges.
      g.setClip(1, 0, GameState.screenWidth - 2, GameState.screenHeight);
   }

   public final void drawFooter(Graphics g, String title) {
      // Title must not be null, since equals is called on it; an empty title skips the hotline
      // text.
      if(!title.equals("")) {
         Fonts.mainFont.drawText(g, "Hotline: " + title, GameState.screenWidth - 4, 3, 1);
      }

      // The version label sits 19 pixels above the menu bar, right-aligned 8 pixels from the edge.
      Fonts.smallFont.drawText(g, "1.0.8", GameState.screenWidth - 8, GameState.screenHeight - menuBarHeight - 19, 1);
   }

   public final void drawMessageBox(Graphics g, boolean isFile, int x, int y, int width, int height, int midx, int startY, String text) {
      g.setColor(16008774);
      // The 1-pixel edges stop 2 pixels short of each corner; the 2 by 2 userNameIcon sprites
      // drawn below fill those notches.
      g.fillRect(x + 2, y, width - 4, 1);
      g.fillRect(x + 2, y + height - 1, width - 4, 1);
      g.fillRect(x, y + 2, 1, height - 4);
      g.fillRect(x + width - 1, y + 2, 1, height - 4);
      if(isFile) {
         g.setColor(0);
      } else {
         g.setColor(5570560);
      }

      g.fillRect(x + 1, y + 1, width - 2, height - 2);
      userNameIcon.drawSprite(0, x, y, 0, g);
      userNameIcon.drawSprite(1, x + width - 2, y, 0, g);
      userNameIcon.drawSprite(2, x, y + height - 2, 0, g);
      userNameIcon.drawSprite(3, x + width - 2, y + height - 2, 0, g);
      Fonts.mainFont.drawText(g, text, midx, startY, 0);
   }

   public final void drawLogo(Graphics g, int x, int y) {
      g.drawImage(logoImage, x, y, 3);
   }

   public final void drawFrame(Graphics g, int x, int y, int w, int h) {
      g.setColor(12650504);
      g.drawRect(x, y, w, h);
      g.setColor(4063232);
      g.drawRect(x + 1, y + 1, w - 2, h - 2);
      g.setColor(9250816);
      g.fillRect(x + 2, y + 2, w - 3, h - 3);
   }

   public final void drawCachedScreen(Graphics g) {
      // screenBuffer is static in BaseScreen, so the background is rendered into it once and
      // shared by every screen until something resets it.
      if(BaseScreen.screenBuffer == null) {
         BaseScreen.screenBuffer = Image.createImage(GameState.screenWidth, GameState.screenHeight);
         this.renderCache();
      }

      // The clip is reset to the full screen first, so a clip left by earlier drawing cannot cut
      // off part of the cached image.
      g.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
      g.drawImage(BaseScreen.screenBuffer, 0, 0, 0);
   }

   public final void drawHighlight(Graphics g, int x, int y, int width, int height) {
      g.setColor(16776363);
      g.fillRect(x, y, width, height);
      g.setColor(0);
      // The outline sits 1 pixel outside the fill on every side.
      g.drawRect(x - 1, y - 1, width + 1, height + 1);
   }

   /**
    * Creates the shared buffer if it is missing and redraws the background into it; unlike
    * drawCachedScreen, it redraws even when the buffer already exists.
    */
   public final void renderCache() {
      if(BaseScreen.screenBuffer == null) {
         BaseScreen.screenBuffer = Image.createImage(GameState.screenWidth, GameState.screenHeight);
      }

      this.drawBackground(BaseScreen.screenBuffer.getGraphics());
   }

   public final void fillPanel(Graphics g, int x, int y, int w, int h) {
      g.setColor(2039583);
      g.fillRect(x, y, w, h);
      g.setColor(16740864);
      g.drawRect(x, y, w, h);
   }

   /**
    * Draws a panel of fixed height 69 at horizontal position 8, using the parameter named x as its
    * top edge.
    */
   public final void drawListPanel(Graphics g, int y, int x, int width, int height) {
      g.setColor(2039583);
      g.fillRect(8, x, width, 69);
      g.setColor(16481540);
      g.drawRect(8, x, width, 69);
   }

   public final void drawBorderedBox(Graphics g, int x, int y, int w, int h, boolean isFile) {
      if(!isFile) {
         g.setColor(5054471);
      } else {
         g.setColor(8928269);
      }

      // The interior is inset 2 pixels. Each 2-pixel edge bar skips 7 pixels at both ends, which
      // the 7 by 7 corner sprites then cover: with w = 100, the top bar runs from x + 7 to x + 93,
      // where the right corner sprite starts.
      g.fillRect(x + 2, y + 2, w - 4, h - 4);
      g.setColor(14514688);
      g.fillRect(x + 7, y, w - 14, 2);
      g.fillRect(x + 7, y + h - 2, w - 14, 2);
      g.fillRect(x, y + 7, 2, h - 14);
      g.fillRect(x + w - 2, y + 7, 2, h - 14);
      cornerIcon.drawSprite(0, x, y, 0, g);
      cornerIcon.drawSprite(1, x + w - 7, y, 0, g);
      cornerIcon.drawSprite(2, x, y + h - 7, 0, g);
      cornerIcon.drawSprite(3, x + w - 7, y + h - 7, 0, g);
   }

   public final void drawTitledBox(Graphics g, int x, int y, int width, int height, String title, String subtitle, String info) {
      // The clip covers the box plus 1 pixel, so the 12-pixel title tiles may overrun width but
      // stay hidden.
      g.setClip(x, y, width + 1, height + 1);

      for(int i = 0; i < width / 12 + 1; ++i) {
         g.drawImage(titleTile, x + i * 12, y, 0);
      }

      Fonts.largeFont.drawText(g, title, x + width / 2, y + 3, 2);
      g.setColor(15172352);
      g.fillRect(x + 1, y + 25, width - 2, 1);
      // Two lines bound the sub-bar, at y + 25 and y + 25 + titleBarHeight; the body fill starts
      // just below the second line.
      g.fillRect(x + 1, y + 25 + BaseScreen.titleBarHeight, width - 2, 1);
      g.setColor(6029312);
      g.fillRect(x + 1, y + 26, width - 2, BaseScreen.titleBarHeight - 1);
      menuBarCornerIcon.drawSprite(0, x, y, 0, g);
      menuBarCornerIcon.drawSprite(1, x + width - 8, y, 0, g);
      g.setColor(15501316);
      g.drawRect(x, y, width - 1, height - 1);
      g.setColor(1);
      g.fillRect(x + 1, y + 1 + BaseScreen.titleBarHeight + 25, width - 2, height - 2 - BaseScreen.titleBarHeight - 25);
      // Subtitle and info text share the sub-bar, at x + 10 and x + width - 45.
      Fonts.smallFont.drawText(g, subtitle, x + 10, y + 28, 0);
      Fonts.smallFont.drawText(g, info, x + width - 45, y + 28, 2);
   }

   public final void drawHeader(Graphics g, String title, String subtitle, String info) {
      // The clip excludes the menu bar, so the background tiled from y = 25 cannot draw over it.
      g.setClip(0, 0, GameState.screenWidth, GameState.screenHeight - menuBarHeight);

      int i;
      for(i = 0; i < GameState.screenWidth / 12 + 1; ++i) {
         g.drawImage(titleTile, i * 12, 0, 0);
      }

      drawTiledBackground(g, 0, 25, GameState.screenWidth, GameState.screenHeight - 25);
      Fonts.largeFont.drawText(g, title, GameState.centerX, 5, 2);
      g.setColor(15172352);
      g.drawRect(0, 25, GameState.screenWidth, BaseScreen.titleBarHeight);
      g.setColor(6029312);
      g.fillRect(1, 26, GameState.screenWidth - 2, BaseScreen.titleBarHeight - 2);
      Fonts.smallFont.drawText(g, subtitle, 10, 28, 0);
      Fonts.smallFont.drawText(g, info, GameState.screenWidth - 21, 28, 2);
   }

   public final void drawTick(Graphics g, int x, int y, int index) {
      tickIcon.drawSpriteAligned(index, x, y, 0, 3, g);
   }

   public final void drawMessageIcon(Graphics g, int y, int x, int type) {
      g.drawImage(messageIcons[type], x, y, 0);
   }

   /**
    * Lays out a header like drawHeader's, without setting a clip. The title is the room picker's
    * title followed by count, and the background starts below the titleBarHeight + 5 separator
    * line.
    */
   public final void drawInfoBar(Graphics g, int count) {
      int i;
      for(i = 0; i < GameState.screenWidth / 12 + 1; ++i) {
         g.drawImage(titleTile, i * 12, 0, 0);
      }

      g.setColor(15172352);
      g.fillRect(1, BaseScreen.titleBarHeight + 5, GameState.screenWidth - 2, 1);
      drawTiledBackground(g, 0, BaseScreen.titleBarHeight + 6, GameState.screenWidth, GameState.screenHeight - (BaseScreen.titleBarHeight + 6));
      Fonts.largeFont.drawText(g, RoomPickerScreen.getInstance().title + " " + count, GameState.centerX, 3, 2);
   }

   public final void drawCheck(Graphics g, int x, int y, int index) {
      checkIcon.drawSpriteAligned(index, x, y, 0, 0, g);
   }

   /**
    * The clip and panel cover a 69-pixel-high box at horizontal position 8, so text outside it is
    * cut off.
    */
   public final void drawOptionList(Graphics g, int x, int y, int width, int count, String[] items) {
      g.setClip(8, y, width + 1, 70);
      g.setColor(2039583);
      g.fillRect(8, y, width, 69);
      g.setColor(15172352);
      g.drawRect(8, y, width, 69);
      menuBarCornerIcon.drawSprite(0, 8, y, 0, g);
      menuBarCornerIcon.drawSprite(1, width + 8 - 8, y, 0, g);
      // Text starts 12 pixels below the top, raised by half the item count (rounded down) times
      // the font height. With 3 items and font height 12, yy = y + 12 - 12 = y. Screens narrower
      // than 160 pixels shift it down by 13.
      int yy = y + 12 - (items.length >> 1) * Fonts.smallFont.getHeight();
      if(GameState.screenWidth < 160) {
         yy += 13;
      }

      for(int i = 0; i < items.length; ++i) {
         Fonts.smallFont.drawText(g, items[i], GameState.centerX, yy, 2);
         yy += Fonts.smallFont.getHeight();
      }

   }

   /**
    * playIcons chooses the play-game sheets over the plain ones, and vflag chooses 48-pixel
    * sprites over 32-pixel ones. index selects both the sprite and the name in Config's long or
    * short name list, so it must be valid for both. The name is drawn 20 + text pixels below the
    * center point.
    */
   public final void drawAvatar(Graphics g, int x, int y, boolean playIcons, boolean vflag, int index, int text) {
      if(playIcons) {
         if(!vflag) {
            smallPlayIcon.drawSpriteAligned(index, x, y, 0, 3, g);
         } else {
            bigPlayIcon.drawSpriteAligned(index, x, y, 0, 3, g);
         }

         Fonts.smallFont.drawText(g, Config.longNames[index], x, y + 20 + text, 2);
      } else {
         if(!vflag) {
            smallIcon.drawSpriteAligned(index, x, y, 0, 3, g);
         } else {
            bigIcon.drawSpriteAligned(index, x, y, 0, 3, g);
         }

         Fonts.smallFont.drawText(g, Config.shortNames[index], x - 1, y + 20 + text, 2);
      }

   }

   public final void drawLine(Graphics g, int x1, int y1, int x2, int y2) {
      g.setColor(16740864);
      g.drawLine(x1, y1, x2, y2);
   }

   /**
    * Draws a square of side width; when active, it is filled inset 2 pixels from the outline.
    */
   public final void drawRadio(Graphics g, int x, int y, int width, boolean active) {
      if(active) {
         g.setColor(16740864);
         g.fillRect(x + 2, y + 2, width - 3, width - 3);
      }

      g.setColor(12650504);
      g.drawRect(x, y, width, width);
   }

   /**
    * Fills a bar 4 pixels wide and height tall, with its top at the position given by the
    * parameter named width.
    */
   public final void drawColorBar(Graphics g, int x, int width, int height) {
      g.setColor(13238786);
      g.fillRect(x, width, 4, height);
   }

   /**
    * Returns the field itself, so changes a caller makes to the array affect this view.
    */
   public final int[] getRowColors() {
      return this.rowColors;
   }

   public final void drawSplash(Graphics g) {
      g.setColor(1250067);
      g.fillRect(0, 0, GameState.screenWidth, GameState.screenHeight);
      // The logo is centered on the canvas size, while the fill uses GameState's screen size.
      g.drawImage(logoImage, AppHolder.canvas.getWidth() >> 1, AppHolder.canvas.getHeight() >> 1, 3);
   }

   public final void loadFont() {
      ResourcePack.load("/font.ion");
   }

   public final void loadOnResource() {
      ResourcePack.load("/on.ion");
   }

   public final void drawLoginPrompt(Graphics g, boolean hasAccount) {
      int promptOffset = 0;
      // Only when there is no account and the screen is at most 240 pixels high are both lines
      // raised by 15 pixels.
      if(!hasAccount && GameState.screenHeight <= 240) {
         promptOffset = 15;
      }

      Fonts.mainFont.drawText(g, "Chưa có tài khoản xin", GameState.centerX, GameState.centerY + 60 - promptOffset, 2);
      Fonts.mainFont.drawText(g, "chọn menu đăng ký.", GameState.centerX, GameState.centerY + 73 - promptOffset, 2);
   }

   public final void drawSelectBox(Graphics g, int x, int y, int w, int h) {
      // The outline is always 54 by 52 at (x, y).
      g.setColor(16772846);
      g.drawRect(x, y, 54, 52);
   }

   public final Fonts getPrimaryFont() {
      return Fonts.mainFont;
   }

   public final Fonts getSecondaryFont() {
      return Fonts.mainFont;
   }

   public final String getCardPath() {
      return "/card.ion";
   }

   public final void drawSelectionFrame(Graphics g, int x, int y) {
      // Two nested outlines, 40 and 38 pixels, form a 2-pixel frame.
      g.setColor(16777215);
      g.drawRect(x, y, 40, 40);
      g.drawRect(x + 1, y + 1, 38, 38);
   }

   public final String getUpdateUrl() {
      // Appends GameMidlet.providerId as it stands when this method is called.
      return "http://portal.example/?info=checkupdate&game=3&version=" + "1.0.8" + "&provider=" + GameMidlet.providerId;
   }

   public final String getFaqUrl() {
      // The provider query value is left empty here.
      return "http://portal.example/faqs.php?provider=";
   }

   static {
      // Every image below is loaded between this pack load and the clearing of
      // ResourcePack.instance at the end of the block.
      ResourcePack.load("/on.ion");
      bigIcon = new SpriteSheet(ResourcePack.loadImage("iconbig"), 48, 48);
      smallIcon = new SpriteSheet(ResourcePack.loadImage("iconsmall"), 32, 32);
      bigPlayIcon = new SpriteSheet(ResourcePack.loadImage("playGamebig"), 48, 48);
      smallPlayIcon = new SpriteSheet(ResourcePack.loadImage("playGamesmall"), 32, 32);
      tileBackground = ResourcePack.loadImage("tileBackGround");
      cornerIcon = new SpriteSheet(ResourcePack.loadImage("GocHoavan1"), 7, 7);
      panelImage = ResourcePack.loadImage("conBich");
      decorImage = ResourcePack.loadImage("hoavan");
      titleTile = ResourcePack.loadImage("tileTieuDe");
      tickIcon = new SpriteSheet(ResourcePack.loadImage("dautick"), 27, 28);
      checkIcon = new SpriteSheet(ResourcePack.loadImage("check"), 12, 12);
      messageIcons[0] = ResourcePack.loadImage("tinnhan");
      messageIcons[1] = ResourcePack.loadImage("tinnhanmo");
      // Screens taller than 200 pixels get the larger logo.
      if(GameState.screenHeight > 200) {
         logoImage = ResourcePack.loadImage("iOn");
      } else {
         logoImage = ResourcePack.loadImage("logoSmall");
      }

      Image graphics = null;
      Graphics g = null;
      menuBarCornerIcon = new SpriteSheet(ResourcePack.loadImage("gocmenuBar1"), 8, 8);
      if(GameState.screenWidth > 200) {
         menuBarHeight = 24;
         graphics = ResourcePack.loadImage("tileMenuBar1");
      } else {
         menuBarHeight = 15;
         graphics = ResourcePack.loadImage("tileMenuBar2");
      }

      // Pre-render the menu bar strip with its corner pieces.
      menuBarImage = Image.createImage(GameState.screenWidth + 12, menuBarHeight);
      g = menuBarImage.getGraphics();

      for(int i = 0; i < GameState.screenWidth / 12 + 1; ++i) {
         g.drawImage(graphics, i * 12, 0, 0);
      }

      menuBarCornerIcon.drawSprite(0, 0, 0, 0, g);
      menuBarCornerIcon.drawSprite(1, GameState.screenWidth - 8, 0, 0, g);
      menuBarCornerIcon.drawSprite(2, 0, menuBarHeight - 8, 0, g);
      menuBarCornerIcon.drawSprite(3, GameState.screenWidth - 8, menuBarHeight - 8, 0, g);
      userNameIcon = new SpriteSheet(ResourcePack.loadImage("gocUserName1"), 2, 2);
      ResourcePack.instance = null;
   }
}
