final class RegisterAction implements Action {
    private final Dialog owner;

    RegisterAction(Dialog owner) {
        this.owner = owner;
    }

    public final void execute() {
        new RegisterFailedAction(owner).execute();
    }
}
