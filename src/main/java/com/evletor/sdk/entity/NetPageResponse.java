package com.evletor.sdk.entity;

import java.util.List;

/**
 * The data of a paged answer: {"dataList":[...]}.
 */
public class NetPageResponse<T> {
    private List<T> dataList;

    public List<T> getDataList() {
        return dataList;
    }
}
