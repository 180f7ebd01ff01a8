final class DrawCardAction implements Action {
    private final Table owner;

    DrawCardAction(Table owner) {
        this.owner = owner;
    }

    /** "Rút": asks for one more card. */
    public final void execute() {
        owner.sendDraw();
    }
}
