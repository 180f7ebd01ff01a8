final class CloseListener implements Action {
    private final EmoticonScreen owner;

    CloseListener(EmoticonScreen owner) {
        this.owner = owner;
    }

    public final void execute() {
        owner.closeParent();
    }
}
