/*
 * Carries one record of short-named string properties, each with a getter that returns the stored
 * field and a setter that overwrites it without checks or conversion. Every field is a String that
 * starts as null, so an unset property reads back as null rather than as empty text. Properties
 * share no state and require no call order. Similar names do not link fields: userId and UId are
 * separate, and contactId and CId are separate.
 */
package com.pelvonix.myunitbuzz.core;

public class GetSocialMediaTokensModel {
    /**
     * Field names are used as they stand in the accessor names, so getDId reads DId and getUQId
     * reads UQId. Case matters, so DN and DName are two different fields.
     */
    private String DId;
    private String AT;
    private String UN;
    /**
     * PWD is stored and returned exactly as given, with no transformation in this class.
     */
    private String PWD;
    private String DN;
    private String EmailAddress;
    private String SId;
    private String CId;
    private String OS;
    private String UId;
    private String Sku;
    private String Em;
    private String EA;
    private String LN;
    private String FN;
    private String MOD;
    private String PN;
    private String NDD;
    private String NDDS;
    private String SLT;
    private String DName;
    /**
     * Is-prefixed fields such as IsLT, IsSuc, IsCon and IsSync are strings, not booleans. Values
     * like "true" or "1" come back unchanged, and an unset one is null.
     */
    private String IsLT;
    private String COM;
    private String DOS;
    private String LGT;
    private String IsSuc;
    private String Ver;
    private String EC;
    private String PIP;
    private String US;
    private String IsCon;
    private String IsSync;
    private String EMs;
    private String IsTri;
    private String LId;
    private String LLD;
    private String SD;
    /**
     * UQId and GCMUQId are independent fields; setting one never fills the other.
     */
    private String UQId;
    private String IsPU;
    private String STs;
    private String GCMUQId;
    private String Cul;
    private String CulCon;
    private String CulConId;
    private String IsOwner;
    /**
     * userId and contactId are lower-camel fields, distinct from UId and CId. Code that writes
     * through setUId and reads through getUserId gets null.
     */
    private String userId;
    private String contactId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getContactId() {
        return contactId;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public String getSLT() {
        return SLT;
    }

    /**
     * Stores the argument without trimming or checking, so an empty string and null remain
     * distinguishable.
     */
    public void setSLT(String slt) {
        SLT = slt;
    }

    public String getIsSuc() {
        return IsSuc;
    }

    public void setIsSuc(String isSuc) {
        IsSuc = isSuc;
    }

    public String getIsCon() {
        return IsCon;
    }

    public void setIsCon(String isCon) {
        IsCon = isCon;
    }

    public String getEA() {
        return EA;
    }

    public void setEA(String ea) {
        EA = ea;
    }

    public String getSD() {
        return SD;
    }

    public void setSD(String sd) {
        SD = sd;
    }

    public String getUS() {
        return US;
    }

    public void setUS(String us) {
        US = us;
    }

    public String getFN() {
        return FN;
    }

    public void setFN(String fn) {
        FN = fn;
    }

    public String getLN() {
        return LN;
    }

    public void setLN(String ln) {
        LN = ln;
    }

    public String getPN() {
        return PN;
    }

    public void setPN(String pn) {
        PN = pn;
    }

    public String getNDD() {
        return NDD;
    }

    public void setNDD(String ndd) {
        NDD = ndd;
    }

    public String getNDDS() {
        return NDDS;
    }

    public void setNDDS(String ndds) {
        NDDS = ndds;
    }

    public String getIsTri() {
        return IsTri;
    }

    public void setIsTri(String isTri) {
        IsTri = isTri;
    }

    public String getIsSync() {
        return IsSync;
    }

    public void setIsSync(String isSync) {
        IsSync = isSync;
    }

    public String getIsLT() {
        return IsLT;
    }

    public void setIsLT(String isLT) {
        IsLT = isLT;
    }

    public String getDOS() {
        return DOS;
    }

    public void setDOS(String dos) {
        DOS = dos;
    }

    public String getUQId() {
        return UQId;
    }

    public void setUQId(String uqId) {
        UQId = uqId;
    }

    public String getDN() {
        return DN;
    }

    public void setDN(String dn) {
        DN = dn;
    }

    public String getCOM() {
        return COM;
    }

    public void setCOM(String com) {
        COM = com;
    }

    public String getMOD() {
        return MOD;
    }

    public void setMOD(String mod) {
        MOD = mod;
    }

    public String getVer() {
        return Ver;
    }

    public void setVer(String ver) {
        Ver = ver;
    }

    public String getSTs() {
        return STs;
    }

    /**
     * STs is a separate field from SD and US despite the similar letters; each getter returns only
     * its own field.
     */
    public void setSTs(String sTs) {
        STs = sTs;
    }

    public String getLLD() {
        return LLD;
    }

    public void setLLD(String lld) {
        LLD = lld;
    }

    public String getIsPU() {
        return IsPU;
    }

    public void setIsPU(String isPU) {
        IsPU = isPU;
    }

    public String getGCMUQId() {
        return GCMUQId;
    }

    public void setGCMUQId(String gcmuqId) {
        GCMUQId = gcmuqId;
    }

    public String getEC() {
        return EC;
    }

    public void setEC(String ec) {
        EC = ec;
    }

    public String getPIP() {
        return PIP;
    }

    public void setPIP(String pip) {
        PIP = pip;
    }

    public String getCId() {
        return CId;
    }

    public void setCId(String cId) {
        CId = cId;
    }

    /**
     * EmailAddress is distinct from EA, Em and EMs. All four are kept side by side, and none is
     * derived from another.
     */
    public String getEmailAddress() {
        return EmailAddress;
    }

    public void setEmailAddress(String emailAddress) {
        EmailAddress = emailAddress;
    }


    public String getUId() {
        return UId;
    }

    public void setUId(String uId) {
        UId = uId;
    }

    public String getDId() {
        return DId;
    }

    public void setDId(String dId) {
        DId = dId;
    }

    public String getSId() {
        return SId;
    }

    public void setSId(String sId) {
        SId = sId;
    }

    public String getUN() {
        return UN;
    }

    public void setUN(String un) {
        UN = un;
    }

    public String getPWD() {
        return PWD;
    }

    public void setPWD(String pwd) {
        PWD = pwd;
    }

    public String getAT() {
        return AT;
    }

    public void setAT(String at) {
        AT = at;
    }

    public String getOS() {
        return OS;
    }

    public void setOS(String os) {
        OS = os;
    }

    public String getEm() {
        return Em;
    }

    public void setEm(String em) {
        Em = em;
    }

    /**
     * Sku is held as a plain string like every other property here, with no format or range check.
     */
    public String getSku() {
        return Sku;
    }

    public void setSku(String sku) {
        Sku = sku;
    }

    public String getDName() {
        return DName;
    }

    /**
     * DName is a separate field from DN; the two differ only by name length, and each has its own
     * accessor pair.
     */
    public void setDName(String dName) {
        DName = dName;
    }

    public String getLGT() {
        return LGT;
    }

    public void setLGT(String lgt) {
        LGT = lgt;
    }

    public String getEMs() {
        return EMs;
    }

    public void setEMs(String eMs) {
        EMs = eMs;
    }

    public String getLId() {
        return LId;
    }

    public void setLId(String lId) {
        LId = lId;
    }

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

    /**
     * Cul, CulCon and CulConId are three independent strings. Setting CulConId does not update
     * CulCon or Cul, so a caller that needs all three must set each one.
     */
    public String getCulConId() {
        return CulConId;
    }

    public void setCulConId(String culConId) {
        CulConId = culConId;
    }
}
