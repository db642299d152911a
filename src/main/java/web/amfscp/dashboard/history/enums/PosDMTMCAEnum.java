/*
 * Maps nine status codes to value strings through a key index built once at class load. The table
 * matches PosDMTMEnum except that "D" gives "disetujui" here instead of "selesai".
 */
package web.amfscp.dashboard.history.enums;

import java.util.HashMap;
import java.util.Map;

public enum PosDMTMCAEnum {

    N("N", "terdaftar"),
    CV("CV", "dalam-proses"),
    FC("FC", "selesai"),
    /**
     * D and A share a value, so a caller cannot tell them apart from getValue alone.
     */
    D("D", "disetujui"),
    A("A", "disetujui"),
    DR("DR", "dibatalkan"),
    P("P", "menunggu-dokumen"),
    R("R", "ditolak"),
    PED("PED", "menunggu-debet");

    private static final Map<String, PosDMTMCAEnum> lookup = new HashMap<String, PosDMTMCAEnum>();

    static {
        for (PosDMTMCAEnum d : PosDMTMCAEnum.values()) {
            lookup.put(d.getKey(), d);
        }
    }

    private String key;
    private String value;

    private PosDMTMCAEnum(String key, String value) {
        this.value = value;
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public static PosDMTMCAEnum get(String id) {
        return lookup.get(id);
    }

}
