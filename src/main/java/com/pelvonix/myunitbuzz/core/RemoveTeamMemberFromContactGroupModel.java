/*
 * Carries a group id and a group relation id as two String fields, each null until its setter is
 * called, with no other logic.
 */
package com.pelvonix.myunitbuzz.core;

public class RemoveTeamMemberFromContactGroupModel {

    private String groupRelationId;

    public String getGroupRelationId() {
        return groupRelationId;
    }

    public void setGroupRelationId(String groupRelationId) {
        this.groupRelationId = groupRelationId;
    }

    private String groupId;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }


}
