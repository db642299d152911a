/*
 * Resolves the same 33 claim status codes as ClaimStatusEnum to finer value strings:
 * "status-approved", "status-pending", "status-reject", "status-incomplete", "status-unprocess" or
 * "dalam-proses". Lookup works the same way, through a key index filled once at class load. The
 * two tables group codes differently: "C" gives "pending" there but "status-incomplete" here, and
 * "Final Closing" gives "pending" there but "status-unprocess" here.
 */
package web.amfscp.dashboard.history.enums;

import java.util.HashMap;
import java.util.Map;

public enum ClaimStatusLangEnum {

    APPROVED("P", "status-approved"),
    PENDING("S", "status-pending"),
    REJECT("R", "status-reject"),
    CANCEL("C", "status-incomplete"),
    REJECT09("R09", "status-incomplete"),
    CAP("CAP", "status-approved"),
    LYZ("LYZ", "dalam-proses"),
    APP("APP", "status-approved"),
    PEN("PEN", "status-pending"),
    CAN("CAN", "status-incomplete"),
    REJ("REJ", "status-reject"),
    REV("REV", "dalam-proses"),
    EXG("EXG", "dalam-proses"),
    
    DECLINE("Declined","status-reject"),
    
    //AMFS
    PENDING2("Pending", "status-pending"),
    FINAL_CLOSING("Final Closing", "status-unprocess"),
    PEN_AMFS("Pending by AMFS", "dalam-proses"),
    APPROVAL("Approval", "dalam-proses"),
    PAYFILE("Pay & File", "status-unprocess"),
    SAVE("SAVE", "dalam-proses"),
    APPRAMFS("Approved by AMFS", "dalam-proses"),
    DECAMFS("Declined by AMFS", "dalam-proses"),
    
    CLOSED("Closed", "status-pending"),
    APPROVE("Approved", "status-approved"),
    NEW("NEW", "dalam-proses"),
    PAYFILE_AMFS("Pay & File by AMFS", "dalam-proses"),
    
    //CORE
    DECLINE_CORE("Decline", "dalam-proses"),
    CLOSE_CORE("Close", "dalam-proses"),
    
    HOLD("Hold", "status-pending"),
    ADJ_APPR("Adjuster Approval", "dalam-proses"),
    CHECK_APPR("Checker Approval", "dalam-proses"),
    REJECT_CORE("Reject", "status-reject"),
    RELEASE("Release", "status-approved");
    
    
    
    /**
     * Must stay above the static block, which fills it; placed below, the block would run against
     * a null map and fail at class load.
     */
    private static final Map<String, ClaimStatusLangEnum> lookup = new HashMap<String, ClaimStatusLangEnum>();

    static {
        for (ClaimStatusLangEnum d : ClaimStatusLangEnum.values()) {
            lookup.put(d.getKey(), d);
        }
    }

    private String key;
    private String value;

    private ClaimStatusLangEnum(String key, String value) {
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
     * Matches exactly and is case-sensitive. A code added to only one of the two claim enums
     * resolves to null in the other, so callers must null-check before calling getValue.
     */
    public static ClaimStatusLangEnum get(String id) {
        return lookup.get(id);
    }

}
