/*
 * Holds a change from a current to a new branch setting, each side described by seven string
 * fields with plain getters and setters. The constructor sets every string field to "-1" and
 * changType to "0", so untouched fields read as "-1" rather than null. The object carries no logic
 * beyond these defaults and accessors.
 */
package com.belritro.mobilebargh.Models;

public class ChangBranchPowerModel {

    public String BillId;
    /**
     * Not set by the constructor, so it stays 0 until a caller assigns it; unlike
     * order_detail_type in ChangeDataModel or ChangeTrfModel, it has no preset value.
     */
    public int order_detail_type;

    public String CurrentBranchType;
    public String CurrentBranchPhase;
    public String CurrentBranchAmper;
    public String CurrentBranchTime;
    public String CurrentBranchTrf;
    public String CurrentBranchPlace;
    public String CurrentBranchPower;
    public String NewBranchType;
    public String NewBranchPhase;
    public String NewBranchAmper;
    public String NewBranchTime;
    public String NewBranchTrf;
    public String NewBranchPlace;
    public String NewBranchPower;
    /**
     * changType, BillId and order_detail_type have no accessors and are read and written directly
     * as public fields.
     */
    public String changType;

    /**
     * BillId also starts at "-1"; a getter on a field that was never set therefore returns "-1",
     * not null, unless a setter has stored null.
     */
    public ChangBranchPowerModel(){
        BillId="-1";
        CurrentBranchType="-1";
        CurrentBranchPhase="-1";
        CurrentBranchAmper="-1";
        CurrentBranchTime="-1";
        CurrentBranchTrf="-1";
        CurrentBranchPlace="-1";
        CurrentBranchPower="-1";
        NewBranchType="-1";
        NewBranchPhase="-1";
        NewBranchAmper="-1";
        NewBranchTime="-1";
        NewBranchTrf="-1";
        NewBranchPlace="-1";
        NewBranchPower="-1";
        changType="0";
    }

    /**
     * Each of the 14 getters returns its field as is, and each of the 14 setters stores its
     * argument with no check, so null or any text is accepted.
     */
    public String getCurrentBranchType() { return CurrentBranchType; }

    public String getCurrentBranchPhase() {
        return CurrentBranchPhase;
    }

    public String getCurrentBranchAmper() {
        return CurrentBranchAmper;
    }

    public String getCurrentBranchTime() {
        return CurrentBranchTime;
    }

    public String getCurrentBranchTrf() {
        return CurrentBranchTrf;
    }

    public String getCurrentBranchPlace() { return CurrentBranchPlace; }

    public String getCurrentBranchPower() {
        return CurrentBranchPower;
    }

    public String getNewBranchType() {
        return NewBranchType;
    }

    public String getNewBranchPhase() {
        return NewBranchPhase;
    }

    public String getNewBranchAmper() {
        return NewBranchAmper;
    }

    public String getNewBranchTime() {
        return NewBranchTime;
    }

    public String getNewBranchTrf() {
        return NewBranchTrf;
    }

    public String getNewBranchPlace() {
        return NewBranchPlace;
    }

    public String getNewBranchPower() {
        return NewBranchPower;
    }

    public void setCurrentBranchType(String currentBranchType) {
        CurrentBranchType = currentBranchType;
    }

    public void setCurrentBranchPhase(String currentBranchPhase) {
        CurrentBranchPhase = currentBranchPhase;
    }

    public void setCurrentBranchAmper(String currentBranchAmper) {
        CurrentBranchAmper = currentBranchAmper;
    }

    public void setCurrentBranchTime(String currentBranchTime) {
        CurrentBranchTime = currentBranchTime;
    }

    public void setCurrentBranchTrf(String currentBranchTrf) {
        CurrentBranchTrf = currentBranchTrf;
    }

    public void setCurrentBranchPlace(String currentBranchPlace) {
        CurrentBranchPlace = currentBranchPlace;
    }

    public void setCurrentBranchPower(String currentBranchPower) {
        CurrentBranchPower = currentBranchPower;
    }

    public void setNewBranchType(String newBranchType) {
        NewBranchType = newBranchType;
    }

    public void setNewBranchPhase(String newBranchPhase) {
        NewBranchPhase = newBranchPhase;
    }

    public void setNewBranchAmper(String newBranchAmper) {
        NewBranchAmper = newBranchAmper;
    }

    public void setNewBranchTime(String newBranchTime) {
        NewBranchTime = newBranchTime;
    }

    public void setNewBranchTrf(String newBranchTrf) {
        NewBranchTrf = newBranchTrf;
    }

    public void setNewBranchPlace(String newBranchPlace) {
        NewBranchPlace = newBranchPlace;
    }

    public void setNewBranchPower(String newBranchPower) {
        NewBranchPower = newBranchPower;
    }
}
