/*
 * Gives each guarantee code its 1-based display position, taken from its place in prtOrderArr. A
 * single shared instance builds, at construction, a copy of the codes paired with their positions
 * and sorted by code. getPosition then finds a code with a binary search and returns the paired
 * position, or throws for a code not in the list.
 */
package com.mellelix.flex.print;

import java.util.Arrays;

public class PrintOrder {

    /**
     * Static, filled only when the single instance is built; getPosition depends on it being
     * sorted by code.
     */
    private static GarStruct[] sortedOrdrArr;
    /**
     * Comparison uses only the code, so a probe built with position 0 still matches the entry that
     * carries the real position.
     */
    private class GarStruct implements Comparable{

        private String garName;
        private int garPos;

        GarStruct(String gName, int gPos){
            garName = gName;
            garPos  = gPos;
        }

        public String getGarName(){ return garName;}
        public int getGarPos(){ return garPos;}

        public void setGarName(String gName){ garName = gName;}
        public void setGarPos(int gPos){ garPos = gPos;}

        @Override
        public int compareTo(Object obj){
            int retVal = garName.compareTo(((GarStruct)obj).getGarName());
            return retVal;
        }
    }

    /*
     *  L'ordre de presentation.
     *  Please ensure that the entries of this array are in CAPITAL LETTERS.
     */
    private static String[] prtOrderArr = {"PM","EXPM","RPPM",
                                           "MG","EXMG","RPMG20","RPMG65",
                                           "SE","RPSE","AUSE",
                                           "SH","RPSH","AUSH",
                                           "HA","IH","PRIH","AUIH","SIIH","AUSI",
                                           "MH","AUMH","SMMH","AUSM","EXMH","PH","AUPH","SPPH","AUSP","EXPH",
                                           "VH","AUVH","SVVH","AUSV","EXVH","VT","EXVT"
                                           };

    /**
     * Created lazily by getInstance; the constructor is package-private.
     */
    private static PrintOrder instance;
    PrintOrder(){
        initStruct();
    }

    static public PrintOrder getInstance(){
        // The null check and creation happen under the class lock, so only one instance and one
        // sorted array are built.
        synchronized(PrintOrder.class){
            if(instance == null)
                instance = new PrintOrder();
        }
        return instance;
    }

    private void initStruct(){
        int pos;
        // Positions are stored as index plus one, so PM gets 1 and EXVT, the 36th code, gets 36.
        for(pos=0,sortedOrdrArr = new GarStruct[prtOrderArr.length];pos<prtOrderArr.length;pos++){
            sortedOrdrArr[pos] = new GarStruct(prtOrderArr[pos],(pos+1));
        }
        // Sorting by code text allows binary search; the positions saved above keep the display
        // order.
        Arrays.sort(sortedOrdrArr);
    }

    public int getPosition(String gName){
        // The match is exact and case-sensitive, because String.compareTo is used; for example
        // "ph" is not found, while "PH" returns 25.
        int val = Arrays.binarySearch(sortedOrdrArr,new GarStruct(gName,0));
        if ((val >= 0) && (val < sortedOrdrArr.length))
          return sortedOrdrArr[val].getGarPos();
        else
          throw new RuntimeException("Garantie inconnue/Unknown benefit");
    }

    /**
     * Prints the position of PH (25), then one resource-key line per code in display order, each
     * ending in "=".
     */
    public static void main(String[] arr){
        PrintOrder prtOrdr = PrintOrder.getInstance();
        System.out.println(prtOrdr.getPosition("PH"));
        int pos;
        for(pos=0,sortedOrdrArr = new GarStruct[prtOrderArr.length];pos<prtOrderArr.length;pos++){
            System.out.println("img.detail.garanties."+prtOrderArr[pos]+"=");
        }
    }

}
