/** A name with its id and password: the logged-in account, or a table of a room (id, password). */
public final class Account {
    public int id;
    public String name;
    public String password = "";
    public int count;

    public Account(int id, String name) {
        this.id = id;
        this.name = name;
    }
}
