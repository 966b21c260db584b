package com.pelvonix.myunitbuzz.core;

public class UnitBuzzGoalsModel {

	/**
	 * These ids are int, so an unset instance reports 0, which cannot be told apart from an id
	 * explicitly set to 0.
	 */
	int MyUnitBuzzGoalsId;
	int UserId;
	String MyUnitBuzzGoals;
	/**
	 * @return the myUnitBuzzGoalsId
	 */
	public int getMyUnitBuzzGoalsId() {
		return MyUnitBuzzGoalsId;
	}
	/**
	 * @param myUnitBuzzGoalsId the myUnitBuzzGoalsId to set
	 */
	public void setMyUnitBuzzGoalsId(int myUnitBuzzGoalsId) {
		MyUnitBuzzGoalsId = myUnitBuzzGoalsId;
	}
	/**
	 * @return the userId
	 */
	public int getUserId() {
		return UserId;
	}
	/**
	 * @param userId the userId to set
	 */
	public void setUserId(int userId) {
		UserId = userId;
	}
	/**
	 * @return the myUnitBuzzGoals
	 */
	public String getMyUnitBuzzGoals() {
		return MyUnitBuzzGoals;
	}
	/**
	 * @param myUnitBuzzGoals the myUnitBuzzGoals to set
	 */
	public void setMyUnitBuzzGoals(String myUnitBuzzGoals) {
		MyUnitBuzzGoals = myUnitBuzzGoals;
	}

	
}
