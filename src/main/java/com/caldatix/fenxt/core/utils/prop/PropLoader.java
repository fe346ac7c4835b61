/*
 * Builds a table from property base name to language code to ResourceBundle for each configured
 * folder under the class path root. The table is filled on construction and rebuilt by reload;
 * PropEngine reads it directly through getResTable.
 */
package com.caldatix.fenxt.core.utils.prop;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class PropLoader {
	/**
	 * The outer key is the base file name without locale suffix, the inner key one of def, zh,
	 * zh_CN, en or en_US.
	 */
	private Map<String,Map<String,ResourceBundle>> resTable;
	/**
	 * Class path folders that property files are loaded from, e.g. boot,conf
	 */
	private List<String> classPaths;
	
	public PropLoader(){
		init();
	}
	
	public PropLoader(List<String> classPaths){
		this.classPaths=classPaths;
		init();
	}
	
	private void init(){
		// With no folders the table stays as it was, null after construction.
		if(classPaths==null){
			return;
		}
		if(classPaths.size()==0){
			return;
		}
		resTable=new HashMap<String, Map<String, ResourceBundle>>();
		for(String classPath:classPaths){
			try {
				URI uri=null;
				// new File(uri) needs a file: URI, so a root inside a jar throws and the catch
				// below skips that folder.
				String basePath=Thread.currentThread().getContextClassLoader().getResource("").toString();
				if(!basePath.endsWith("/")){
					basePath+="/";
				}
				uri = new URI(basePath+classPath); 
				File dir=new File(uri);
				if(dir!=null){
					//key=filename
					Map<String,String> fileNames=new HashMap<>();
					File[] files=dir.listFiles();
					if(files!=null){
						for(int i=0;i<files.length;i++){
							File file=files[i];
							if(file.getName().endsWith(".properties")){
								// Drops the extension and a known locale suffix, e.g.
								// msg_zh_CN.properties and msg.properties both become msg; other
								// suffixes such as _fr stay and form their own name.
								String fileName=file.getName().substring(0,file.getName().lastIndexOf(".")).replaceAll("_(zh|zh_CN|en|en_US)$","");
								System.out.println("readed custom ResourceBundle name is : "+fileName);
								fileNames.put(fileName, fileName);
							}
						}
					}
					for(String baseName:fileNames.keySet()){
						Map<String,ResourceBundle> languages=new HashMap<String,ResourceBundle>();
						try{
							// Each lookup can fall back to other locale files or the plain base
							// file; one that finds nothing is printed and left out of the map.
							languages.put("def",ResourceBundle.getBundle(classPath+"/"+baseName));
						}catch(MissingResourceException mse){
							System.out.println("custom ResourceBundle def error");
						}
						try{
							languages.put("zh",ResourceBundle.getBundle(classPath+"/"+baseName, Locale.CHINESE));
						}catch(MissingResourceException mse){
							System.out.println("custom ResourceBundle zh error");
						}
						try{
							languages.put("zh_CN",ResourceBundle.getBundle(classPath+"/"+baseName, Locale.CHINA));
						}catch(MissingResourceException mse){
							System.out.println("custom ResourceBundle zh_CN error");
						}
						try{
							languages.put("en",ResourceBundle.getBundle(classPath+"/"+baseName, Locale.ENGLISH));
						}catch(MissingResourceException mse){
							System.out.println("custom ResourceBundle en error");
						}
						try{
							languages.put("en_US",ResourceBundle.getBundle(classPath+"/"+baseName, Locale.US));
						}catch(MissingResourceException mse){
							System.out.println("custom ResourceBundle en_US error");
						}
						// A base name present in several folders is replaced by the later folder,
						// e.g. conf over boot.
						resTable.put(baseName, languages);
					}
				}
			} catch (URISyntaxException e) {
				e.printStackTrace();
			}catch (Exception e){
				e.printStackTrace();
			}
		}
	}

	public void reload(){
		// Clearing the JDK bundle cache makes getBundle re-read edited files.
		ResourceBundle.clearCache();
		init();
	}
	
	public Map<String, Map<String, ResourceBundle>> getResTable() {
		return resTable;
	}

	public void setResTable(Map<String, Map<String, ResourceBundle>> resTable) {
		this.resTable = resTable;
	}

	public List<String> getClassPaths() {
		return classPaths;
	}

	public void setClassPaths(List<String> classPaths) {
		this.classPaths = classPaths;
	}
	
}
