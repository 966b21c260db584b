package com.pelvonix.myunitbuzz.core;

/**
 * One page of a Graph accounts list.
 */
public class FacebookAccounts {
    private String id;
    private String name;
    private String access_token;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAccess_token() {
        return access_token;
    }
}
