package com.rentenor.texturesminecraftpe.jsonOnline;

/**
 * One map of the maps JSON, which Gson fills by field name: an object keyed by integer ids whose
 * values hold these fields.
 */
public class MinecraftMap {
    private String icon;
    private String name;
    private String version;
    private String zip;
    private String tag;
    private String premium;
    private String description;
    private String id1;
    private int maps;

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }

    public String getZip() {
        return zip;
    }

    public String getTag() {
        return tag;
    }

    public String getPremium() {
        return premium;
    }

    public String getDescription() {
        return description;
    }

    public String getId1() {
        return id1;
    }

    public int getMaps() {
        return maps;
    }
}
