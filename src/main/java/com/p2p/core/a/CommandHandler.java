/*
 * Declares the operations a handler must offer: starting, stopping and resetting a session,
 * setters that take one to four ints, senders that carry bytes, strings, arrays or lists, usually
 * behind a leading int code, and a long series of event callbacks that each take a single int.
 * Every method returns void, so an implementation has to report outcomes by other means.
 */
package com.p2p.core.a;

import java.util.ArrayList;

/**
 * None of the methods has a default body, so an implementation must supply every one of them.
 */
public interface CommandHandler {

    void startSession();

    void setMode(int mode);

    void setRange(int startTime, int endTime);

    void setTriple(int x, int y, int z);

    void setQuad(int x, int y, int w, int z);

    /**
     * Takes three arrays next to three ints, and nothing in the signature ties the array lengths
     * to count or to each other.
     */
    void applyBatch(int count, int interval, int flag, int[] ids, int[] positions, String[] namelist);

    void sendBytes(int a, int b, byte[] data);

    void sendStrings(int code, int count, String[] strings);

    void sendRecord(int code, String str, int stream, int channel, int os);

    void sendPair(int code, String str1, String str2);

    /**
     * Takes a raw ArrayList, so the compiler accepts elements of any type and an implementation
     * has to cast what it reads.
     */
    void sendList(int code, ArrayList dataList);

    /**
     * Adds an index and a count to sendList's arguments, and the signature does not bound either
     * one by the list's size.
     */
    void sendListRange(int code, ArrayList dataList, int index, int count);

    /**
     * Takes three arrays under one code, and the type does not constrain their lengths to match.
     */
    void sendArrays(int code, String[] playname, int[] playsize, int[] timeslong);

    void sendText(String text);

    void sendTextCode(String text, int code);

    void sendTextPair(String str1, String str2);

    void sendTexts(String[] strlist);

    void stopSession();

    void setLabel(String label);

    void setLabelCode(String label, int code);

    void setState(int stat);

    void setStatePair(int num, int i);

    void setStateTriple(int num, int i, int i1);

    void setStateQuad(int num, int i, int i1, int i2);

    void resetSession();

    void setLevelLabel(String str, int num);

    void setLevel(int num);

    /**
     * The single-int event callbacks start here and run through onEventAw, then continue as a
     * second series whose names end in 2.
     */
    void onEventA(int msg);

    void onEventB(int code);

    void onEventC(int no);

    void onEventD(int code);

    void onEventE(int code);

    void onEventF(int code);

    void onEventG(int code);

    void onEventH(int code);

    void onEventI(int code);

    void onEventJ(int code);

    void onEventK(int code);

    void onEventL(int code);

    void onEventM(int code);

    void onEventN(int code);

    void onEventO(int code);

    void onEventP(int code);

    void onEventQ(int code);

    void onEventR(int code);

    void onEventS(int code);

    void onEventT(int cmdType);

    void onEventU(int code);

    void onEventV(int code);

    void onEventW(int code);

    void onEventX(int code);

    void onEventY(int code);

    void onEventZ(int cmdType);

    void onEventAa(int cmdType);

    void onEventAb(int cmdType);

    void onEventAc(int cmdType);

    void onEventAd(int code);

    void onEventAe(int cmdType);

    void onEventAf(int cmdType);

    void onEventAg(int cmdType);

    void onEventAh(int cmdType);

    void onEventAi(int cmdType);

    void onEventAj(int cmdType);

    void onEventAk(int cmdType);

    void onEventAl(int cmdType);

    void onEventAm(int cmdType);

    void onEventAn(int i);

    void onEventAo(int cmdType);

    void onEventAp(int cmdType);

    void onEventAq(int cmdType);

    void onEventAr(int cmdType);

    void onEventAs(int code);

    void onEventAt(int type);

    void onEventAu(int cmdType);

    void onEventAv(int cmdType);

    void onEventAw(int code);

    void onEventD2(int code);

    void onEventE2(int code);

    void onEventF2(int code);

    void onEventG2(int code);

    void onEventH2(int s);

    void onEventI2(int code);

    void onEventJ2(int preCmdType);

    void onEventK2(int cmd);

    void onEventL2(int trackId);

    void onEventM2(int code);

    void onEventN2(int code);

    void onEventO2(int code);

    void onEventP2(int trackId);

    void onEventQ2(int code);

    void onEventR2(int code);

    void onEventS2(int code);

    void onEventT2(int code);

    void onEventU2(int code);

    void onEventV2(int code);

    void onEventW2(int code);

    void onEventX2(int code);

    void onEventY2(int code);

    void onEventZ2(int code);
}
