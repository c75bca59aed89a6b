package com.zenrolin.mycommon.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer of piccat/u/infoPage (after Base64 decoding): statusCode and one page of templates.
 */
public class ModleResult {
    private int statusCode;
    private Page data;

    public int getStatusCode() {
        return statusCode;
    }

    public Page getData() {
        return data;
    }

    public static class Page {
        private List<ModleBean> list = new ArrayList<>();

        public List<ModleBean> getList() {
            return list;
        }
    }
}
