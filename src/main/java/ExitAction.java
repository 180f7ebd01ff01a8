final class ExitAction implements Action {

    private Game owner;

    ExitAction(Game game) {
        owner = game;
    }

    public final void execute() {
        Game.leave(Game.instance.room.id);
    }
}
