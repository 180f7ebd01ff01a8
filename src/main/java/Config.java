/** The game's fixed texts: game names, Mậu binh hand names and the money units. */
public final class Config {
    /**
     * The eight games share one index across slotNames, longNames and shortNames; BaseGame.gameId
     * is that index.
     */
    public static final String[] slotNames = {"TIẾN LÊN", "PHỎM", "CARO", "CỜ TƯỚNG", "XÌ DZÁCH", "3 CÂY", "MẬU BINH", "XÌ TỐ"};
    public static final String[] longNames = {"Tiến lên", "Phỏm", "Caro", "Cờ tướng", "Xì dách", "3 cây", "Mậu binh", "Xì tố"};
    public static final String[] shortNames = {"T.lên", "Phỏm", "Caro", "C.tướng", "X.dách", "3 cây", "M.binh", "Xì tố"};
    /**
     * Mậu binh hand ranks, listed from the weakest to the strongest.
     */
    public static final String[] handNames = {"Mậu thầu", "Đôi", "Thú", "Sám cô", "Sảnh", "Thùng", "Cù lũ", "Tứ quý", "Thùng phá sảnh"};
    public static final String[] specialNames = {"Ba sảnh", "Ba thùng", "Lục phé bôn", "Sảnh rồng"};
    /**
     * The leading space lets the unit follow a number directly; "$" is the mark the table texts
     * append to amounts.
     */
    public static final String unit = " VNĐ";
    public static final String moneyUnit = "$";
}
