package com.pelvonix.myunitbuzz.core;

import java.util.List;

/**
 * One page of an access list, with the total count of that list.
 */
public class GetMubInviteAccessListModel {
    private List<GetMyUnitBuzzRequestAccessModel> MubRequestAccessList;
    private int TotalContactCount;

    public List<GetMyUnitBuzzRequestAccessModel> getMubRequestAccessList() {
        return MubRequestAccessList;
    }

    public int getTotalContactCount() {
        return TotalContactCount;
    }
}
