// Stand-in for the Baidu map SDK (com.baidu.mapapi, not served by any registry): a plain map stand-in that draws no map tiles.
// The coordinate systems the SDK can take.
package com.baidu.mapapi;

public enum CoordType {
    BD09LL, GCJ02
}
