import javax.microedition.lcdui.Graphics;

/** A one-line text field drawn on the canvas; the keys give it characters as the phone sends them. */
public final class TextInput {
    private StringBuffer text = new StringBuffer();
    public String title;
    public boolean password;

    public TextInput(String title, boolean password) {
        this.title = title;
        this.password = password;
    }

    public final String getText() {
        return text.toString();
    }

    public final void setText(String s) {
        text.setLength(0);
        text.append(s);
    }

    public final void deleteChar() {
        if (text.length() > 0) {
            text.setLength(text.length() - 1);
        }
    }

    /** Takes the characters typed since the last frame; true when there were any. */
    public final boolean takeTyped() {
        StringBuffer typed = GameState.typed;
        for (int i = 0; i < typed.length(); i++) {
            keyPressed(typed.charAt(i) == '\b' ? -8 : typed.charAt(i));
        }
        boolean any = typed.length() > 0;
        typed.setLength(0);
        return any;
    }

    /** True when the key was a character or the clear key and went into the text. */
    public final boolean keyPressed(int keyCode) {
        if (keyCode == -8 || keyCode == 8) {
            deleteChar();
            return true;
        }
        if (keyCode >= 32 && keyCode != 127) {
            text.append((char) keyCode);
            return true;
        }
        return false;
    }

    public final void paint(Graphics g, int x, int y, int w, boolean focused) {
        Fonts.smallFont.drawText(g, title, x, y, 0);
        int top = y + Fonts.smallFont.getHeight() + 1;
        g.setColor(focused ? 0xffffff : 0xc0c0c0);
        g.fillRect(x, top, w, Fonts.normal.getHeight() + 4);
        g.setColor(focused ? 0xff8000 : 0x404040);
        g.drawRect(x, top, w, Fonts.normal.getHeight() + 4);
        String shown = getText();
        if (password) {
            shown = "****************************".substring(0, Math.min(28, shown.length()));
        }
        if (focused && GameState.frameCount % 10 < 5) {
            shown = shown + "|";
        }
        g.setColor(0);
        g.drawString(shown, x + 3, top + 2, Graphics.TOP | Graphics.LEFT);
    }
}
