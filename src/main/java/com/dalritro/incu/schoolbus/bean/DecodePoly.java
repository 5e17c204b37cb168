/*
 * Decodes an encoded polyline into Baidu GeoPoints: characters are read in five-bit runs and
 * zig-zag decoded into deltas, which are added to a running latitude and longitude. Each pair
 * becomes a point scaled by ten and shifted by the two offsets.
 */
package com.dalritro.incu.schoolbus.bean;

import com.baidu.mapapi.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class DecodePoly{ 
    private static final int BLOCK_INT_BYTES = 5; 
     private static final int BLOCK_MASK = 31; 
     private static final int ENCODE_ADDING_CONSTANT = 63; 
     private static final int ENCODE_EXTERNAL_CONSTANT = 32;
     public static final int EXCURSION_X = 6300;
     
     public static final int EXCURSION_Y = 6400;
     
    public static List<GeoPoint> decodePolyline(String encodedPolyline) { 
        List<GeoPoint> poly = new ArrayList<GeoPoint>(); 
        if (encodedPolyline == null || encodedPolyline.trim().length() == 0) {
            return poly;
        }
        int index = 0, len = encodedPolyline.length(); 
        int lat =  0, lng  = 0; 
 
        while (index < len) { 
            int result = 0; 
            // Each character minus 63 yields six bits: the low five go in at the current shift,
            // and a value of 32 or more means another character follows.
            for(int shift =0, component=0; ; shift += BLOCK_INT_BYTES ) { 
                component = encodedPolyline.charAt(index++) - ENCODE_ADDING_CONSTANT; 
                result |= (component & BLOCK_MASK) << shift; 
                if (component < ENCODE_EXTERNAL_CONSTANT) break; 
            } 
 
            // A set low bit means negative: result 3 gives ~1 = -2, result 4 gives 2.
            lat += (result & 1) != 0? ~(result >> 1) : result >> 1; 
 
            result = 0;
            for(int shift =0, component=0; ; shift += BLOCK_INT_BYTES ) { 
                component = encodedPolyline.charAt(index++) - ENCODE_ADDING_CONSTANT; 
                result |= (component & BLOCK_MASK) << shift; 
                if (component < ENCODE_EXTERNAL_CONSTANT) break; 
            } 
 
            // The point is built from running totals, so each point depends on every pair before
            // it.
            lng += (result & 1) != 0? ~(result >> 1) : result >> 1; 
             
            // 偏移 
            GeoPoint p = new GeoPoint(lat * 10 + EXCURSION_X, lng * 10 + EXCURSION_Y);
            poly.add(p); 
        } 
        return poly; 
    } 
 
}
