/**
 * The work a command does when its soft key or list row is chosen.
 */
interface Action {
    void execute();
}
