/*
 * Keeps a lazily created singleton map of named String, Boolean and Integer values, read from and
 * written to save.dat in an app folder on external storage using Java serialization. The
 * constructor loads the file once. Setters only change the in-memory map, so callers must call
 * save() to persist them. When the file is missing, loading writes it with the current map, which
 * is still null. A read failure leaves an empty map. destroy() drops the map and the instance, so
 * the next getInstance() reloads from disk.
 */
package com.jalvorio.android.andengine.extension;

import android.os.Environment;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.HashMap;

public class DataMgr {
	public static final String appName = "playerreactor";
	private static DataMgr me = null;
	public static String LABEL_USERNAME = "username";  
	public static String LABEL_WIN = "winrecord";
	public static String LABEL_LOSE = "loserecord";
	public static String LABEL_CONTWIN = "contwinrecord";
	public static String LABEL_CONTWINNUM = "contwinnum";
	public static String LABEL_RANK = "ranking";
	public static String LABEL_MAXSCORE = "maxscore";
	public static String LABEL_SCORE = "scorerecord";
	public static String LABEL_FRIENDLIST = "friendlist";
	
	/**
	 * Null until a file is read or a setter runs; getters treat null as empty and return their
	 * defaults.
	 */
	HashMap<String, Serializable> dataObj = null;
	
	private DataMgr(){
		//Try Loading Save File
		loadData();
	}
	
	/**
	 * Creates and loads the instance on the first call only; later calls return the same instance
	 * until destroy() clears it.
	 */
	public static DataMgr getInstance(){
		if(me == null){
			me = new DataMgr();
		}
		return me;
	}
	
	public String getString(String valName, String defaultVal){
		if(dataObj != null){
			if(dataObj.containsKey(valName)){
				return dataObj.get(valName).toString();
			}
		}
		return defaultVal;
	}
	
	public void setString(String valName, String val){
		if(dataObj==null){
			dataObj = new HashMap<String, Serializable>();
		}
		dataObj.put(valName, val);
	}
	
	public boolean getBoolean(String valName, boolean defaultVal){
		if(dataObj != null){
			if(dataObj.containsKey(valName)){
				// The stored value must be a Boolean; a value saved under this key by another
				// setter throws ClassCastException here, as getInt does for non-Integer values.
				return (Boolean)dataObj.get(valName);
			}
		}
		return defaultVal;
	}
	
	public void setBoolean(String valName, boolean val){
		if(dataObj==null){
			dataObj = new HashMap<String, Serializable>();
		}
		dataObj.put(valName, new Boolean(val));
	}
	
	public int getInt(String valName, int defaultVal){
		if(dataObj != null){
			if(dataObj.containsKey(valName)){
				return (Integer)dataObj.get(valName);
			}
		}
		return defaultVal;
	}
	
	public void setInt(String valName, int val){
		if(dataObj==null){
			dataObj = new HashMap<String, Serializable>();
		}
		dataObj.put(valName, new Integer(val));
	}
	
	public void loadData(){
		// The folder is not created here; save() creates it when the file is absent.
		File saveFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + appName +"/save.dat");
		if(saveFile.exists() == false){
			save();
		}else{
	    
			try {
				InputStream is = new FileInputStream(saveFile);
				BufferedInputStream bis = new BufferedInputStream(is);
				ObjectInputStream dis = new ObjectInputStream(bis);
				// Replaces the whole map with the file contents, so any values set before a later
				// call to loadData are lost.
				dataObj = (HashMap) dis.readObject();
				dis.close();
				
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				dataObj = new HashMap<String, Serializable>();
			} catch (IOException e) {
				e.printStackTrace();
				dataObj = new HashMap<String, Serializable>();
			} catch (ClassNotFoundException e) {
				dataObj = new HashMap<String, Serializable>();
			}
		}
	}
	
	public void save(){
		File saveFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + appName +"/save.dat");
		if(saveFile.exists() == false){
			try {
				// Creates the folder and empty file first, because FileOutputStream fails when the
				// parent directory is missing.
				saveFile.getParentFile().mkdirs();
				saveFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			} //create it
		}
		
		try {
			OutputStream os = new FileOutputStream(saveFile);
			BufferedOutputStream bos = new BufferedOutputStream(os);
			ObjectOutputStream dos = new ObjectOutputStream(bos);
			dos.writeObject(dataObj);
			dos.flush();
			dos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public void destroy(){
		dataObj = null;
		me = null;
	}
}
