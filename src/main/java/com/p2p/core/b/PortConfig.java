/*
 * Declares public static int fields, and each holds the number written in its own name.
 */
package com.p2p.core.b;

/**
 * The fields are not final, so they are not compile-time constants. Code that reads them sees
 * their current value, and any code can reassign them at runtime.
 */
public final class PortConfig {

    /**
     * The first band runs from 1000 to 65000 in steps of 1000. Every value fits easily within
     * int's range.
     */
    public static int code1000 = 1000;
    public static int code2000 = 2000;
    public static int code3000 = 3000;
    public static int code4000 = 4000;
    public static int code5000 = 5000;
    public static int code6000 = 6000;
    public static int code7000 = 7000;
    public static int code8000 = 8000;
    public static int code9000 = 9000;
    public static int code10000 = 10000;
    public static int code11000 = 11000;
    public static int code12000 = 12000;
    public static int code13000 = 13000;
    public static int code14000 = 14000;
    public static int code15000 = 15000;
    public static int code16000 = 16000;
    public static int code17000 = 17000;
    public static int code18000 = 18000;
    public static int code19000 = 19000;
    public static int code20000 = 20000;
    public static int code21000 = 21000;
    public static int code22000 = 22000;
    public static int code23000 = 23000;
    public static int code24000 = 24000;
    public static int code25000 = 25000;
    public static int code26000 = 26000;
    public static int code27000 = 27000;
    public static int code28000 = 28000;
    public static int code29000 = 29000;
    public static int code30000 = 30000;
    public static int code31000 = 31000;
    public static int code32000 = 32000;
    public static int code33000 = 33000;
    public static int code34000 = 34000;
    public static int code35000 = 35000;
    public static int code36000 = 36000;
    public static int code37000 = 37000;
    public static int code38000 = 38000;
    public static int code39000 = 39000;
    public static int code40000 = 40000;
    public static int code41000 = 41000;
    public static int code42000 = 42000;
    public static int code43000 = 43000;
    public static int code44000 = 44000;
    public static int code45000 = 45000;
    public static int code46000 = 46000;
    public static int code47000 = 47000;
    public static int code48000 = 48000;
    public static int code49000 = 49000;
    public static int code50000 = 50000;
    public static int code51000 = 51000;
    public static int code52000 = 52000;
    public static int code53000 = 53000;
    public static int code54000 = 54000;
    public static int code55000 = 55000;
    public static int code56000 = 56000;
    public static int code57000 = 57000;
    public static int code58000 = 58000;
    public static int code59000 = 59000;
    public static int code60000 = 60000;
    public static int code61000 = 61000;
    public static int code62000 = 62000;
    public static int code63000 = 63000;
    public static int code64000 = 64000;
    public static int code65000 = 65000;
    /**
     * These four complete the first band up to 69000. Each initializer is an independent literal,
     * so declaring them out of numeric order has no effect on their values.
     */
    public static int code67000 = 67000;
    public static int code69000 = 69000;
    public static int code68000 = 68000;
    public static int code66000 = 66000;

    /**
     * The second band starts at 101000, which leaves a gap after 69000, and it rises in steps of
     * 1000 up to 128000.
     */
    public static int code101000 = 101000;
    public static int code102000 = 102000;
    public static int code103000 = 103000;
    public static int code104000 = 104000;
    public static int code105000 = 105000;
    public static int code106000 = 106000;
    public static int code107000 = 107000;
    public static int code108000 = 108000;
    public static int code109000 = 109000;
    public static int code110000 = 110000;
    public static int code111000 = 111000;
    public static int code112000 = 112000;
    public static int code113000 = 113000;
    public static int code114000 = 114000;
    public static int code115000 = 115000;
    public static int code116000 = 116000;
    public static int code117000 = 117000;
    public static int code118000 = 118000;
    public static int code119000 = 119000;
    public static int code120000 = 120000;
    public static int code121000 = 121000;
    public static int code122000 = 122000;
    public static int code123000 = 123000;
    public static int code124000 = 124000;
    public static int code125000 = 125000;
    public static int code126000 = 126000;
    public static int code127000 = 127000;
    public static int code128000 = 128000;
}
