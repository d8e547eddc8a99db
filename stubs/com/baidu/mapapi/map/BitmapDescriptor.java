// Stand-in for the Baidu map SDK's BitmapDescriptor (com.baidu.mapapi.map), which no registry here serves.
package com.baidu.mapapi.map;

/** A marker image; the stand-in map draws no markers, so it holds nothing. */
public class BitmapDescriptor {
    BitmapDescriptor() {
    }
}
