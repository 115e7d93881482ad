/*
 * Price setting of a PAY join policy, bound to the amount JSON field; GroupJoinPolicy creates it
 * from a param map and turns it back into one.
 */
package nd.sdp.android.im.sdk.group.verifyStrategy.param.impl;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.group.verifyStrategy.param.IParam;

/** An amount (the price of joining). */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ParamInputNumber implements IParam {
    /**
     * A double, so a missing amount reads as 0, and amounts carry binary floating-point rounding,
     * e.g. 0.1 is not exact.
     */
    @JsonProperty("amount")
    private double amount;

    public ParamInputNumber() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }
}
