package com.pelvonix.myunitbuzz.core;

import java.util.List;

/**
 * Graph list of pages: data, and error when the Graph answers with one.
 */
public class FacebookAccountsResponse {
    private List<FacebookAccounts> data;
    private Object error;

    public List<FacebookAccounts> getData() {
        return data;
    }

    public Object getError() {
        return error;
    }
}
