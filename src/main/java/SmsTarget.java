public final class SmsTarget {
    public String label;
    public String keyword;
    public String destination;
}
