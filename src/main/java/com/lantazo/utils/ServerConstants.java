/*
 * Holds only key strings, grouped by blank lines into message, coin, cash, offer and referral
 * fields of the replies named above. Several of these meanings also have keys in ResponseKeys
 * under different strings, so a field must be read with the constant of the class matching the
 * reply.
 */
package com.lantazo.utils;

/**
 * Keys of the wallet home's replies: wallet information (1026), coin updates (1072), the offer
 * lists (141, 1045) and the referral summary (1041).
 */
public class ServerConstants {
    /**
     * The same string as ResponseKeys.SUCCESS and JsonKeys.KEY_SUCCESS.
     */
    public static final String SUCCESS = "sucs";
    /**
     * Differs from ResponseKeys.MESSAGE ("msg"), so a message in these replies is not found with
     * that key.
     */
    public static final String MESSAGE = "mg";

    public static final String COIN_CONVERT_THRESHOLD = "cnCnvThrsld";
    public static final String COIN_AMOUNT = "coinAmount";
    public static final String MY_COIN_INFO = "myCoin";
    /**
     * Differs from ResponseKeys.COIN_BALANCE ("cnBl"); each class's key matches only its own
     * replies.
     */
    public static final String COIN_BALANCE = "coinBlnc";
    public static final String GIFT_COIN_BALANCE = "giftCoinBlnc";
    public static final String PENDING_BALANCE = "pndngBlnc";
    public static final String CASH_OUT_LIMIT = "cashOutLimit";
    public static final String CASH_OUT_STATE = "cashOutState";

    public static final String VAR_MY_CASH_INFO = "myCash";
    public static final String VAR_CASH_BALANCE = "cashBlnc";
    public static final String VAR_LIMIT = "lmt";
    public static final String VAR_RESERVE = "rsrv";
    public static final String VAR_CURRENCY = "currency";
    public static final String VAR_CASH_STATUS_INFO = "cashSts";
    /**
     * Shorter than OFFER_STATUS ("ofrSts"); the two are distinct keys.
     */
    public static final String VAR_CASH_STATUS = "sts";

    public static final String OFFER_LIST = "offerList";
    public static final String OFFER_ID = "ofrId";
    public static final String OFFER_TYPE = "ofrTyp";
    public static final String OFFER_NAME = "ofrNm";
    public static final String OFFER_DESC = "ofrDsc";
    public static final String OFFER_MIN_AMOUNT = "ofrMinAmnt";
    public static final String OFFER_MAX_AMOUNT = "ofrMaxAmnt";
    public static final String OFFER_CURRENCY = "ofrCrncy";
    public static final String OFFER_VALID_UNTIL = "ofrVldTill";
    public static final String OFFER_STATUS = "ofrSts";

    /**
     * The referral keys use both "rfr" and "rfrr" prefixes as written, so each string must be
     * copied exactly.
     */
    public static final String VAR_REFFERAL_FLAG = "rfrFlg";
    public static final String VAR_REFERRER_INFO = "rfrrInfo";
    public static final String VAR_REFFERAL_ID = "rfrrId";
    public static final String VAR_REFFERAL_NAME = "rfrrNm";
    public static final String VAR_REFFERAL_UID = "rfrrUid";
    public static final String VAR_REFFERAL_ADDED_TIME = "rfrrAddTm";
    public static final String VAR_REFFERAL_PRO_IMG = "rfrrPrIm";
    public static final String VAR_REFFERAL_COUNT = "rfrlCnt";
}
