/*
 * Maps nine status codes to value strings through a key index built once at class load. Here "D"
 * shares "selesai" with "FC", whereas PosDMTMCAEnum gives it "disetujui".
 */
package web.amfscp.dashboard.history.enums;

import java.util.HashMap;
import java.util.Map;

public enum PosDMTMEnum {

    N("N", "terdaftar"),
    CV("CV", "dalam-proses"),
    FC("FC", "selesai"),
    D("D", "selesai"),
    A("A", "disetujui"),
    DR("DR", "dibatalkan"),
    P("P", "menunggu-dokumen"),
    R("R", "ditolak"),
    PED("PED", "menunggu-debet");

    private static final Map<String, PosDMTMEnum> lookup = new HashMap<String, PosDMTMEnum>();

    static {
        for (PosDMTMEnum d : PosDMTMEnum.values()) {
            lookup.put(d.getKey(), d);
        }
    }

    private String key;
    private String value;

    private PosDMTMEnum(String key, String value) {
        this.value = value;
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    /**
     * Matches the exact key only: "d" or " D" give null, as does any code not listed, so check the
     * result before calling getValue.
     */
    public static PosDMTMEnum get(String id) {
        return lookup.get(id);
    }

}
