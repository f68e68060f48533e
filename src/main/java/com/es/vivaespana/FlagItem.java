/*
 * Pairs a flag's display name with its drawable resource id, giving the content of one spinner
 * row.
 */
package com.es.vivaespana;

public class FlagItem{
	String name;
	Integer imageResId;	
	
	public FlagItem(String name, Integer imageResId){
		this.name = name;
		this.imageResId = imageResId;		
	}
	
	public String getName(){
		return this.name;
	}
	
	public Integer getImageResId(){
		return this.imageResId;
	}

}
