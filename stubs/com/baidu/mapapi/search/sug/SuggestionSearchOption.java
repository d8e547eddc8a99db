// Stand-in for the Baidu map SDK's SuggestionSearchOption (com.baidu.mapapi.search.sug), which no registry here serves.
package com.baidu.mapapi.search.sug;

/** A keyword search, optionally kept to one city. */
public class SuggestionSearchOption {
    String city;
    String keyword;
    boolean cityLimit;

    public SuggestionSearchOption city(String city) {
        this.city = city;
        return this;
    }

    public SuggestionSearchOption keyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    public SuggestionSearchOption citylimit(boolean cityLimit) {
        this.cityLimit = cityLimit;
        return this;
    }
}
