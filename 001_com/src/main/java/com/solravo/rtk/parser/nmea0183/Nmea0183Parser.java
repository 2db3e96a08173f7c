/*
 * Feeds NMEA lines, one call per line, into the shared GnssPosition and SatelliteData singletons.
 * parse checks the framing and checksum, splits the fields and dispatches on the sentence type.
 * lastType remembers the previous accepted type, so that consecutive GSA lines merge into one set
 * of used satellites. GSV blocks accumulate in the satellites map, keyed by system and PRN. When a
 * group's last message arrives, endGroup drops or clears stale entries, marks the used satellites
 * from usedKeys and publishes a copy. The state persists across calls and nothing is synchronized,
 * so lines must arrive in stream order from one thread, and reset is called to start over.
 */
package com.solravo.rtk.parser.nmea0183;

import com.solravo.rtk.enums.SateSystemEnum;
import com.solravo.rtk.event.RtkUpdatePositionEvent;
import com.solravo.rtk.event.RtkUpdateSatelliteEvent;
import com.solravo.rtk.model.GnssPosition;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Reads the NMEA 0183 sentences of a receiver (any talker, versions 2.3 to 4.11) into
 * GnssPosition and SatelliteData:
 * GGA gives the fix (posted as RtkUpdatePositionEvent when there is one), GSA the DOPs and the
 * satellites used, GST the accuracy, RMC the date, and every complete GSV group the sky view
 * (posted as RtkUpdateSatelliteEvent). A group without a signal id, or with the first signal of
 * its system, lists the satellites in view; groups of other signals add their band's SNR.
 */
public class Nmea0183Parser {
    /**
     * Band codes shared by band and setSnr; setSnr stores any value other than 1 or 2 in the L5/B3
     * field.
     */
    private static final int BAND_1 = 1;
    private static final int BAND_2 = 2;
    private static final int BAND_5 = 5;

    /**
     * Satellites in view, keyed by system and PRN, in the order first seen.
     */
    private final Map<String, SatInfo> satellites = new LinkedHashMap<>();
    /**
     * Satellites of the GSV group being read, and the satellites the last GSA run used.
     */
    private final Set<String> groupKeys = new HashSet<>();
    private final Set<String> usedKeys = new HashSet<>();
    /**
     * Empty at start and after reset, so the first GSA always starts a fresh used set.
     */
    private String lastType = "";

    /**
     * @param line one sentence without its line ending
     * @return whether it was a sentence this parser reads, with a valid checksum
     */
    public boolean parse(String line) {
        // Seven characters is the shortest "$" + five-letter address + "*". Lines whose address
        // starts with P are proprietary and are rejected. The checksum is checked before any field
        // is parsed, so a corrupted line never changes state.
        if (line.length() < 7 || line.charAt(0) != '$' || line.charAt(1) == 'P' || !checksumValid(line)) {
            return false;
        }
        int star = line.lastIndexOf('*');
        // Limit -1 keeps trailing empty fields, so indexes such as fields[13] still exist when a
        // sentence ends in ",,". The checksum after '*' is excluded.
        String[] fields = line.substring(1, star).split(",", -1);
        // "$GNGSA" gives talker "GN" and type "GSA".
        String talker = fields[0].substring(0, 2);
        String type = fields[0].substring(2);
        try {
            switch (type) {
                case "GGA":
                    parseGga(fields);
                    break;
                case "GSA":
                    parseGsa(talker, fields);
                    break;
                case "GSV":
                    parseGsv(talker, fields);
                    break;
                case "GST":
                    parseGst(fields);
                    break;
                case "RMC":
                    parseRmc(fields);
                    break;
                default:
                    return false;
            }
        } catch (RuntimeException e) {
            // A sentence with a malformed field is dropped whole.
        }
        // Reached only for the five known types, even when the handler threw. An unknown sentence
        // between two GSAs therefore does not split their used set, and a malformed GSA still
        // counts as part of the run.
        lastType = type;
        return true;
    }

    /**
     * Forgets the sky view being built.
     */
    public void reset() {
        // Clears only this parser's working state; GnssPosition and SatelliteData keep their
        // values until the next complete GSV group or GGA replaces them.
        satellites.clear();
        groupKeys.clear();
        usedKeys.clear();
        lastType = "";
    }

    private static boolean checksumValid(String line) {
        int star = line.lastIndexOf('*');
        // Exactly two characters must follow the last '*'. The checksum is the XOR of every
        // character between '$' and '*', compared with those two hex digits, in either case.
        if (star < 0 || star + 3 != line.length()) {
            return false;
        }
        int checksum = 0;
        for (int i = 1; i < star; i++) {
            checksum ^= line.charAt(i);
        }
        try {
            return checksum == Integer.parseInt(line.substring(star + 1), 16);
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * GGA fields: 1 time, 2–5 latitude and longitude with their hemispheres, 6 quality, 7
     * satellites used, 8 HDOP, 9 altitude, 11 geoid undulation, 13 differential age, 14 station
     * id.
     */
    private void parseGga(String[] fields) {
        GnssPosition position = GnssPosition.getInstance();
        // The time is stored even when there is no fix.
        setTime(position, fields[1]);
        int quality = fields[6].isEmpty() ? 0 : Integer.parseInt(fields[6]);
        position.setPosType(quality);
        // Needs a nonzero quality and both coordinates. Without a fix, the other position fields
        // keep their last values and no event is posted.
        position.validate = quality > 0 && !fields[2].isEmpty() && !fields[4].isEmpty();
        if (!position.validate) {
            return;
        }
        position.setSatSolutionNum(fields[7].isEmpty() ? 0 : Integer.parseInt(fields[7]));
        if (!fields[8].isEmpty()) {
            position.setHdop(Double.parseDouble(fields[8]));
        }
        // An empty undulation counts as 0, so the stored altitude is then the geoid height
        // unchanged.
        double undulation = fields[11].isEmpty() ? 0 : Double.parseDouble(fields[11]);
        position.setUndulation(undulation);
        position.diffAge = fields[13].isEmpty() ? 0 : Double.parseDouble(fields[13]);
        // A sentence whose split yields only 14 fields has no station id field, and "" is stored.
        position.setDiffStationId(fields.length > 14 ? fields[14] : "");
        // Example: "4807.038" with "N" gives 48 + 7.038 / 60 = 48.1173; "01131.000" with "W" gives
        // -11.5167.
        position.originalBlh.setLatitude(degrees(fields[2], fields[3]));
        position.originalBlh.setLongitude(degrees(fields[4], fields[5]));
        // GGA gives the height above the geoid; the ellipsoidal height adds the undulation.
        position.originalBlh.setAltitude(Double.parseDouble(fields[9]) + undulation);
        // Called only after latitude, longitude and altitude are all set.
        position.calcWgs84Blh();
        EventBus.getDefault().post(new RtkUpdatePositionEvent());
    }

    /**
     * GSA fields: 3–14 PRNs of the satellites used, 15 PDOP, 16 HDOP, 17 VDOP, 18 the NMEA 4.10
     * system id in hex. The HDOP here overwrites the one from GGA, so the later sentence of an
     * epoch wins.
     */
    private void parseGsa(String talker, String[] fields) {
        // The GSA sentences of one epoch come one after another, one per system or one per 12
        // satellites: a GSA after any other sentence starts a new set of used satellites.
        if (!"GSA".equals(lastType)) {
            usedKeys.clear();
        }
        // An absent or empty system id gives 0, and system then decides by talker and PRN.
        int systemId = fields.length > 18 && !fields[18].isEmpty() ? Integer.parseInt(fields[18], 16) : 0;
        // Twelve PRN slots; empty slots are skipped.
        for (int i = 3; i <= 14; i++) {
            if (!fields[i].isEmpty()) {
                int prn = Integer.parseInt(fields[i]);
                usedKeys.add(key(system(talker, systemId, prn), prn));
            }
        }
        GnssPosition position = GnssPosition.getInstance();
        if (!fields[15].isEmpty()) {
            position.setPdop(Double.parseDouble(fields[15]));
        }
        if (!fields[16].isEmpty()) {
            position.setHdop(Double.parseDouble(fields[16]));
        }
        if (!fields[17].isEmpty()) {
            position.setVdop(Double.parseDouble(fields[17]));
        }
    }

    /**
     * GSV fields: 1 message count, 2 message number, 3 satellites in view, then blocks of PRN,
     * elevation, azimuth and SNR.
     */
    private void parseGsv(String talker, String[] fields) {
        int messages = Integer.parseInt(fields[1]);
        int number = Integer.parseInt(fields[2]);
        // After the satellite blocks of four fields, NMEA 4.10 adds one field: the signal id.
        boolean hasSignal = (fields.length - 4) % 4 == 1;
        int signal = hasSignal && !fields[fields.length - 1].isEmpty() ? Integer.parseInt(fields[fields.length - 1], 16) : 0;
        // Integer division drops the trailing signal field: 13 fields give 2 blocks.
        int blocks = (fields.length - 4) / 4;
        SateSystemEnum groupSystem = null;
        // Message 1 starts a new group. A one-message group starts and ends in the same call.
        if (number == 1) {
            groupKeys.clear();
        }
        for (int b = 0; b < blocks; b++) {
            int i = 4 + b * 4;
            if (fields[i].isEmpty()) {
                continue;
            }
            int prn = Integer.parseInt(fields[i]);
            // GSV carries no system id, so the system comes from the talker, or from the PRN range
            // for GP and GN: a GN block with PRN 70 is GLONASS.
            SateSystemEnum system = system(talker, talkerSystemId(talker), prn);
            groupSystem = system;
            String key = key(system, prn);
            // Existing entries are updated in place, so the SNR stored by other bands' groups
            // survives.
            SatInfo satInfo = satellites.get(key);
            if (satInfo == null) {
                satInfo = new SatInfo();
                satInfo.prn = prn;
                satInfo.sateSystem = system;
                satellites.put(key, satInfo);
            }
            if (!fields[i + 1].isEmpty()) {
                satInfo.elevation = Integer.parseInt(fields[i + 1]);
            }
            if (!fields[i + 2].isEmpty()) {
                satInfo.azimuth = Integer.parseInt(fields[i + 2]);
            }
            // An empty SNR means the satellite is not tracked on this band, and 0 is stored.
            setSnr(satInfo, band(system, signal), fields[i + 3].isEmpty() ? 0 : Float.parseFloat(fields[i + 3]));
            groupKeys.add(key);
        }
        // The group ends only at its last message, and only if some block named a PRN. The group's
        // system is the one of the last satellite it listed.
        if (number == messages && groupSystem != null) {
            endGroup(groupSystem, band(groupSystem, signal));
        }
    }

    /**
     * A complete group lists every satellite of its system on its band: the first band drops the
     * satellites it no longer lists, another band clears their SNR on it.
     */
    private void endGroup(SateSystemEnum system, int band) {
        // Removals are collected first and applied after the loop, because removing from a
        // LinkedHashMap while iterating its entry set throws ConcurrentModificationException.
        List<String> gone = new ArrayList<>();
        for (Map.Entry<String, SatInfo> entry : satellites.entrySet()) {
            if (entry.getValue().sateSystem == system && !groupKeys.contains(entry.getKey())) {
                // Example: a complete GPS L1 group that no longer lists PRN 12 removes it. A GPS
                // L5 group that no longer lists it only sets its snrL5B3 to 0.
                if (band == BAND_1) {
                    gone.add(entry.getKey());
                } else {
                    setSnr(entry.getValue(), band, 0);
                }
            }
        }
        for (String key : gone) {
            satellites.remove(key);
        }
        // Every satellite of every system is marked again from the latest GSA run, not only the
        // group's system.
        for (Map.Entry<String, SatInfo> entry : satellites.entrySet()) {
            entry.getValue().locked = usedKeys.contains(entry.getKey());
        }
        SatelliteData satelliteData = SatelliteData.getInstance();
        // The list holds the same SatInfo objects as the map, not clones, so later GSV updates
        // change entries that readers of SatelliteData already hold.
        List<SatInfo> copy = new ArrayList<>(satellites.values());
        satelliteData.getSatInfoArray().clear();
        satelliteData.getSatInfoArray().addAll(copy);
        satelliteData.setValidate(true);
        // The tracked count covers the whole map across all systems.
        GnssPosition.getInstance().setSatTrackNum(copy.size());
        EventBus.getDefault().post(new RtkUpdateSatelliteEvent());
    }

    /**
     * Fields 6 and 7 are the latitude and longitude errors and 8 the height error. Example: 0.03
     * and 0.04 give hrms = sqrt(0.0009 + 0.0016) = 0.05.
     */
    private void parseGst(String[] fields) {
        if (fields[6].isEmpty() || fields[7].isEmpty() || fields[8].isEmpty()) {
            return;
        }
        double latitudeError = Double.parseDouble(fields[6]);
        double longitudeError = Double.parseDouble(fields[7]);
        GnssPosition position = GnssPosition.getInstance();
        position.hrms = Math.sqrt(latitudeError * latitudeError + longitudeError * longitudeError);
        position.vrms = Double.parseDouble(fields[8]);
    }

    private void parseRmc(String[] fields) {
        // Anything but six ddmmyy digits leaves the date unchanged. Adding 2000 maps the two-digit
        // year into 2000–2099.
        if (fields[9].length() != 6) {
            return;
        }
        GnssPosition position = GnssPosition.getInstance();
        position.utcDate.setDay(Integer.parseInt(fields[9].substring(0, 2)));
        position.utcDate.setMonth(Integer.parseInt(fields[9].substring(2, 4)));
        position.utcDate.setYear(2000 + Integer.parseInt(fields[9].substring(4, 6)));
    }

    private static void setTime(GnssPosition position, String time) {
        // Expects hhmmss with optional decimals; a shorter string leaves the time unchanged.
        if (time.length() < 6) {
            return;
        }
        position.utcTime.setHour(Integer.parseInt(time.substring(0, 2)));
        position.utcTime.setMinute(Integer.parseInt(time.substring(2, 4)));
        position.utcTime.setSecond(Double.parseDouble(time.substring(4)));
    }

    /**
     * "ddmm.mmmm" (or "dddmm.mmmm") and its hemisphere to signed degrees.
     */
    private static double degrees(String value, String hemisphere) {
        // Hundreds and above are whole degrees, the rest minutes: 4807.038 / 100 gives 48, and
        // 7.038 / 60 = 0.1173.
        double v = Double.parseDouble(value);
        int whole = (int) (v / 100);
        double result = whole + (v - whole * 100) / 60;
        return "S".equals(hemisphere) || "W".equals(hemisphere) ? -result : result;
    }

    private static String key(SateSystemEnum system, int prn) {
        // The same PRN in two systems gives two keys, so they never overwrite each other.
        return system + ":" + prn;
    }

    /**
     * The NMEA 4.10 system id a talker stands for, 0 for GP and GN whose PRN tells the system.
     */
    private static int talkerSystemId(String talker) {
        // GB and BD both mean BeiDou, GQ and QZ both mean QZSS. GP, GN and any other talker give
        // 0, which leaves the PRN to decide.
        switch (talker) {
            case "GL":
                return 2;
            case "GA":
                return 3;
            case "GB":
            case "BD":
                return 4;
            case "GQ":
            case "QZ":
                return 5;
            default:
                return 0;
        }
    }

    private static SateSystemEnum system(String talker, int systemId, int prn) {
        // An explicit system id (from GSA) wins over the talker.
        int id = systemId != 0 ? systemId : talkerSystemId(talker);
        switch (id) {
            case 2:
                return SateSystemEnum.GLONASS;
            case 3:
                return SateSystemEnum.GALILEO;
            case 4:
                return SateSystemEnum.BDS;
            case 5:
                return SateSystemEnum.QZSS;
            default:
                // GPS numbering of NMEA 2.3 to 4.0: 33-64 SBAS, 65-96 GLONASS, 193-202 QZSS.
                if (prn >= 33 && prn <= 64) {
                    return SateSystemEnum.SBAS;
                } else if (prn >= 65 && prn <= 96) {
                    return SateSystemEnum.GLONASS;
                } else if (prn >= 193 && prn <= 202) {
                    return SateSystemEnum.QZSS;
                }
                // Every other PRN, including 1–32, counts as GPS.
                return SateSystemEnum.GPS;
        }
    }

    /**
     * The band (L1/B1, L2/B2, L5/B3) of an NMEA 4.11 signal id; no id means the first band.
     */
    private static int band(SateSystemEnum system, int signal) {
        // Signal 0 means the sentence had no id, or an empty one, which counts as the first band.
        if (signal == 0) {
            return BAND_1;
        }
        // The signal ids are read as hex. In the default branch, which covers GPS and QZSS, ids
        // 1–3 give band 1, 4–6 band 2 and higher ones band 5. For Galileo, 7 gives band 1, 2 gives
        // band 2 and 1 gives band 5.
        switch (system) {
            case GLONASS:
                return signal <= 2 ? BAND_1 : BAND_2;
            case GALILEO:
                return signal >= 6 ? BAND_1 : signal == 2 ? BAND_2 : BAND_5;
            case BDS:
                return signal <= 4 ? BAND_1 : signal == 8 || signal == 9 || signal == 10 ? BAND_5 : BAND_2;
            case SBAS:
                return BAND_1;
            default:
                return signal <= 3 ? BAND_1 : signal <= 6 ? BAND_2 : BAND_5;
        }
    }

    /**
     * Any band other than 1 or 2 lands in snrL5B3.
     */
    private static void setSnr(SatInfo satInfo, int band, float snr) {
        if (band == BAND_1) {
            satInfo.snrL1B1 = snr;
        } else if (band == BAND_2) {
            satInfo.snrL2B2 = snr;
        } else {
            satInfo.snrL5B3 = snr;
        }
    }
}
