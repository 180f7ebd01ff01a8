/**
 * Holds one SMS option: its display label, the keyword to send and the destination.
 */
public final class SmsTarget {
    public String label;
    public String keyword;
    public String destination;

    public SmsTarget(String label, String keyword, String destination) {
        this.label = label;
        this.keyword = keyword;
        this.destination = destination;
    }
}
