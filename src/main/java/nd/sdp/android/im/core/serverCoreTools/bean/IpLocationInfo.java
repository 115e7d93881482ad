/*
 * Jackson fills this bean from one entry of the ip_locations reply. Each field maps to the JSON
 * key of the same name, and unknown keys are skipped rather than failing the parse.
 */
package nd.sdp.android.im.core.serverCoreTools.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/** Where an IP address is: country, province and city. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class IpLocationInfo {
    @JsonProperty("ip")
    public String ip;
    @JsonProperty("country")
    public String country;
    @JsonProperty("province")
    public String province;
    @JsonProperty("city")
    public String city;

    public IpLocationInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
