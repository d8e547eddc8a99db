// Stand-in for the Baidu map SDK's GeoCodeResult (com.baidu.mapapi.search.geocode), which no registry here serves.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

/** The answer to an address-to-point search, which the app never asks for. */
public class GeoCodeResult extends SearchResult {
}
