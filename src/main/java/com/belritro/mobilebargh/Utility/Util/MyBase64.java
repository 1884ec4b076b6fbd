/*
 * Packs raw bytes into opaque ARGB pixel ints, three bytes per pixel.
 */
package com.belritro.mobilebargh.Utility.Util;

public class MyBase64 {
    /**
     * Bytes i, i+1 and i+2 become red, green and blue under alpha 0xFF, so 0x12 0x34 0x56 gives
     * 0xFF123456. One or two trailing bytes are dropped, and an empty array yields an empty
     * result.
     */
    public static int[] bytetoPixle(byte[] byteArr){
        int size = byteArr.length ;
        int sizeBit = size/3 ;
        int index=0 ;
        int[] arrPixel = new int[sizeBit];
        int pixel = 0 ;
        for(int i=0;i<size-2;i+=3){
            pixel = (0xFF<<24);
            pixel = pixel | (byteArr[i] & 0xFF)<<16 ;
            pixel = pixel | (byteArr[i+1] & 0xFF)<<8 ;
            pixel = pixel | (byteArr[i+2] & 0xFF) ;
            arrPixel[index] = pixel ;
            index++ ;
        }
       return arrPixel  ;
    }
}
