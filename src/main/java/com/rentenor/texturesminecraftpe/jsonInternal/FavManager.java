/*
 * Keeps a favourites list as a JSON array of FavMap records in favs.json under the app's data
 * directory, read and written with Gson. Every operation reads the whole file and rebuilds the
 * list in arrAddon. Changes then rewrite the whole file, and nothing is cached between calls, so
 * each call sees the file as last written. The instance fields describe one entry: the full
 * constructor supplies them for save and update, and the field ID selects entries for update and
 * deletion. The url-only constructor sets just zip, for the url lookup and the url deletion.
 * Errors are printed with printStackTrace and never reach the caller.
 */
package com.rentenor.texturesminecraftpe.jsonInternal;

import android.app.Activity;
import android.content.Context;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FavManager {
	/**
	 * Key of the entry: update replaces, and delete removes, every stored entry whose ID equals
	 * this field. loadAddonIDJSON ignores it and uses its own parameter instead.
	 */
	private int ID;
	private String icon;
	private String name;
	private String version;
	private String description;
	private String tag;
	/**
	 * Match value for loadAddonUrlJSON and deleteAddonURLJSON. It is compared with equals, so it
	 * must match the stored string exactly, including case.
	 */
	private String zip;
	private int maps;
	private String premium;
	private String id1;
	private String adsKiss;
	
	/**
	 * The file path is built from this field on every call. It is public and not final, so
	 * changing it on an instance changes which file that instance reads and writes.
	 */
	public String PACKAGE_NAME = "com.rentenor.texturesminecraftpe";
	Activity activity;
	Context context;
	/**
	 * Scratch list that each method rebuilds from the file. Its contents from an earlier call are
	 * never reused.
	 */
	private List<FavMap> arrAddon;
	private List<String> mod;
	private int cont;
	
    /**
     * Leaves every entry field at its default: ID 0 and null strings. Saving from such an instance
     * appends an entry with ID 0.
     */
    public FavManager(Activity activityPrincipal, Context contextPrinciPal) {
        activity = activityPrincipal;
        context = contextPrinciPal;
    }
    
    //Save Fav local
    public FavManager(Activity activityPrincipal, Context contextPrinciPal, int ID, String icon, String name, String version,
    		String zip, String tag, String premium, String description, String id1, int maps) {
    	activity = activityPrincipal;
        context = contextPrinciPal;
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
    
    //Load Fav
    public FavManager(String url) {
        // Only zip is set; ID stays 0. Activity and context stay null, which the methods below do
        // not touch.
        this.zip = url;
    }
    
    /**
     * Appends one entry built from the fields, creating the file if it is missing. Nothing checks
     * for an existing ID or zip, so saving the same favourite twice stores it twice.
     */
    public void saveAddonCreatedJSON() {
    	Gson gson = new Gson();
    	File direccion = new File("/data/data/" + PACKAGE_NAME + "/", "favs.json");
    	if(direccion.exists()) {
    		 try (BufferedReader reader = new BufferedReader(new FileReader(direccion))) {
    			 // If the file cannot be read or parsed, the outer catch prints the error and the
    			 // file is left as it was. An empty file makes fromJson return null and is taken
    			 // as an empty list, so the save writes it anew.
    			 FavMap[] minecraftTexture = gson.fromJson(reader, FavMap[].class);
    			 if (minecraftTexture == null) minecraftTexture = new FavMap[0];
    			 arrAddon = new ArrayList<FavMap>();
    			 for (int i = 0; i< minecraftTexture.length; i ++) {
    				 // Each stored record is copied through the FavMap constructor, which has no
    				 // adsKiss parameter. Gson leaves null fields out by default, so every rewrite
    				 // of the file drops any adsKiss value.
    				 arrAddon.add(new FavMap(minecraftTexture[i].getID(), minecraftTexture[i].getIcon(), minecraftTexture[i].getName(), minecraftTexture[i].getVersion(), 
    						 minecraftTexture[i].getZip(), minecraftTexture[i].getTag(), minecraftTexture[i].getPremium(), 
    						 minecraftTexture[i].getDescription(), minecraftTexture[i].getId1(), minecraftTexture[i].getMaps()));
    			 }
    			 // The new entry goes last, so the array keeps insertion order.
    			 arrAddon.add(new FavMap(ID, icon, name, version, zip, tag, premium, description, id1, maps));
    			 String json = gson.toJson(arrAddon);
 		    	 try  {  
 		            // FileWriter truncates the file, so the written JSON replaces the whole
 		            // previous content.
 		            FileWriter  file = new FileWriter (direccion);  
 		            file.write(json);  
 		            file.close();  
 		         }
 		         catch (IOException ex)  
 		         {
 		            ex.printStackTrace();   
 		         }
    		 }
             catch (Exception e) {
                 e.printStackTrace();   
             }
    	}else if (!direccion.exists()){
    		List<FavMap> arrNew = new ArrayList<FavMap>();
    		arrNew.add(new FavMap(ID, icon, name, version, zip, tag, premium, description, id1, maps));
    		String json = gson.toJson(arrNew);
    		try  {  
	            FileWriter  file = new FileWriter (direccion);  
	            file.write(json);  
	            file.close();  
	         }
	         catch (IOException ex)  
	         {
	            ex.printStackTrace();   
	         }
    	}
    }
    
    /**
     * Returns all entries keyed by ID. With duplicate IDs the later entry in the file wins: for
     * [{ID:3,name:a},{ID:3,name:b}] the map holds only b. A missing file gives an empty map. An
     * empty file makes fromJson return null, the loop then throws, the catch prints it and the
     * empty map is returned.
     */
    public Map<Integer, FavMap> loadAddonCreatedJSON() {
    	Gson gson = new Gson();
    	File direccion = new File("/data/data/" + PACKAGE_NAME + "/", "favs.json");
    	Map<Integer, FavMap> arrMods = new HashMap<Integer,FavMap>();
    	if(direccion.exists()) {
    		 try (BufferedReader reader = new BufferedReader(new FileReader(direccion))) {
    			 FavMap[] minecraftTexture = gson.fromJson(reader, FavMap[].class);
    			 arrAddon = new ArrayList<FavMap>();
    			 for (int i = 0; i< minecraftTexture.length; i ++) {
    				 arrAddon.add(new FavMap(minecraftTexture[i].getID(), minecraftTexture[i].getIcon(), minecraftTexture[i].getName(), minecraftTexture[i].getVersion(), 
    						 minecraftTexture[i].getZip(), minecraftTexture[i].getTag(), minecraftTexture[i].getPremium(), 
    						 minecraftTexture[i].getDescription(), minecraftTexture[i].getId1(), minecraftTexture[i].getMaps()));
    			 }
    			 
    			 for (FavMap index: arrAddon) {
    				 arrMods.put(index.getID(), index);
    			 }
    		 }
             catch (Exception e) {
                 e.printStackTrace();   
             }
    	}
    	return arrMods;
    }
    
    /**
     * The parameter shadows the ID field, so the argument chooses the entry. The result holds zero
     * or one key, and if several entries match, the last one in the file is kept.
     */
    public Map<Integer, FavMap> loadAddonIDJSON(int ID) {
    	Gson gson = new Gson();
    	File direccion = new File("/data/data/" + PACKAGE_NAME + "/", "favs.json");
    	Map<Integer, FavMap> arrMods = new HashMap<Integer,FavMap>();
    	if(direccion.exists()) {
    		 try (BufferedReader reader = new BufferedReader(new FileReader(direccion))) {
    			 FavMap[] minecraftTexture = gson.fromJson(reader, FavMap[].class);
    			 arrAddon = new ArrayList<FavMap>();
    			 for (int i = 0; i< minecraftTexture.length; i ++) {
    				 if (minecraftTexture[i].getID() == ID) {
    					 arrAddon.add(new FavMap(minecraftTexture[i].getID(), minecraftTexture[i].getIcon(), minecraftTexture[i].getName(), minecraftTexture[i].getVersion(), 
        						 minecraftTexture[i].getZip(), minecraftTexture[i].getTag(), minecraftTexture[i].getPremium(), 
        						 minecraftTexture[i].getDescription(), minecraftTexture[i].getId1(), minecraftTexture[i].getMaps()));
    				 }
    			 }
    			 
    			 for (FavMap index: arrAddon) {
    				 arrMods.put(index.getID(), index);
    			 }
    		 }
             catch (Exception e) {
                 e.printStackTrace();   
             }
    	}
    	return arrMods;
    }
    
    /**
     * Returns true only if some stored entry's zip equals this.zip. It returns false when the file
     * is missing or there is no match. It also returns false after any exception while reading,
     * for example a stored entry with a null zip, even if a later entry would match.
     */
    public boolean loadAddonUrlJSON() {
    	Gson gson = new Gson();
    	File direccion = new File("/data/data/" + PACKAGE_NAME + "/", "favs.json");
    	if(direccion.exists()) {
    		 try (BufferedReader reader = new BufferedReader(new FileReader(direccion))) {
    			 FavMap[] minecraftTexture = gson.fromJson(reader, FavMap[].class);
    			 arrAddon = new ArrayList<FavMap>();
    			 for (int i = 0; i< minecraftTexture.length; i ++) {
    				 if (minecraftTexture[i].getZip().equals(zip)) {
    					 arrAddon.add(new FavMap(minecraftTexture[i].getID(), minecraftTexture[i].getIcon(), minecraftTexture[i].getName(), minecraftTexture[i].getVersion(),
    							 minecraftTexture[i].getZip(), minecraftTexture[i].getTag(), minecraftTexture[i].getPremium(),
    							 minecraftTexture[i].getDescription(), minecraftTexture[i].getId1(), minecraftTexture[i].getMaps()));
    				 }
    			 }
	    		 if (arrAddon.isEmpty()) {
	    			 return false;
	    		 }else {
	    			 return true;
	    		 }
    		 }
             catch (Exception e) {
                 e.printStackTrace();   
             }
    	}
    	return false;
    }
    
    //update Addon creado
    public void updateAddonIDJSON() {
    	Gson gson = new Gson();
    	File direccion = new File("/data/data/" + PACKAGE_NAME + "/", "favs.json");
    	if(direccion.exists()) {
    		 try (BufferedReader reader = new BufferedReader(new FileReader(direccion))) {
    			 FavMap[] minecraftTexture = gson.fromJson(reader, FavMap[].class);
    			 arrAddon = new ArrayList<FavMap>();
    			 for (int i = 0; i< minecraftTexture.length; i ++) {
    				 if (minecraftTexture[i].getID() == ID) {
    					 arrAddon.add(new FavMap(ID, icon, name, version, zip, tag, 
    								premium, description, id1, maps));
     				}else {
     					arrAddon.add(new FavMap(minecraftTexture[i].getID(), minecraftTexture[i].getIcon(), minecraftTexture[i].getName(), minecraftTexture[i].getVersion(), 
      						 minecraftTexture[i].getZip(), minecraftTexture[i].getTag(), minecraftTexture[i].getPremium(), 
      						 minecraftTexture[i].getDescription(), minecraftTexture[i].getId1(), minecraftTexture[i].getMaps()));
     				}
    			 }
    			 String json = gson.toJson(arrAddon);
 		    	 try  {  
 		            FileWriter  file = new FileWriter (direccion);  
 		            file.write(json);  
 		            file.close();  
 		         }
 		         catch (IOException ex)  
 		         {
 		            ex.printStackTrace();   
 		         }
    		 }
             catch (Exception e) {
                 e.printStackTrace();   
             }
    	}
    }
    
    //Remover Fav
    public void deleteAddonIDJSON() {
    	Gson gson = new Gson();
    	File direccion = new File("/data/data/" + PACKAGE_NAME + "/", "favs.json");
    	if(direccion.exists()) {
    		 try (BufferedReader reader = new BufferedReader(new FileReader(direccion))) {
    			 FavMap[] minecraftTexture = gson.fromJson(reader, FavMap[].class);
    			 arrAddon = new ArrayList<FavMap>();
    			 for (int i = 0; i< minecraftTexture.length; i ++) {
    				 if (minecraftTexture[i].getID() != ID) {
     					arrAddon.add(new FavMap(minecraftTexture[i].getID(), minecraftTexture[i].getIcon(), minecraftTexture[i].getName(), minecraftTexture[i].getVersion(), 
      						 minecraftTexture[i].getZip(), minecraftTexture[i].getTag(), minecraftTexture[i].getPremium(), 
      						 minecraftTexture[i].getDescription(), minecraftTexture[i].getId1(), minecraftTexture[i].getMaps()));
     				}
    			 }
    			 String json = gson.toJson(arrAddon);
 		    	 try  {  
 		            FileWriter  file = new FileWriter (direccion);  
 		            file.write(json);  
 		            file.close();  
 		         }
 		         catch (IOException ex)  
 		         {
 		            ex.printStackTrace();   
 		         }
    		 }
             catch (Exception e) {
                 e.printStackTrace();   
             }
    	}
    }
    
    /**
     * Keeps only entries whose zip differs from this.zip. A stored entry with a null zip throws
     * inside the loop; the catch prints it and the file is not rewritten.
     */
    public void deleteAddonURLJSON() {
    	Gson gson = new Gson();
    	File direccion = new File("/data/data/" + PACKAGE_NAME + "/", "favs.json");
    	if(direccion.exists()) {
    		 try (BufferedReader reader = new BufferedReader(new FileReader(direccion))) {
    			 FavMap[] minecraftTexture = gson.fromJson(reader, FavMap[].class);
    			 arrAddon = new ArrayList<FavMap>();
    			 for (int i = 0; i< minecraftTexture.length; i ++) {
    				 if (!minecraftTexture[i].getZip().equals(zip)) {
      					arrAddon.add(new FavMap(minecraftTexture[i].getID(), minecraftTexture[i].getIcon(), minecraftTexture[i].getName(), minecraftTexture[i].getVersion(), 
       						 minecraftTexture[i].getZip(), minecraftTexture[i].getTag(), minecraftTexture[i].getPremium(), 
       						 minecraftTexture[i].getDescription(), minecraftTexture[i].getId1(), minecraftTexture[i].getMaps()));
      				}
    			 }
    			 String json = gson.toJson(arrAddon);
 		    	 try  {  
 		            FileWriter  file = new FileWriter (direccion);  
 		            file.write(json);  
 		            file.close();  
 		         }
 		         catch (IOException ex)  
 		         {
 		            ex.printStackTrace();   
 		         }
    		 }
             catch (Exception e) {
                 e.printStackTrace();   
             }
    	}
    }
}
