package com.solravo.rtk.rtcm.bean;

/**
 * RTCM 1005 (antenna reference point). Only its arrival is reported; no field of it is read.
 */
public class RTCM1005 {
}
