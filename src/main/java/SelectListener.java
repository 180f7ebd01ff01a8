final class SelectListener implements Action {
    private final EmoticonScreen owner;

    SelectListener(EmoticonScreen owner) {
        this.owner = owner;
    }

    /** Sends the chosen emoticon to the table and goes back to it. */
    public final void execute() {
        GameServer.getInstance().sendEmoticon(EmoticonScreen.getSelectedIndex());
        owner.closeParent();
    }
}
