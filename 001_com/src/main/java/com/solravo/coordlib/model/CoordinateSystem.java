/*
 * Holds every parameter of the WGS84-to-local chain in one object. The ellipsoid, projection,
 * ellipsoidDeform and name sit behind accessors; the datum, grid, height-fit, correction and RTCM
 * fields are public and written directly. The control points live in a final list that getPairs
 * exposes. The defaults give a WGS84 Gauss-Krüger system with scale 1, a 500000 m false easting
 * and no datum, grid or height fit.
 */
package com.solravo.coordlib.model;

import com.solravo.coordlib.enums.DatumEnum;
import com.solravo.coordlib.enums.DeformRefLatEnum;
import com.solravo.coordlib.enums.EllipsoidDeformEnum;
import com.solravo.coordlib.enums.EllipsoidEnum;
import com.solravo.coordlib.enums.GridEnum;
import com.solravo.coordlib.enums.HFittingEnum;
import com.solravo.coordlib.enums.ProjectionEnum;

import java.util.ArrayList;
import java.util.List;

/**
 * A local coordinate system: the chain from WGS84 to local north/east/height that
 * {@link com.solravo.coordlib.util.CoorConverter} runs. Angles are decimal degrees unless noted;
 * lengths are metres. Copies go through the text of
 * {@link com.solravo.coordlib.util.CoordinateSystemUtil}, which writes every instance field.
 */
public class CoordinateSystem {
    private String name = "";
    /** Set when RTCM 1021-1025 changed the system; the 1023/1024 residual grids apply only then. */
    public boolean useRtcm;

    // Ellipsoid. targetEllipsoid* are used for CUSTOM and FROM_RTCM.
    private EllipsoidEnum ellipsoid = EllipsoidEnum.WGS84;
    /**
     * These defaults equal WGS84's a and rf, so choosing CUSTOM without editing them behaves like
     * WGS84.
     */
    public double targetEllipsoidA = 6378137.0;
    public double targetEllipsoidRf = 298.257223563;
    public String targetEllipsoidName = "";

    // Projection.
    private ProjectionEnum projection = ProjectionEnum.GAUSS;
    public double centLng;
    public double baseLat;
    public double projScl = 1;
    /**
     * With projScl = 1, a 500000 m false easting keeps eastings positive for points up to 500 km
     * west of centLng.
     */
    public double falseE = 500000;
    public double falseN;
    /** Projection (reference) height in metres. */
    public double projAlt;
    /**
     * Read by UTM and UPS to select the southern hemisphere.
     */
    public boolean isSouth;
    /**
     * Zone n has its central meridian at 6n − 183°, so the default zone 31 is centred on 3° E.
     */
    public int utmZone = 31;
    public double stdParallel1;
    public double stdParallel2;
    public double lat1;
    public double long1;
    public double lat2;
    public double long2;
    public double azimuth;
    /**
     * Used as the reference latitude B when deformRefLat is AVERAGE_LAT.
     */
    public double averLat;
    private EllipsoidDeformEnum ellipsoidDeform = EllipsoidDeformEnum.EXPAND;
    public DeformRefLatEnum deformRefLat = DeformRefLatEnum.AVERAGE_LAT;

    // Datum: shifts in metres, rotations in arc-seconds, scale in ppm, rotation point in metres.
    public DatumEnum datum = DatumEnum.NULL;
    /**
     * THREE reads only Dx..Dz; BURSA and STRICT add the rotations and ppm, and MOLODENSKI_BADEKAS
     * also reads sevenPx..Pz.
     */
    public double sevenDx;
    public double sevenDy;
    public double sevenDz;
    public double sevenRx;
    public double sevenRy;
    public double sevenRz;
    /**
     * Zero means no scale change; 1.5 ppm lengthens a 1000 m baseline by 1.5 mm.
     */
    public double sevenPpm;
    public double sevenPx;
    public double sevenPy;
    public double sevenPz;

    // Plane grid. The rotations are DMS-doubles (D.MMSSsss), the scales are factors.
    public GridEnum grid = GridEnum.NULL;
    public double tgoBaseX;
    public double tgoBaseY;
    public double tgoDx;
    public double tgoDy;
    /**
     * DMS-double: 0.3015 means 0°30'15".
     */
    public double tgoRot;
    /**
     * Scale factors default to 1 for no scaling, unlike sevenPpm, whose no-scaling value is 0.
     */
    public double tgoScl = 1;
    public double fourDx;
    public double fourDy;
    public double fourRot;
    public double fourScl = 1;

    // Height fitting: polynomial in dN = N - hFitN, dE = E - hFitE, or TGO slopes in ppm.
    public HFittingEnum hFitting = HFittingEnum.NULL;
    /**
     * Example for CURVE with dN = 100 and dE = 200: A0 + 100·A1 + 200·A2 + 10000·A3 + 20000·A4 +
     * 40000·A5.
     */
    public double hFitA0;
    public double hFitA1;
    public double hFitA2;
    public double hFitA3;
    public double hFitA4;
    public double hFitA5;
    public double hFitN;
    public double hFitE;
    /**
     * These origin, slope and constant fields hold the TGO model, while A0..A5 with hFitN and
     * hFitE hold the polynomial models.
     */
    public double hFitNorthOrigin;
    public double hFitEastOrigin;
    public double hFitNorthSlope;
    public double hFitEastSlope;
    public double hFitHdConstant;

    // Base correction added last.
    public double correctN;
    public double correctE;
    public double correctH;

    /**
     * Final: the list object is never replaced, only its contents, and getPairs returns this same
     * instance.
     */
    private final List<BlhCoordinatePair> pairs = new ArrayList<>();

    // RTCM 1023 ellipsoidal residual grid (degrees, height in metres); rows lat, lon, h.
    public boolean horizontalShift1023;
    public boolean verticalShift1023;
    public double latOriginOfGrids1023;
    public double lonOriginOfGrids1023;
    public double nsGridExtension1023;
    public double ewGridExtension1023;
    public double meanLatitudeOffset1023;
    public double meanLongitudeOffset1023;
    public double meanHeightOffset1023;
    /**
     * A fixed 16 × 3 array is allocated up front, so the field is never null even before any 1023
     * data is stored.
     */
    public double[][] gridShifts1023 = new double[16][3];

    // RTCM 1024 plane residual grid (metres); rows N, E, h.
    public boolean horizontalShift1024;
    public boolean verticalShift1024;
    public double northingOfOrigin1024;
    public double eastingOfOrigin1024;
    public double nsGridExtension1024;
    public double ewGridExtension1024;
    public double meanNorthingOffset1024;
    public double meanEastingOffset1024;
    public double meanHeightOffset1024;
    /**
     * Allocated up front like gridShifts1023, with rows holding north, east and height shifts.
     */
    public double[][] gridShifts1024 = new double[16][3];

    public void setName(String name) {
        this.name = name;
    }

    public EllipsoidEnum getEllipsoid() {
        return ellipsoid;
    }

    /** Leaves targetEllipsoidA/Rf alone, so CUSTOM and FROM_RTCM keep the values set before. */
    public void setEllipsoid(EllipsoidEnum ellipsoid) {
        this.ellipsoid = ellipsoid;
    }

    public ProjectionEnum getProjection() {
        return projection;
    }

    public void setProjection(ProjectionEnum projection) {
        this.projection = projection;
    }

    public EllipsoidDeformEnum getEllipsoidDeform() {
        return ellipsoidDeform;
    }

    public void setEllipsoidDeform(EllipsoidDeformEnum ellipsoidDeform) {
        this.ellipsoidDeform = ellipsoidDeform;
    }

    /** The live list of control points. */
    public List<BlhCoordinatePair> getPairs() {
        return pairs;
    }
}
