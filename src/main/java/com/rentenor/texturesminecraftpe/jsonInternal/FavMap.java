/*
 * Plain record for one favourite entry, built and read by FavManager through the constructor and
 * getters. Gson serialises it field by field, so the private field names (ID, icon, zip and so on)
 * are the JSON keys in favs.json. Renaming a field means files already written no longer fill it
 * on load.
 */
package com.rentenor.texturesminecraftpe.jsonInternal;

public class FavMap {

	public static final int DEFAULT_ID = -1;
	/**
	 * Key that FavManager uses for lookup, update and deletion.
	 */
	private int ID;
	private String icon;
	private String name;
	private String version;
	private String zip;
	private String tag;
	private String premium;
	private String description;
	private String id1;
	/**
	 * Not a constructor parameter, so it is set only by setAdsKiss or by Gson from JSON, and stays
	 * null otherwise.
	 */
	private String adsKiss;
	private int maps;

	/**
	 * Arguments are positional, with zip before tag and premium before description, as FavManager
	 * passes them. Swapping two String arguments still compiles.
	 */
	public FavMap(int ID, String icon, String name, String version, String zip, String tag, String premium, String description, String id1, int maps) {

		this.ID = ID;
		this.icon = icon;
		this.name = name;
		this.version = version;
		this.zip = zip;
		this.tag = tag;
		this.premium = premium;
		this.description = description;
		this.id1 = id1;
		this.maps = maps;
	}

	@Override
	public String toString() {
		return "MinecraftTexture{" +
				"ID='" + ID + '\'' +
				",icon='" + icon + '\'' +
				", name='" + name + '\'' +
				", version='" + version + '\'' +
				", zip='" + zip + '\'' +
				", tag=" + tag +
				", premium=" + premium +
				", description='" + description + '\'' +
				", id1='" + id1 + '\'' +
				", adsKiss='" + adsKiss + '\'' +
				", maps=" + maps +
				'}';
	}

	public int getID() {
		return ID;
	}

	public void setID(int ID) {
		this.ID = ID;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getZip() {
		return zip;
	}

	public void setZip(String zip) {
		this.zip = zip;
	}

	public int getMaps() {
		return maps;
	}

	public void setMaps(int maps) {
		this.maps = maps;
	}

	public String getPremium() {
		return premium;
	}

	public void setPremium(String premium) {
		this.premium = premium;
	}

	public String getId1() {
		return id1;
	}

	public void setId1(String id1) {
		this.id1 = id1;
	}

	public String getAdsKiss() {
		return adsKiss;
	}

	public void setAdsKiss(String adsKiss) {
		this.adsKiss = adsKiss;
	}
}
