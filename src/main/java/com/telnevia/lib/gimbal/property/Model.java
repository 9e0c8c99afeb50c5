/*
 * Holds model name strings: each value is the string for one device model, and the value, not the
 * field name, is what a String comparison sees. Values are case sensitive, may contain spaces or
 * dashes, and several are prefixes of others, so a prefix or case-insensitive match would merge
 * distinct models.
 */
package com.telnevia.lib.gimbal.property;

/**
 * 型号
 */
public interface Model {
    String VB5 = "VB5";
    String VB5SE = "VB5SE";
    String VB4N = "VB4N";
    String VB4NBeta = "VB4NBeta";
    String VB4 = "VB4";
    String MG = "MG";
    /**
     * The space stays in the value; the field name replaces it with an underscore.
     */
    String G6_PLUS = "G6 Plus";
    String X10 = "X10";
    String AK2000 = "AK2000";
    String AK2000S = "AK2000S";
    String AK2000C = "AK2000C";
    String AK2000Ca = "AK2000Ca";
    String AK2000Se = "AK2000Se";
    String AK2000Si = "AK2000Si";
    String AK2000Ce = "AK2000Ce";
    String AK2000Ci = "AK2000Ci";
    String AK2000Sa = "AK2000Sa";
    /**
     * AK4500 is a prefix of AK4500e, AK4500a, AK4500c and AK4500i below, and AK2000 is a prefix of
     * every AK2000 variant above.
     */
    String AK4000 = "AK4000";
    String AK4500 = "AK4500";
    String SPG_LIVE = "SPG Live";
    String SPG_PLUS = "SPG Plus";
    String SCORP_MINI_P = "SCORP_MiniP";
    String SPG = "SPG";
    String STABILIZER2 = "Stabilizer2";
    String VIMBLE_C = "Vimble C";
    String WESEE = "WESEE";

    String AK4500e = "AK4500e";
    String AK4500a = "AK4500a";
    String AK4500c = "AK4500c";
    String AK4500i = "AK4500i";
    /**
     * A1000 and A2000 hold lower-case values, so an upper-case string would not equal them.
     */
    String A1000 = "a1000";
    String A2000 = "a2000";
    String SPG2 = "SPG2";
    String WG2 = "WG2";
    String WG2X = "WG2X";
    String FA14Beta = "FA14Beta";
    String FA14 = "FA14";
    String SPG_C = "SPG C";

    String PocketVB2 = "PocketVB2";

    String IG6 = "iG6";
    String IG6_PLUS = "iG6 Plus";

    String AK2000Cc = "AK2000Cc";
    String AK2000Sc = "AK2000Sc";

    //ELLA
    String ELLA = "ELLA";
    String VIMBLE3 = "Vimble3";

    String REMOTE = "REMOTE";

    String VB01 = "VB01";

    String IZIIRIS = "IZIIRIS";

    String SMVMBL = "SMVMBL";

    /**
     * Mvg系列
     */
    String MVG220 = "MVG220";
    String MVG220FF = "MVG220FF";
    /**
     * Each trailing underscore in these field names stands for one dash in the value: MVG220FF____
     * has four underscores and holds MVG220FF followed by four dashes.
     */
    String MVG220FF____ = "MVG220FF----";
    String MVG220FF_____ = "MVG220FF-----";

    String MVG220FF_ = "MVG220FF-";
    String MVG220FF__ = "MVG220FF--";

    String MVG220_ = "MVG220-";
    String MVG220__ = "MVG220--";
    String MVG220____ = "MVG220----";
    String MVG220_____ = "MVG220-----";
    String MVG460 = "MVG460";
    String MVG460FFR = "MVG460FFR";
    String MVG460FFR___ = "MVG460FFR---";
    String MVG460FFR____ = "MVG460FFR----";

    String MVG460FFR_ = "MVG460FFR-";
    String MVG460FFR__ = "MVG460FFR--";

    String MVG460_ = "MVG460-";
    String MVG460__ = "MVG460--";
    String MVG460___ = "MVG460---";
    String MVG460____ = "MVG460----";


    /**
     * SCORP 系列
     */
    String SCORP = "SCORP";
    String SCORP_C = "SCORP_C";
    String SCORP_PRO = "SCORP_PRO";
    String SCORP2 = "SCORP2";
    String SCORP_C2 = "SCORP_C2";
    String SCORP_MINI = "SCORP_Mini";
    String SCORP_MINI2 = "SCORP_Mini2";
    String SCORP_M2P = "SCORP_M2P";
    String SCORP_Mini3 = "SCORP_Mini3";
    String SCORP3 = "SCORP3";
    String SCORP_M3P = "SCORP_M3P";

    /**
     * G5
     */
    String G5 = "G5";

    String G5GS = "G5GS";

    /**
     * VLog mini
     */
    String VLOG_MINI = "VLOGmini";

    String JZ_VBPRO = "JZ_VBPRO";

    String JZ_YUNTAI = "JZ_yuntai";

    /**
     * Smart Stabilizer
     */
    String SMART_STABILIZER = "Smart Stabilizer";

    /**
     * Pocket VLog
     */
    String POCKET_V = "PocketV";

    String POCKET_V2 = "PocketV2";

    /**
     * G6
     */
    String G6 = "G6";
    /**
     * G6Max
     */
    String G6MAX = "G6Max";

    String G6MAX_I = "G6Maxi";

    /**
     * Feiyu Pocket3
     */
    String VCAM3S = "Feiyu Pocket 3";


    /**
     * MHMO_Vlog2
     */
    String MHMO_VLOG2 = "MHMO Vlog2";

    String S_SANAL_TUR_GIMBAL = "S_Sanal_Tur_Gimbal";

    String VIMBLE2 = "Vimble2";


    String VIMBLE2S = "Vimble2S";

    String VIMBLE2A = "Vimble2A";

    String VIMBLE2S_DFH = "Vimble2S-DFH";
    /**
     * The value differs from the field name: it ends in REMOT, without the final E.
     */
    String MVG_REMOTE = "MVG_REMOT";
    String G360 = "G360";

    /**
     * The value drops the MVG_ prefix of the field name and is just 300XM.
     */
    String MVG_300XM = "300XM";
}
