/*
 * Holds a set of short-named text values as a mutable bean. Its getters and setters only read and
 * write the matching field, with no validation or conversion. Every field is a String and starts
 * as null. Each field except Cul is declared after its accessor pair, which Java permits because
 * field position does not affect access from methods.
 */
package com.pelvonix.myunitbuzz.core;

public class MobDeviceModel {

    /**
     * Declared here, but its getter and setter are near the end of the class, beside CulCon and
     * CulConId.
     */
    private String Cul;

    public String getSLT() {
        return SLT;
    }

    /**
     * The parameter shadows the field, so this. is required; without it the field would never
     * change. Setters whose parameter differs from the field in case, such as setIsSuc, assign
     * without this.
     */
    public void setSLT(String SLT) {
        this.SLT = SLT;
    }

    private String SLT;

    public String getIsSuc() {
        return IsSuc;
    }

    /**
     * The parameter isSuc differs from the field IsSuc only in case, and Java names are
     * case-sensitive, so the plain assignment reaches the field.
     */
    public void setIsSuc(String isSuc) {
        IsSuc = isSuc;
    }

    private String IsSuc;

    public String getIsCon() {
        return IsCon;
    }

    public void setIsCon(String isCon) {
        IsCon = isCon;
    }

    private String IsCon;

    public String getEA() {
        return EA;
    }

    public void setEA(String EA) {
        this.EA = EA;
    }

    private String EA;

    public String getSD() {
        return SD;
    }

    public void setSD(String SD) {
        this.SD = SD;
    }

    private String SD;

    public String getUS() {
        return US;
    }

    public void setUS(String US) {
        this.US = US;
    }

    private String US;

    public String getFN() {
        return FN;
    }

    public void setFN(String FN) {
        this.FN = FN;
    }

    private String FN;

    public String getLN() {
        return LN;
    }

    public void setLN(String LN) {
        this.LN = LN;
    }

    private String LN;

    public String getPN() {
        return PN;
    }

    public void setPN(String PN) {
        this.PN = PN;
    }

    private String PN;

    public String getNDD() {
        return NDD;
    }

    public void setNDD(String NDD) {
        this.NDD = NDD;
    }
    private String NDD;

    public String getNDDS() {
        return NDDS;
    }

    public void setNDDS(String NDDS) {
        this.NDDS = NDDS;
    }
    private String NDDS;

    public String getIsTri() {
        return IsTri;
    }

    public void setIsTri(String isTri) {
        IsTri = isTri;
    }
    private String IsTri;

    public String getIsSync() {
        return IsSync;
    }

    public void setIsSync(String isSync) {
        IsSync = isSync;
    }
    private String IsSync;

    public String getIsLT() {
        return IsLT;
    }

    public void setIsLT(String isLT) {
        IsLT = isLT;
    }
    private String IsLT;

    public String getDOS() {
        return DOS;
    }

    public void setDOS(String DOS) {
        this.DOS = DOS;
    }
    private String DOS;

    public String getUQId() {
        return UQId;
    }

    public void setUQId(String UQId) {
        this.UQId = UQId;
    }
    private String UQId;

    public String getDN() {
        return DN;
    }

    public void setDN(String DN) {
        this.DN = DN;
    }
    private String DN;

    public String getCOM() {
        return COM;
    }

    public void setCOM(String COM) {
        this.COM = COM;
    }
    private String COM;

    public String getMOD() {
        return MOD;
    }

    public void setMOD(String MOD) {
        this.MOD = MOD;
    }
    private String MOD;

    public String getVer() {
        return Ver;
    }

    public void setVer(String Ver) {
        this.Ver = Ver;
    }
    private String Ver;

    public String getSTs() {
        return STs;
    }

    public void setSTs(String STs) {
        this.STs = STs;
    }
    private String STs;

    public String getLLD() {
        return LLD;
    }

    public void setLLD(String LLD) {
        this.LLD = LLD;
    }
    private String LLD;

    public String getIsPU() {
        return IsPU;
    }

    public void setIsPU(String isPU) {
        IsPU = isPU;
    }
    private String IsPU;

    public String getGCMUQId() {
        return GCMUQId;
    }

    public void setGCMUQId(String GCMUQId) {
        this.GCMUQId = GCMUQId;
    }
    /**
     * GCMUQId is stored apart from UQId and UId, each through its own setter; setting one leaves
     * the others unchanged.
     */
    private String GCMUQId;

    public String getEC() {
        return EC;
    }

    public void setEC(String EC) {
        this.EC = EC;
    }
    private String EC;

    public String getPIP() {
        return PIP;
    }

    public void setPIP(String PIP) {
        this.PIP = PIP;
    }
    private String PIP;

    public String getCId() {
        return CId;
    }

    /**
     * Same case-only difference as setIsSuc: cId is the parameter and CId the field.
     */
    public void setCId(String cId) {
        CId = cId;
    }
    private String CId;

    public String getEmailAddress() {
        return EmailAddress;
    }

    public void setEmailAddress(String emailAddress) {
        EmailAddress = emailAddress;
    }
    /**
     * EmailAddress is a separate field from EA, Em and EMs; setting any one of them leaves the
     * others null.
     */
    private String EmailAddress;

    public String getUId() {
        return UId;
    }

    public void setUId(String uId) {
        UId = uId;
    }
    private String UId;

    public String getDId() {
        return DId;
    }

    public void setDId(String dId) {
        DId = dId;
    }
    private String DId;

    public String getSId() {
        return SId;
    }

    public void setSId(String sId) {
        SId = sId;
    }
    private String SId;

    public String getUN() {
        return UN;
    }

    public void setUN(String UN) {
        this.UN = UN;
    }
    private String UN;

    public String getPWD() {
        return PWD;
    }

    public void setPWD(String PWD) {
        this.PWD = PWD;
    }
    private String PWD;

    public String getAT() {
        return AT;
    }

    public void setAT(String AT) {
        this.AT = AT;
    }
    private String AT;

    public String getOS() {
        return OS;
    }

    public void setOS(String OS) {
        this.OS = OS;
    }
    private String OS;

    public String getEm() {
        return Em;
    }

    public void setEm(String em) {
        Em = em;
    }
    private String Em;

    public String getSku() {
        return Sku;
    }

    public void setSku(String sku) {
        Sku = sku;
    }
    private String Sku;

    public String getDName() {
        return DName;
    }

    public void setDName(String DName) {
        this.DName = DName;
    }
    /**
     * DName and DN are distinct fields with their own accessors.
     */
    private String DName;


    public String getLGT() {
        return LGT;
    }

    public void setLGT(String LGT) {
        this.LGT = LGT;
    }
    private String LGT;

    public String getEMs() {
        return EMs;
    }

    public void setEMs(String EMs) {
        this.EMs = EMs;
    }
    private String EMs;

    public String getLId() {
        return LId;
    }

    public void setLId(String LId) {
        this.LId = LId;
    }
    private String LId;

    /**
     * Accessors for Cul, whose field is declared at the top of the class.
     */
    public String getCul() {
        return Cul;
    }

    public void setCul(String cul) {
        Cul = cul;
    }

    public String getCulCon() {
        return CulCon;
    }

    public void setCulCon(String culCon) {
        CulCon = culCon;
    }

    public String getCulConId() {
        return CulConId;
    }

    public void setCulConId(String culConId) {
        CulConId = culConId;
    }

    /**
     * CulCon and CulConId are declared after their accessors, and each is null until its setter
     * runs.
     */
    private String CulCon;
    private String CulConId ;
}
