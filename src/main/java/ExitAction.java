/**
 * Leaves the current room by passing BaseGame.room.id to BaseGame.leave.
 */
final class ExitAction implements Action {

    private BaseGame owner;

    ExitAction(BaseGame game) {
        owner = game;
    }

    public final void execute() {
        BaseGame.leave(BaseGame.room.id);
    }
}
