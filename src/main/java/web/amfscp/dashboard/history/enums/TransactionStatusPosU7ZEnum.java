/*
 * Maps ten transaction status codes to value strings through a key index built once at class load.
 * It lists "31" but has no "07", so get("07") returns null. Here "06" gives "menunggu-dokumen"
 * like "25", "03" gives "menunggu-data", and "09" gives "dalam-proses" rather than "disetujui".
 */
package web.amfscp.dashboard.history.enums;

import java.util.HashMap;
import java.util.Map;

public enum TransactionStatusPosU7ZEnum {

    STATUS25("25", "menunggu-dokumen"),
    STATUS06("06", "menunggu-dokumen"),
    STATUS03("03", "menunggu-data"),
    STATUS04("04", "disetujui"),
    STATUS31("31", "proses-jual-beli"),
    STATUS09("09", "dalam-proses"),
    STATUS01("01", "proses-internal"),
    /**
     * Codes "01", "08" and "C" collapse to "proses-internal".
     */
    STATUS08("08", "proses-internal"),
    STATUSC("C", "proses-internal"),
    STATUSY("Y", "ditolak");

    private static final Map<String, TransactionStatusPosU7ZEnum> lookup = new HashMap<String, TransactionStatusPosU7ZEnum>();

    static {
        for (TransactionStatusPosU7ZEnum d : TransactionStatusPosU7ZEnum.values()) {
            lookup.put(d.getKey(), d);
        }
    }

    private String key;
    private String value;

    private TransactionStatusPosU7ZEnum(String key, String value) {
        this.value = value;
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public static TransactionStatusPosU7ZEnum get(String id) {
        return lookup.get(id);
    }

}
