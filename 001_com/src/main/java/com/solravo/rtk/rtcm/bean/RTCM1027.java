package com.solravo.rtk.rtcm.bean;

/**
 * RTCM 1027 (Oblique Mercator projection). Only its arrival is reported; no field of it is read.
 */
public class RTCM1027 {
}
