// Stand-in for the Baidu map SDK's SearchResult (com.baidu.mapapi.search.core), which no registry here serves.
package com.baidu.mapapi.search.core;

public class SearchResult {
    public enum ERRORNO {
        NO_ERROR, RESULT_NOT_FOUND
    }

    public ERRORNO error = ERRORNO.NO_ERROR;
    /** 0 when something was found. */
    public int status;

    protected void setError(ERRORNO error) {
        this.error = error;
        status = error.ordinal();
    }
}
