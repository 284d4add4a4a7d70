// Stand-in for the Baidu map SDK (com.baidu.mapapi, not served by any registry): a plain map stand-in that draws no map tiles.
// A point of interest on the base map; the stand-in's blank map has none to tap.
package com.baidu.mapapi.map;

public class MapPoi {
}
