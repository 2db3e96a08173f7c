package com.solravo.totalstation.enums;

/**
 * 设站方式. The ordinal is stored and reported, so the order of the constants is data.
 */
public enum SetupStationMethodEnum {
    //在全站仪上设站，并把测站输入到程序
    TS_DONE_INPUT_INTO_APP,
    //程序内后视定向设站
    APP_SETUP_KNOWN_BACK_SIGHT,
    //程序内后方交会设站
    APP_SETUP_RESECTION
}
