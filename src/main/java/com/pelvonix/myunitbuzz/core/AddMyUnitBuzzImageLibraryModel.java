package com.pelvonix.myunitbuzz.core;

import java.util.ArrayList;

/**
 * Marks library images of a category as shown to (or hidden from) the team.
 */
public class AddMyUnitBuzzImageLibraryModel {
    private String UserId;
    private String CategoryId;
    private ArrayList<String> MyUnitBuzzImageIdList;

    public void setUserId(String userId) {
        this.UserId = userId;
    }

    public void setCategoryId(String categoryId) {
        this.CategoryId = categoryId;
    }

    public void setMyUnitBuzzImageIdList(ArrayList<String> myUnitBuzzImageIdList) {
        this.MyUnitBuzzImageIdList = myUnitBuzzImageIdList;
    }
}
