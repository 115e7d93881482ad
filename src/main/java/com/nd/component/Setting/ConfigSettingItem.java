/*
 * Jackson-bound description of one entry on the settings screen: its label, group, images, the
 * page it opens and the event fired to fetch its description. SettingRegistry buckets entries by
 * getGroup, and SettingItem reads the remaining fields to render the row and navigate. Fields are
 * set only by deserialization, since there are no setters.
 */
package com.nd.component.Setting;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class ConfigSettingItem {

	@JsonProperty("name")
    private String name;

	@JsonProperty("image")
    private String image;

	@JsonProperty("group")
    private String group;

	@JsonProperty("onLoad")
    private String onLoad;

	@JsonProperty("page")
    private String page;

	@JsonProperty("image_selected")
    private String imageSelected;

	public ConfigSettingItem() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@JsonProperty("onLoad")
    public String getOnLoad(){
		return this.onLoad;
	}

	@JsonProperty("name")
    public String getName() {
		return name;
	}

	@JsonProperty("image")
    public String getImage() {
		return image;
	}

	@JsonProperty("image_selected")
    public String getImageSelected(){
		return this.imageSelected;
	}

	@JsonProperty("page")
    public String getPage() {
		return page;
	}

	@JsonProperty("group")
    public String getGroup(){
		return this.group;
	}
}
