package cn.zenmerel.signatureverify;

public final class R {
    /** private constructor to defeat instantiation of resources class. */
    private R() { }
}
