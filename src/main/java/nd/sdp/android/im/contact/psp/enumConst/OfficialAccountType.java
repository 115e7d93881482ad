package nd.sdp.android.im.contact.psp.enumConst;

import com.nd.sdp.imapp.fix.Hack;

/** Kinds of official accounts: subscription accounts, enterprise accounts, or all. */
public enum OfficialAccountType {
    OfficialAccountAll("ALL"),
    TYPE_SUB("SUB"),
    TYPE_ENT("ENT");

    private final String value;

    OfficialAccountType(String value) {
        this.value = value;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getValue() {
        return value;
    }
}
