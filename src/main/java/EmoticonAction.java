/** Opens the emoticons over the table. */
final class EmoticonAction implements Action {
    private final BaseGame owner;

    EmoticonAction(BaseGame owner) {
        this.owner = owner;
    }

    public final void execute() {
        EmoticonScreen.getInstance().open(owner);
    }
}
