final class SortDoneListener implements Action {
    private final TienLenMode owner;

    SortDoneListener(TienLenMode owner) {
        this.owner = owner;
    }

    /** Puts the lifted card down where it now stands. */
    public final void execute() {
        owner.hoverIndex = -1;
    }
}
