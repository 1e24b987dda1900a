/*
 * Holds a fixed list of tide location names, built once in the constructor and exposed through a
 * getter and setter that pass the list by reference.
 */
package com.zenvotia.tidesireland;

import java.util.ArrayList;

public class TidesStringArray {
	
	
   private ArrayList<String> tides = new ArrayList<String>();

	
	/**
	 * Adds 29 names with Dublin (North Wall) first and the rest in alphabetical order, so each
	 * name keeps the same position in every new instance.
	 */
	public TidesStringArray() {
 
		 
		                   
     

		                    tides.add("Dublin (North Wall)"); 
		                    tides.add("Arklow");
		                    tides.add("Bantry");
		                    tides.add("Belfast");
		                    tides.add("Castletownbere");
		                    tides.add("Cobh");
		                    tides.add("Derry");
		                    tides.add("Dingle");
		                    tides.add("Dungarvan");
		                    tides.add("Dun Laoghaire");
		                    tides.add("Galway");
		                    tides.add("Greystones");
		                    tides.add("Howth");
		                    tides.add("Kilkeel");
		                    tides.add("Killybegs");
		                    tides.add("Kinsale");
		                    tides.add("Larne");
		                    tides.add("Limerick Docks");
		                    tides.add("Moville");
		                    tides.add("Portrush");
		                    tides.add("Rathmullen");
		                    tides.add("Schull");
		                    tides.add("Sligo");
		                    tides.add("Warrenpoint");
		                    tides.add("Waterford Bridge");
		                    tides.add("Westport");
		                    tides.add("Wexford");
		                    tides.add("Wicklow");
		                    tides.add("Youghal");

                        
		             

		 	
	     
		 	}

	/**
	 * Returns the list itself, not a copy, so changes the caller makes show up in this object.
	 */
	public ArrayList<String> getTides() {
		return this.tides;
	}

	/**
	 * Stores the given reference without copying, so later changes to the passed list are visible
	 * here.
	 */
	public void setTides(ArrayList<String> tides) {
		this.tides = tides;
	}


}
