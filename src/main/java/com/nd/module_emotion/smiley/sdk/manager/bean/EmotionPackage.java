/*
 * Describes one emotion package parsed from JSON: identity, storage path, file extensions, display
 * fields, a nested EmotionImgs, and lists of Smiley and EmotionLanguage items. Jackson fills the
 * fields by their JsonProperty names, skipping unknown keys, and leaves null fields out when
 * writing JSON. The same object travels between Android components as a Parcelable. writeToParcel
 * and the Parcel constructor mirror each other field by field and hand the nested image object and
 * both lists to their own Parcelable code.
 */
package com.nd.module_emotion.smiley.sdk.manager.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.module_emotion.smiley.sdk.manager.bean.smiley.Smiley;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class EmotionPackage implements Parcelable{

	@JsonProperty("pkg_id")
	private String pkgId;
	@JsonProperty("pkg_name")
	private String pkgName;
	@JsonProperty("path")
	private String path;
	@JsonProperty("type")
	private String type;
	@JsonProperty("smiley_ext")
	private String smileyExt;
	@JsonProperty("thumb_ext")
	private String thumbExt;
	/**
	 * The field and JSON key keep the spelling visable, and the JsonProperty value must match the
	 * key the JSON actually carries or the field stays null.
	 */
	@JsonProperty("visable")
	private String visable;
	@JsonProperty("version")
	private String version;
	/**
	 * order, version and visable are held as strings, so any numeric or boolean meaning has to be
	 * parsed by the code that reads them.
	 */
	@JsonProperty("order")
	private String order;
	@JsonProperty("intro")
	private String intro;
	@JsonProperty("label")
	private String label;
	@JsonProperty("imgs")
	private EmotionImgs imgs;
	@JsonProperty("smileys")
	private List<Smiley> smileys;
	@JsonProperty("languages")
	private List<EmotionLanguage> languages;

	/**
	 * 表情包id
	 * @return {@link String}
	 */
	public String getPkgId() {
		return pkgId;
	}

	public void setPkgId(String pkgId) {
		this.pkgId = pkgId;
	}

	/**
     * 表情包名称
     */
	public void setPkgName(String pkgName) {
		this.pkgName = pkgName;
	}

	/**
     * 图片路径
     * @return {@link String}
     */
	public String getPath() {
		return path;
	}
	
	public void setPath(String path) {
		this.path = path;
	}

	/**
     * 表情类型
     */
	public void setType(String type) {
		this.type = type;
	}

	/**
     * 图片扩展名
     * @return {@link String}
     */
	public String getSmileyExt() {
		return smileyExt;
	}
	
	public void setSmileyExt(String smileyExt) {
		this.smileyExt = smileyExt;
	}

	/**
     * 缩略图扩展名
     * @return {@link String}
     */
	public String getThumbExt() {
		return thumbExt;
	}
	
	public void setThumbExt(String thumbExt) {
		this.thumbExt = thumbExt;
	}

	/**
     * 表情是否可见
     */
	public void setVisable(String visable) {
		this.visable = visable;
	}

	/**
     * 表情包版本
     */
	public void setVersion(String version) {
		this.version = version;
	}

	/**
     * 显示顺序
     */
	public void setOrder(String order) {
		this.order = order;
	}

	/**
     * 表情包介绍
     */
	public void setIntro(String intro) {
		this.intro = intro;
	}

	/**
     * 标签
     */
	public void setLabel(String label) {
		this.label = label;
	}

	/**
     * 表情封面等相关图片
     */
	public void setImgs(EmotionImgs imgs) {
		this.imgs = imgs;
	}

	/**
     * 表情
     * @return {@link Smiley}
     */
	public List<Smiley> getSmileys() {
		return smileys;
	}
	
    /** 表情包对应的表情映射
     * @param smileys
     */
    public void setSmileys(List<Smiley> smileys)
    {
        this.smileys = smileys;
    }

    
	/**
     * 描述
     */
	public void setLanguages(List<EmotionLanguage> languages) {
		this.languages = languages;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
    public void writeToParcel(Parcel dest, int flags)
    {		
		// The eleven strings go first, in declaration order, and the constructor reads them in
		// exactly this order. Any change here must be mirrored there, or every later field is read
		// from the wrong slot.
		dest.writeString(this.pkgId);
		dest.writeString(this.pkgName);
		dest.writeString(this.path);
		dest.writeString(this.type);
		dest.writeString(this.smileyExt);
		dest.writeString(this.thumbExt);
		dest.writeString(this.visable);
		dest.writeString(this.version);
		dest.writeString(this.order);
		dest.writeString(this.intro);
		dest.writeString(this.label);
		// writeParcelable records the class name before the data, which is why the reader passes
		// EmotionImgs' class loader. A null imgs is written as a null marker and read back as
		// null.
		dest.writeParcelable(this.imgs, 0);
		// writeTypedList writes a count and then each element without class names. A null list is
		// written as -1, and createTypedArrayList turns that back into null rather than an empty
		// list.
		dest.writeTypedList(this.smileys);
		dest.writeTypedList(this.languages);
	}

	public EmotionPackage() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	protected EmotionPackage(Parcel in) {
		this.pkgId = in.readString();
		this.pkgName = in.readString();
		this.path = in.readString();
		this.type = in.readString();
		this.smileyExt = in.readString();
		this.thumbExt = in.readString();
		this.visable = in.readString();
		this.version = in.readString();
		this.order = in.readString();
		this.intro = in.readString();
		this.label = in.readString();
		this.imgs = (EmotionImgs) in.readParcelable(EmotionImgs.class.getClassLoader());
		// The lists must be read with the matching CREATOR and in the order they were written:
		// smileys before languages.
		this.smileys = in.createTypedArrayList(Smiley.CREATOR);
		this.languages = in.createTypedArrayList(EmotionLanguage.CREATOR);
	}

	public static final Parcelable.Creator<EmotionPackage> CREATOR = new Parcelable.Creator<EmotionPackage>() {
		{
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		public EmotionPackage createFromParcel(Parcel source) {
			return new EmotionPackage(source);
		}

		public EmotionPackage[] newArray(int size) {
			return new EmotionPackage[size];
		}
	};
}
