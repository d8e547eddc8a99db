// Stand-in for the Baidu map SDK's SuggestionResult (com.baidu.mapapi.search.sug), which no registry here serves.
package com.baidu.mapapi.search.sug;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class SuggestionResult extends SearchResult {
    private final List<SuggestionInfo> suggestions;

    SuggestionResult(List<SuggestionInfo> suggestions) {
        if (suggestions.isEmpty()) {
            setError(ERRORNO.RESULT_NOT_FOUND);
        }
        this.suggestions = suggestions;
    }

    public List<SuggestionInfo> getAllSuggestions() {
        return suggestions;
    }

    /** One place that matches the keyword. */
    public static class SuggestionInfo {
        public String key;
        public String address;
        public LatLng pt;
        public String city;
        public String district;
    }
}
