/*
 * Maps a qualified benefit name to its 1-based position in a print order that subclasses supply.
 * The constructor calls initStruct, which must call buildSorterArr with product and benefit pairs.
 * buildSorterArr turns each pair into a name and position entry, then sorts the entries by name so
 * that getPosition can find them by binary search. getPosition needs buildSorterArr to have run
 * first.
 */
package com.mellelix.flex.print.commun;

import java.util.Arrays;

public abstract class PrintOrder {

	private GarStruct[] sortedOrdrArr;

	protected PrintOrder() {
		initStruct();
	}

	protected abstract void initStruct();

	protected void buildSorterArr(String[][] prtOrderArr) {
		int len = prtOrderArr.length;
		sortedOrdrArr = new GarStruct[len];

		for (int i = 0; i < len; ++i) {
			// The position is the row index plus one, so the first row gets 1.
			sortedOrdrArr[i] = new GarStruct(Utils.qualifyGarName(prtOrderArr[i][PRODUIT], prtOrderArr[i][GARANTIE]), i + 1);
		}
		Arrays.sort(sortedOrdrArr);
	}

	public int getPosition(String garName) {

		// The probe's position 0 is ignored, since compareTo compares names only.
		int val = Arrays.binarySearch(sortedOrdrArr, new GarStruct(garName, 0));
		// binarySearch returns a negative value for an absent name, so an unknown benefit throws
		// instead of getting a position.
		if (val >= 0 && val < sortedOrdrArr.length) {
			return sortedOrdrArr[val].getGarPos();
		} else {
			throw new RuntimeException("Garantie inconnue/Unknown benefit (" + garName + ")");
		}
	}

	private class GarStruct implements Comparable {
		private String garName;
		private int garPos;

		GarStruct(String garName, int garPos) {
			this.garName = garName;
			this.garPos = garPos;
		}

		public String getGarName() {
			return garName;
		}

		public int getGarPos() {
			return garPos;
		}

		public void setGarName(String string) {
			garName = string;
		}

		public void setGarPos(int i) {
			garPos = i;
		}

		public int compareTo(Object o) {
			return garName.compareTo(((GarStruct) o).getGarName());
		}

	}

	private static final int PRODUIT = 0;
	private static final int GARANTIE = 1;
}
