final class ActionFactory implements Action {
    private final Table owner;

    ActionFactory(Table owner) {
        this.owner = owner;
    }

    /** "Xét bài": the dealer picks whom to check. */
    public final void execute() {
        owner.buildMenu();
    }
}
