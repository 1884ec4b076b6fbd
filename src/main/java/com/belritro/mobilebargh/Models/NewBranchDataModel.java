/*
 * Collects the choices for a new branch request as strings. Each of the seven branch fields is
 * reached through a plain setter and getter pair.
 */
package com.belritro.mobilebargh.Models;

public class NewBranchDataModel {

    /**
     * Each branch field starts as "-1", so its getter returns "-1" until the setter runs. BillId
     * has no preset and stays null until it is assigned directly.
     */
    public String BranchType = "-1";
    public String BranchPhase = "-1";
    public String BranchAmper = "-1";
    public String BranchTime = "-1";
    public String BranchTrf  = "-1";
    public String BranchPlace = "-1";
    public String BranchPower = "-1";
    public String BillId;

    /**
     * Preset to 1 and has no setter, so callers change it only by direct assignment.
     */
    public int order_detail_type = 1;

    /**
     * Setters store the argument as given, null or empty strings included, replacing the "-1"
     * preset.
     */
    public void setBranchType( String branchType ){
        this.BranchType = branchType;
    }
    public void setBranchPhase( String branchPhase ){
        this.BranchPhase = branchPhase;
    }
    public void setBranchAmper( String branchAmper ){
        this.BranchAmper = branchAmper;
    }
    public void setBranchTime( String branchTime ){
        this.BranchTime = branchTime;
    }
    public void setBranchTrf( String branchTrf ){
        this.BranchTrf = branchTrf;
    }
    public void setBranchPlace( String branchPlace ){
        this.BranchPlace = branchPlace;
    }
    public void setBranchPower( String branchPower ){
        this.BranchPower = branchPower;
    }

    public  String getBranchType(){return this.BranchType; }
    public  String getBranchPhase(){ return this.BranchPhase; }
    public  String getBranchAmper( ){ return this.BranchAmper; }
    public  String getBranchTime( ){ return this.BranchTime ; }
    public  String getBranchTrf( ){ return this.BranchTrf; }
    public  String getBranchPlace( ){return this.BranchPlace; }
    public  String getBranchPower( ){ return this.BranchPower; }

}
