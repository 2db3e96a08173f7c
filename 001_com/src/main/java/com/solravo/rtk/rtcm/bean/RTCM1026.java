package com.solravo.rtk.rtcm.bean;

/**
 * RTCM 1026 (Lambert Conic Conformal (two standard parallels) projection). Only its arrival is reported; no field of it is read.
 */
public class RTCM1026 {
}
