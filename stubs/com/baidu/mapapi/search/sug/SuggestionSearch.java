// Stand-in for the Baidu map SDK's SuggestionSearch (com.baidu.mapapi.search.sug), which no registry here serves.
package com.baidu.mapapi.search.sug;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PlaceRegistry;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Keyword search over the places in PlaceRegistry: a place matches when its name or address holds
 * the keyword (any case). Places in the asked city come first (with citylimit, only they come),
 * then name matches before address matches. The answer comes later on the main thread.
 */
public class SuggestionSearch {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetSuggestionResultListener listener;

    private SuggestionSearch() {
    }

    public static SuggestionSearch newInstance() {
        return new SuggestionSearch();
    }

    public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
        this.listener = listener;
    }

    public void requestSuggestion(SuggestionSearchOption option) {
        String keyword = option.keyword == null ? "" : option.keyword.trim().toLowerCase(Locale.ROOT);
        List<PoiInfo> places = new ArrayList<>();
        for (PoiInfo place : PlaceRegistry.all()) {
            boolean inCity = option.city != null && option.city.equals(place.city);
            if (!keyword.isEmpty() && (inCity || !option.cityLimit)
                    && (contains(place.name, keyword) || contains(place.address, keyword))) {
                places.add(place);
            }
        }
        places.sort(Comparator.comparing((PoiInfo p) -> option.city == null || !option.city.equals(p.city))
                .thenComparing(p -> !contains(p.name, keyword)));
        List<SuggestionResult.SuggestionInfo> suggestions = new ArrayList<>();
        for (PoiInfo place : places) {
            SuggestionResult.SuggestionInfo info = new SuggestionResult.SuggestionInfo();
            info.key = place.name;
            info.address = place.address;
            info.pt = place.location;
            info.city = place.city;
            info.district = place.district;
            suggestions.add(info);
        }
        SuggestionResult result = new SuggestionResult(suggestions);
        handler.post(() -> {
            if (listener != null) {
                listener.onGetSuggestionResult(result);
            }
        });
    }

    public void destroy() {
        listener = null;
    }

    private static boolean contains(String text, String keyword) {
        return text != null && text.toLowerCase(Locale.ROOT).contains(keyword);
    }
}
