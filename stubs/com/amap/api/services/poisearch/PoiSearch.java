// Stand-in for the AMap SDK (com.amap.api, not served by any registry): a plain map and location stand-in that draws no map tiles.
// The place search needs AMap's web service, which cannot be reached here: it searches the plain list of
// places in places.txt beside this file instead (name|address|latitude|longitude a line), finding those whose
// name or address holds the keyword, a page at a time; without that file it answers CODE_SERVICE_UNAVAILABLE.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class PoiSearch {
    public static final int CODE_SERVICE_UNAVAILABLE = 1802;
    private static final String PLACES = "stubs/com/amap/api/services/poisearch/places.txt";

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int code);

        void onPoiItemSearched(PoiItem item, int code);
    }

    public static class Query {
        private final String keyWord;
        private final String category;
        private final String city;
        private int pageSize = 20;
        private int pageNum;

        public Query(String keyWord, String category, String city) {
            this.keyWord = keyWord;
            this.category = category;
            this.city = city;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public int getPageNum() {
            return pageNum;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int radiusInMeters;

        public SearchBound(LatLonPoint center, int radiusInMeters) {
            this.center = center;
            this.radiusInMeters = radiusInMeters;
        }
    }

    private Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public Query getQuery() {
        return query;
    }

    public void setQuery(Query query) {
        this.query = query;
    }

    public SearchBound getBound() {
        return bound;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void searchPOIAsyn() {
        final Query asked = query;
        ArrayList<PoiItem> found = new ArrayList<>();
        int code = 1000;
        try {
            List<String> lines = Files.readAllLines(new File(PLACES).toPath(), StandardCharsets.UTF_8);
            for (int i = 0; i < lines.size(); i++) {
                String[] place = lines.get(i).split("\\|");
                if (place.length == 4 && (place[0].contains(asked.keyWord) || place[1].contains(asked.keyWord))) {
                    found.add(new PoiItem(String.valueOf(i), new LatLonPoint(Double.parseDouble(place[2]), Double.parseDouble(place[3])), place[0], place[1]));
                }
            }
        } catch (IOException e) {
            code = CODE_SERVICE_UNAVAILABLE;
        }
        // Pages count from 1 (the map's nearby search); the keyword search asks for its first as 0.
        int from = Math.min(found.size(), Math.max(asked.pageNum - 1, 0) * asked.pageSize);
        ArrayList<PoiItem> page = new ArrayList<>(found.subList(from, Math.min(found.size(), from + asked.pageSize)));
        final int answer = code;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onPoiSearched(new PoiResult(asked, page), answer);
            }
        });
    }
}
